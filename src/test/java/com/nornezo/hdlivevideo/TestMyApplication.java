package com.nornezo.hdlivevideo;

import com.facebook.soloader.SoLoader;

/**
 * MyApplication as Robolectric runs it (robolectric.properties): the host has no native library
 * folder, so SoLoader is put in its test mode before Fresco starts.
 */
public class TestMyApplication extends MyApplication {

    @Override
    public void onCreate() {
        SoLoader.setInTestMode();
        super.onCreate();
    }
}
