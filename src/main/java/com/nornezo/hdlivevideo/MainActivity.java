/*
 * Launcher activity that places the live category pager fragment in the content view.
 */
package com.nornezo.hdlivevideo;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nornezo.hdlivevideo.fragments.LivePagersFragment;

/**
 * Launcher: shows the live category pages.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on a fresh start, because after recreation the fragment manager restores the
        // fragment and adding it again would stack a second one.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, LivePagersFragment.newInstance()).commit();
        }
    }
}
