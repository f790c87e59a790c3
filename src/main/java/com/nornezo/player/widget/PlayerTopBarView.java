/*
 * Top bar of the player with back, title, live tag, favourite and settings buttons. Each tap is
 * reported through onClickEvent and then routed by view id to the matching listener call.
 * setFaved, setIsLive and setOrientation only change how the bar looks.
 */
package com.nornezo.player.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nornezo.player.R;
import com.nornezo.player.interfaces.OnPlayerControllListener;

/**
 * 播放界面顶部栏：返回、片名、直播标记、收藏和设置按钮。顶部栏每次都会重新显示，设置按钮放在这里。
 */
public class PlayerTopBarView extends FrameLayout implements View.OnClickListener {

    private OnPlayerControllListener mListener;
    private TextView mTitle;
    private TextView mLive;
    private TextView mFav;

    public PlayerTopBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.player_top_bar, this);
        mTitle = (TextView) findViewById(R.id.player_title);
        mLive = (TextView) findViewById(R.id.player_live);
        mFav = (TextView) findViewById(R.id.player_fav);
        // onClick matches back and settings by id and treats any other registered view as the
        // favourite button.
        findViewById(R.id.player_back).setOnClickListener(this);
        mFav.setOnClickListener(this);
        findViewById(R.id.player_setting).setOnClickListener(this);
    }

    public void setControllListener(OnPlayerControllListener listener) {
        mListener = listener;
    }

    public void setTitle(String title) {
        mTitle.setText(title);
    }

    public void setIsLive(boolean isLive) {
        mLive.setVisibility(isLive ? View.VISIBLE : View.GONE);
    }

    /**
     * 竖屏时屏幕窄，片名可以折成两行；横屏只占一行
     */
    public void setOrientation(int orientation) {
        mTitle.setMaxLines(orientation == Configuration.ORIENTATION_PORTRAIT ? 2 : 1);
    }

    public void setFaved(boolean isFaved) {
        // The label and background flip together, using the same on and normal drawables as the
        // toggles on the other bars.
        mFav.setText(isFaved ? R.string.player_faved : R.string.player_fav);
        mFav.setBackgroundResource(isFaved ? R.drawable.player_btn_on : R.drawable.player_btn_normal);
    }

    /**
     * 顶部栏没有弹出窗口，没有要关闭的
     */
    public void dismissPopupWindow() {
    }

    @Override
    public void onClick(View view) {
        // 先报告按键，播放界面推迟隐藏控制栏，再执行按键的操作
        if (view.getId() == R.id.player_back) {
            mListener.onClickEvent("back");
            mListener.onBack();
        } else if (view.getId() == R.id.player_setting) {
            mListener.onClickEvent("setting");
            // Settings always passes the fixed type "setting".
            mListener.onPlayerStting("setting");
        } else {
            mListener.onClickEvent("fav");
            mListener.onFav();
        }
    }
}
