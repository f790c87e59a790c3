/*
 * Stand-in for the playback SDK's authcode class, a closed library that can't be had. It decodes
 * text in the authcode scheme: the key's MD5 gives two halves; the first four characters of the
 * text salt the cipher key, the rest is Base64 (padding optional) of an RC4-style stream over
 * "expiry (10 digits, 0 = never) + check (16 hex of MD5(plain + key b)) + plain". Text that has
 * expired or fails the check gives "". Only DECODE is supported; the operation is not read.
 */
package com.nornezo.authcode;

import android.util.Base64;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

public class a {
    private static final int CKEY_LENGTH = 4;

    public static String a(String text, String key, String operation)
            throws NoSuchAlgorithmException, IOException {
        key = md5(key.getBytes("UTF-8"));
        String keya = md5(key.substring(0, 16).getBytes("UTF-8"));
        String keyb = md5(key.substring(16, 32).getBytes("UTF-8"));
        String keyc = text.substring(0, CKEY_LENGTH);
        byte[] cryptkey = (keya + md5((keya + keyc).getBytes("UTF-8"))).getBytes("UTF-8");
        byte[] data = Base64.decode(text.substring(CKEY_LENGTH), Base64.DEFAULT);

        int[] box = new int[256];
        for (int i = 0; i < 256; i++) {
            box[i] = i;
        }
        for (int i = 0, j = 0; i < 256; i++) {
            j = (j + box[i] + (cryptkey[i % cryptkey.length] & 0xff)) % 256;
            int tmp = box[i];
            box[i] = box[j];
            box[j] = tmp;
        }
        byte[] out = new byte[data.length];
        for (int i = 0, x = 0, j = 0; i < data.length; i++) {
            x = (x + 1) % 256;
            j = (j + box[x]) % 256;
            int tmp = box[x];
            box[x] = box[j];
            box[j] = tmp;
            out[i] = (byte) (data[i] ^ box[(box[x] + box[j]) % 256]);
        }

        if (out.length < 26) {
            return "";
        }
        long expiry;
        try {
            expiry = Long.parseLong(new String(out, 0, 10, "US-ASCII"));
        } catch (NumberFormatException e) {
            return "";
        }
        byte[] plain = Arrays.copyOfRange(out, 26, out.length);
        byte[] checked = new byte[plain.length + keyb.length()];
        System.arraycopy(plain, 0, checked, 0, plain.length);
        System.arraycopy(keyb.getBytes("UTF-8"), 0, checked, plain.length, keyb.length());
        String check = new String(out, 10, 16, "US-ASCII");
        if ((expiry == 0 || expiry > System.currentTimeMillis() / 1000)
                && check.equals(md5(checked).substring(0, 16))) {
            return new String(plain, "UTF-8");
        }
        return "";
    }

    private static String md5(byte[] bytes) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("MD5").digest(bytes);
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
