/*
 * Left bar holding the lock button. It keeps the lock state itself, flips it on each tap and then
 * tells the listener, so onLock can read the new state through getLockScreen.
 */
package com.nornezo.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nornezo.player.R;
import com.nornezo.player.interfaces.OnPlayerControllListener;

/**
 * 播放界面左侧栏：锁屏按钮。锁屏时控制栏只剩这一栏。
 */
public class PlayerLeftBarView extends FrameLayout implements View.OnClickListener {

    private OnPlayerControllListener mListener;
    private TextView mLock;
    /**
     * Starts false and changes only through setLockScreen, which also updates the button text and
     * background.
     */
    private boolean mLockScreen = false;

    public PlayerLeftBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.player_left_bar, this);
        mLock = (TextView) findViewById(R.id.player_lock);
        mLock.setOnClickListener(this);
    }

    public void setControllListener(OnPlayerControllListener listener) {
        mListener = listener;
    }

    public boolean getLockScreen() {
        return mLockScreen;
    }

    /**
     * 锁屏后按钮显示“解锁”
     */
    public void setLockScreen(boolean lockScreen) {
        mLockScreen = lockScreen;
        mLock.setText(lockScreen ? R.string.player_unlock : R.string.player_lock);
        mLock.setBackgroundResource(lockScreen ? R.drawable.player_btn_on : R.drawable.player_btn_normal);
    }

    /**
     * 直播和点播的锁屏相同，没有要改的
     */
    public void setIsLive(boolean isLive) {
    }

    @Override
    public void onClick(View view) {
        // The tap is reported before the toggle, and onLock comes last so it sees the new state.
        mListener.onClickEvent("lock");
        setLockScreen(!mLockScreen);
        mListener.onLock();
    }
}
