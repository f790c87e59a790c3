/*
 * Centre overlay of the player. It normally shows the loading group with the title, loading text
 * and logo. showInfoWithVerticalBar swaps that group for a volume or brightness label with a level
 * bar. A posted Runnable swaps the group back after the given delay and restores the view's own
 * earlier visibility.
 */
package com.nornezo.player.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornezo.player.R;

/**
 * 播放界面中部：加载提示、缓冲进度、标志，以及滑动调节时的音量/亮度竖条。
 */
public class PlayerCenterView extends FrameLayout {

    public enum MESSAGE_TYPE {
        VOLUME,
        BRIGHTNESS
    }

    private View mLoadingGroup;
    private TextView mTitle;
    private TextView mLoading;
    private View mLogo;
    private View mInfo;
    private TextView mInfoLabel;
    private ImageView mInfoLevel;
    // 显示音量/亮度前本视图的可见性，竖条消失后恢复
    private int mVisibilityBeforeInfo = View.VISIBLE;

    /**
     * Undoes showInfoWithVerticalBar: it hides the bar, brings back the loading group and restores
     * the saved visibility.
     */
    private final Runnable mHideInfo = new Runnable() {
        @Override
        public void run() {
            mInfo.setVisibility(View.GONE);
            mLoadingGroup.setVisibility(View.VISIBLE);
            setVisibility(mVisibilityBeforeInfo);
        }
    };

    public PlayerCenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.player_center_view, this);
        mLoadingGroup = findViewById(R.id.player_center_loading_group);
        mTitle = (TextView) findViewById(R.id.player_center_title);
        mLoading = (TextView) findViewById(R.id.player_center_loading);
        mLogo = findViewById(R.id.player_center_logo);
        mInfo = findViewById(R.id.player_center_info);
        mInfoLabel = (TextView) findViewById(R.id.player_center_info_label);
        mInfoLevel = (ImageView) findViewById(R.id.player_center_info_level);
    }

    public void showLogo(boolean show) {
        mLogo.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(int resId) {
        mTitle.setText(resId);
    }

    public void setLoading(String text) {
        mLoading.setText(text);
    }

    /**
     * 直播和点播的加载提示相同，没有要改的
     */
    public void setIsLive(boolean isLive) {
    }

    /**
     * 显示音量或亮度：名称和一根竖条，time 毫秒后消失
     * @param percent 0 到 100
     */
    public void showInfoWithVerticalBar(MESSAGE_TYPE type, String label, int time, int percent) {
        // The visibility is saved only when the bar is not already up. Repeated calls during one
        // gesture therefore keep the visibility from before the first call, not the forced
        // VISIBLE.
        if (mInfo.getVisibility() != View.VISIBLE) {
            mVisibilityBeforeInfo = getVisibility();
        }
        mInfoLabel.setText(label);
        // 竖条的 level 为 0～10000
        mInfoLevel.setImageLevel(percent * 100);
        mLoadingGroup.setVisibility(View.GONE);
        mInfo.setVisibility(View.VISIBLE);
        setVisibility(View.VISIBLE);
        // Cancelling the pending hide first makes each call restart the delay from now.
        removeCallbacks(mHideInfo);
        postDelayed(mHideInfo, time);
    }
}
