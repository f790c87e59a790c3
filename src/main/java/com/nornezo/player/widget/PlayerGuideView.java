/*
 * Gesture guide overlay. It shows itself on every setOrientation call, whatever the orientation
 * is, and hides again after SHOW_TIME milliseconds.
 */
package com.nornezo.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nornezo.player.R;

/**
 * 播放界面的手势说明：进入播放和每次转屏后显示 5 秒。
 */
public class PlayerGuideView extends FrameLayout {

    private static final int SHOW_TIME = 5000;

    private final Runnable mHide = new Runnable() {
        @Override
        public void run() {
            setVisibility(View.GONE);
        }
    };

    public PlayerGuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.player_guide_view, this);
    }

    public void setOrientation(int orientation) {
        setVisibility(View.VISIBLE);
        // A pending hide is dropped first, so a second call inside the window restarts the full
        // 5000 ms instead of hiding early.
        removeCallbacks(mHide);
        postDelayed(mHide, SHOW_TIME);
    }
}
