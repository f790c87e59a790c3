/*
 * Right bar that only shows a favourite mark. It sizes its minimum height from the screen size
 * stored by setScreenWidthHeight. That call must come before setOrientation, or both sizes are
 * still 0 and the minimum height becomes 0.
 */
package com.nornezo.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.nornezo.player.R;
import com.nornezo.player.interfaces.OnPlayerControllListener;

/**
 * 播放界面右侧栏：收藏标记。
 */
public class PlayerRightBarView extends FrameLayout {

    private View mFavedMark;
    private int mScreenWidth = 0;
    private int mScreenHeight = 0;

    public PlayerRightBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.player_right_bar, this);
        mFavedMark = findViewById(R.id.player_faved_mark);
    }

    /**
     * 右侧栏没有按钮，没有要报告的
     */
    public void setControllListener(OnPlayerControllListener listener) {
    }

    public void setScreenWidthHeight(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
    }

    /**
     * 侧栏至少占屏幕高度的一半：竖屏时屏幕高是长边，横屏时是短边
     */
    public void setOrientation(int orientation) {
        // For a 1080 by 1920 screen, portrait takes 1920 and sets 960, and landscape takes 1080
        // and sets 540, whichever way round the width and height were passed.
        int height = orientation == Configuration.ORIENTATION_PORTRAIT
                ? Math.max(mScreenWidth, mScreenHeight) : Math.min(mScreenWidth, mScreenHeight);
        setMinimumHeight(height / 2);
    }

    /**
     * 直播和点播的设置相同，没有要改的
     */
    public void setIsLive(boolean isLive) {
    }

    public void setFaved(boolean isFaved) {
        mFavedMark.setVisibility(isFaved ? View.VISIBLE : View.GONE);
    }
}
