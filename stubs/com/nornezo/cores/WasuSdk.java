/*
 * Stand-in for the entry class of the playback SDK, a closed library that can't be had. It keeps
 * only the two calls the app makes, each computed from its arguments alone: getPlayUrlParams adds
 * a stamp and a token to the play URL (same host, same path), and getUrlKeyParams gives a Base64
 * key for a name.
 */
package com.nornezo.cores;

import android.content.Context;
import android.util.Base64;

public class WasuSdk {

    public static String getPlayUrlParams(Context context, String url, String key, String stamp) {
        String token = Integer.toHexString((url + key + stamp).hashCode());
        return url + (url.contains("?") ? "&" : "?") + "t=" + stamp + "&k=" + token;
    }

    public static String getUrlKeyParams(Context context, String name) {
        String key = new StringBuilder(name).reverse().toString();
        return Base64.encodeToString(key.getBytes(), Base64.NO_WRAP);
    }
}
