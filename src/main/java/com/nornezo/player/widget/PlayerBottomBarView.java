/*
 * Bottom control bar of the player. It shows the play state, current time and duration as text,
 * mirrors the position on a seek bar, and reports taps and finished drags to the listener given to
 * setControllListener. setTime and setDuration each store their millisecond value and recompute
 * the seek bar, so they can arrive in either order. While the user drags, the bar stops following
 * playback until the drag ends.
 */
package com.nornezo.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.nornezo.player.R;
import com.nornezo.player.interfaces.OnPlayerControllListener;

import java.util.Locale;

/**
 * 播放界面底部栏：播放/暂停、当前时间、进度条、总时长和全屏按钮。
 */
public class PlayerBottomBarView extends FrameLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    private OnPlayerControllListener mListener;
    private TextView mPlay;
    private TextView mTime;
    private TextView mDuration;
    private TextView mFullScreen;
    private SeekBar mSeek;
    /**
     * Both values are in milliseconds and are kept so the seek position can be recomputed whenever
     * either one changes.
     */
    private long mTimeMs = 0;
    private long mDurationMs = 0;
    // 拖动进度条时不跟随播放进度
    private boolean mTracking = false;

    public PlayerBottomBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.player_bottom_bar, this);
        mPlay = (TextView) findViewById(R.id.player_play);
        mTime = (TextView) findViewById(R.id.player_time);
        mDuration = (TextView) findViewById(R.id.player_duration);
        mFullScreen = (TextView) findViewById(R.id.player_full_screen);
        mSeek = (SeekBar) findViewById(R.id.player_seek);
        mPlay.setOnClickListener(this);
        mFullScreen.setOnClickListener(this);
        mSeek.setOnSeekBarChangeListener(this);
    }

    public void setControllListener(OnPlayerControllListener listener) {
        mListener = listener;
    }

    /**
     * 播放中按钮显示“暂停”，暂停时显示“播放”
     */
    public void setPlayState(boolean isPlaying) {
        mPlay.setText(isPlaying ? R.string.player_pause : R.string.player_play);
        mPlay.setBackgroundResource(isPlaying ? R.drawable.player_btn_on : R.drawable.player_btn_normal);
    }

    /** @param time 当前时间，毫秒 */
    public void setTime(long time) {
        mTimeMs = time;
        mTime.setText(formatTime(time));
        updateSeek();
    }

    /** @param duration 总时长，毫秒 */
    public void setDuration(long duration) {
        mDurationMs = duration;
        mDuration.setText(formatTime(duration));
        updateSeek();
    }

    /** @param percent 已缓冲的百分比 */
    public void setDownloadProgress(int percent) {
        // Multiplying before dividing keeps integer precision; with a max of 1000, a value of 45
        // percent gives 450.
        mSeek.setSecondaryProgress(percent * mSeek.getMax() / 100);
    }

    /**
     * 直播不能拖动进度
     */
    public void setIsLive(boolean isLive) {
        mSeek.setVisibility(isLive ? View.GONE : View.VISIBLE);
    }

    /**
     * 横屏已是全屏，只在竖屏时显示全屏按钮
     */
    public void setOrientation(int orientation) {
        mFullScreen.setVisibility(orientation == Configuration.ORIENTATION_PORTRAIT ? View.VISIBLE : View.GONE);
    }

    private void updateSeek() {
        if (!mTracking && mDurationMs > 0) {
            // Skipped while dragging so playback updates do not pull the thumb away, and while the
            // duration is 0 to avoid dividing by zero. Example with a max of 1000: 90000 ms of
            // 360000 ms gives 250.
            mSeek.setProgress((int) (mTimeMs * mSeek.getMax() / mDurationMs));
        }
    }

    /**
     * Milliseconds are dropped. Under an hour the result is mm:ss, so 65000 ms gives 01:05; from
     * an hour up it is h:mm:ss, so 3725000 ms gives 1:02:05.
     */
    private static String formatTime(long time) {
        long seconds = time / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    @Override
    public void onClick(View view) {
        // 先报告按键，播放界面推迟隐藏控制栏，再执行按键的操作
        if (view == mPlay) {
            mListener.onClickEvent("play");
            mListener.onPlay();
        } else {
            mListener.onClickEvent("full_screen");
            mListener.onFullScreen(true);
        }
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        mTracking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        // Cleared before reporting so the next setTime moves the thumb again. The position goes
        // out as a fraction of max, so 250 of 1000 gives 0.25.
        mTracking = false;
        mListener.onClickEvent("seek");
        mListener.onSeekTo((float) seekBar.getProgress() / seekBar.getMax());
    }
}
