/*
 * Stand-in for the playback SDK's constants class, a closed library that can't be had: c is the
 * key that Tools.getUrl hands to WasuSdk.getPlayUrlParams.
 */
package com.nornezo.common;

public class d {
    public static final String c = "YOUR_SDK_KEY";
}
