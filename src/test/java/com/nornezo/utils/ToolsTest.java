/*
 * Robolectric tests of Tools: its MD5 output, the ids and update flag it reads from a key that
 * saveKey stores, the ANDROID_ID in the device id, and the play URL that getUrl builds. getUrl's
 * signature uses the "sid" inside SKEY, so SKEY and URL must change together.
 */
package com.nornezo.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.provider.Settings;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ToolsTest {
    // authcode of "b,aWQtdHdv,d0fb19572047c5df15eb9eece7b0cbc9,c2lk" under the skey secret:
    // b -> "id-two", MD5("v.example") -> "sid"
    private static final String SKEY = "abcdo80uxaUSsL+9dFaHIu/6VKDSdedX0JxoJyOwSIG6r/+ux4tA0mPDVuWgj1z"
            + "vDbmxjsgNf5i4vD2md9/TbA/FmkVU76+gvpkpbCE";
    // authcode of "http://v.example/a/b.mp4" under the URL secret
    private static final String URL = "abcdMFLzRVjfjWrUxSaExf9UuiAUDftm4s5ad6NIIPuSkaFqgWFDqBKABxB1PxuW5iEKXLA";

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void md5OfKnownText() {
        // This is the standard MD5 digest of "abc", so Tools.MD5 must give 32 lowercase hex
        // digits.
        assertEquals("900150983cd24fb0d6963f7d28e17f72", Tools.MD5("abc"));
    }

    @Test
    public void getIdFindsNameInSavedKey() {
        Tools.saveKey(context, SKEY);
        assertEquals("id-two", Tools.getId(context, "b"));
        // A name with no entry in the key gives null, not an empty string.
        assertNull(Tools.getId(context, ""));
    }

    @Test
    public void isUpdateKeyUntilKeySaved() {
        // This expects no key at the start, which holds because Robolectric gives each test a new
        // application.
        assertTrue(Tools.isUpdateKey(context));
        Tools.saveKey(context, SKEY);
        assertFalse(Tools.isUpdateKey(context));
    }

    @Test
    public void uniqueDeviceIdKeepsAValidAndroidId() {
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
        assertTrue(Tools.uniqueDeviceID(context).startsWith("0123456789abcdef,"));
    }

    @Test
    public void getUrlInsertsStampAndSignature() {
        Tools.saveKey(context, SKEY);
        // The times are taken on both sides of the call, so a stamp that changes during it still
        // matches one of them.
        long before = System.currentTimeMillis();
        String url = Tools.getUrl(context, "c", "p", "t", URL, false);
        long after = System.currentTimeMillis();
        // The host is kept, a 12-digit stamp and a 32-character signature are inserted, and
        // "b.mp4" becomes "b/playlist.m3u8"; the trailing .* allows any query the SDK appends.
        Matcher m = Pattern.compile("http://v\\.example/(\\d{12})/(\\w{32})/a/b/playlist\\.m3u8.*").matcher(url);
        assertTrue(url, m.matches());
        String stamp = m.group(1);
        assertTrue(stamp, stamp.equals(Tools.getDateCompleteStr(before))
                || stamp.equals(Tools.getDateCompleteStr(after)));
        // The signature is the MD5 of sid, stamp and the new path, in that order.
        assertEquals(Tools.MD5("sid" + stamp + "/a/b/playlist.m3u8"), m.group(2));
    }
}
