/*
 * Plays one video in a landscape, full-screen activity through an IjkVideoView whose address,
 * title and live flag come from the launching intent's extras. onCreate finds the bar views and
 * gives each the same control listener, reads the extras in initData, then opens and starts the
 * video in initPlayer. Player callbacks and the main-thread mRefreshHandler drive the centre
 * loading view, poll position and duration every 500 ms, and hide the control bars a fixed delay
 * after the last interaction. Touch swipes become volume, window-brightness or seek gestures, with
 * mTouchAction tying each touch to a single gesture kind; lifecycle callbacks suspend, resume or
 * release the player.
 */
package com.nornezo.player;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.TableLayout;
import android.widget.Toast;

import com.nornezo.player.interfaces.OnPlayerControllListener;
import com.nornezo.player.widget.PlayerBottomBarView;
import com.nornezo.player.widget.PlayerCenterView;
import com.nornezo.player.widget.PlayerGuideView;
import com.nornezo.player.widget.PlayerLeftBarView;
import com.nornezo.player.widget.PlayerRightBarView;
import com.nornezo.player.widget.PlayerTopBarView;
import com.nornezo.player.widget.media.AndroidMediaController;
import com.nornezo.player.widget.media.IjkVideoView;

import java.lang.reflect.Method;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * View clicks routed here only restart the auto-hide countdown for the control bars; all real
 * control actions arrive through mPlayerControllListener instead.
 */
public class VodPlayerActivity extends AppCompatActivity implements View.OnClickListener {
    private static final String TAG = "Player";

    private static final String PREF_PLAYER_BRIGHTNESS_NAME = "PLAYER_BRIGHTNESS";
    private static final String PREF_PLAYER_VOLUME_NAME = "PLAYER_VOLUME";
    private static final String PREF_SYSTEM_BRIGHTNESS_NAME = "SYSTEM_BRIGHTNESS";
    private static final String PREF_SYSTEM_VOLUME_NAME = "SYSTEM_VOLUME";
    private static final int JOYSTICK_INPUT_DELAY = 300;

    //-----------------------------------Control--------------------------------------------
    public static final int MSG_GET_VIDEO_BACKGROUND_PIC	= 1013;
    public static final int MSG_WITHOUT_SHARE 				= 1010;
    public static final int MSG_WITHOUT_SHARE_BUT_TWO_OTHERS= 1017;
    public static final int MSG_CONTINUE_PLAY 				= 1016;

    /** 自动隐藏全屏状态通知栏的时间-单位毫秒
     */
    public static final int DELAYMILLIS_HIDE_BAR = 5*1000;
    /** 自动隐藏全屏状态屏幕方向固定的时间-单位毫秒
     */
    public static final int DELAYMILLIS_CLEAN_SCREEN_ORIENTATION = 5000;

    /** current play screen orientation
     */
    private int mScreenOrientation = Configuration.ORIENTATION_UNDEFINED;

    //-----------------------------------Player--------------------------------------------

    /** 调整屏幕大小的消息 */
    public static final int MSG_CHANGE_SURFACE_SIZE 		 = 108;
    /** 显示大块播放状态图消息 */
    public static final int MSG_SHOW_BIG_PLAY 			   = 107;
    /**
     * The handler reposts this message to itself every 500 ms while the video view exists. It is
     * started by onPrepared, MSG_DELAYED_OPEN and resuming play, and removed on pause, in
     * stopVideo and in onDestroy.
     */
    public static final int MSG_GET_POSITION				= 101;	//取当前的播放时间
    public static final int MSG_GET_BUFFERINGPERCENT		= 102;	//取当前缓冲的百分比
    public static final int MSG_DELAYED_OPEN_EXT			= 103;
    public static final int MSG_DELAYED_OPEN                = 104;
    /**
     * Every sender removes any pending copy before posting a new one, so the bars hide
     * DELAYMILLIS_HIDE_BAR after the most recent interaction rather than after the first.
     */
    public static final int MSG_DELAYED_HIDE_BAR			= 105;
    /**
     * Posted once from initPlayer. Its handler shows the linking title and chains
     * MSG_SHOW_PLAY_LOADING five seconds later, unless buffering start or the first rendered frame
     * removes both messages first.
     */
    public static final int MSG_SHOW_PLAY_LINKING			= 200; // 取码流消息
    public static final int MSG_SHOW_PLAY_LOADING			= 201; // 影片加载消息
    private static final int MSG_PLAYCOMPLETE                 = 2005;// 影片结束消息
    private static final int MSG_SHOW_NET_TIP                 = 203; // 显示网络波动信息

    private static final int CHARGE_TRY_SEE_TIME		= 300000; // 收费影片试看时长：5分钟

    private AndroidMediaController mMediaController;		// 控制对象
    private IjkVideoView mVideoView;		// 播放对象
    /**
     * Milliseconds as reported by the video view, cached by doUpdateUI on every poll and used by
     * doSeekTouch as the end limit of a swipe seek; playerReset sets it back to zero.
     */
    private long m_lDuration = 0;			// 视频总时长

    private long mLiveTime = 0L;			// 直播时间
    private int m_nVideoWidth = 0;			// 播放视频宽
    private int m_nVideoHeight =0;			// 播放视频高
    /**
     * Last polled play position, used as the base of a swipe seek, so a seek can start from a
     * value up to one poll interval (500 ms) old.
     */
    private long m_nCurrentTime = 0;		// 播放当前时间

    /**
     * Overwritten only when the intent carries a "URL" extra, so an intent without that key leaves
     * the previous address in place.
     */
    private String mPlayUrl;
    private String mRealPlayUrl;
    private long m_firstSeekTime = 0;
    /**
     * Measured once in initView from the default display and handed to the right bar; the fields
     * are not refreshed later by any shown code.
     */
    int mScreenWidth = 0;					// 屏幕宽度
    int mScreenHeight = 0;					// 屏幕高度

    private String mSelectId = "";
    private int mFrom = 0;					// 影片播放种类标记

    /**
     * Set by the back key paths; onStop reads it to choose between keeping playback in the
     * background and fully releasing the player.
     */
    private boolean mBackPressed;

    private long mLastMove;
    private int mRedian;
    AlertDialog mLastTimeProgramDialog;

//-----------------------------------Footer--------------------------------------------

    private boolean isFaved = false;		// 是否已收藏
    private boolean isDownloaded = false;	// 是否已下载

    /**
     * When true, horizontal swipes never seek, in both the preview and the commit path of
     * onTouchEvent.
     */
    private boolean m_isLive = false;

    private TableLayout mViewHud;
    /*************************************************************************************************
     * @category Handler
     *************************************************************************************************/
    @SuppressLint("HandlerLeak")
    protected Handler mRefreshHandler = new Handler()	{
        @Override
        public void handleMessage(Message msg) {
            // The Handler is built during activity construction, so it binds to the main thread's
            // looper and every case below runs on the UI thread.
            switch(msg.what){
                case MSG_GET_POSITION:	//更新播放时间
                    // Removing before re-posting keeps a single polling chain even when several
                    // callers send this message close together.
                    mRefreshHandler.removeMessages(MSG_GET_POSITION);
                    if (mVideoView != null) {
                        doUpdateUI();
                        mRefreshHandler.sendEmptyMessageDelayed(MSG_GET_POSITION, 500);
                    }
                    break;
                // Clears the polling state and bar times through stopVideo, cancels any auto-hide
                // and shows the bars without a new countdown, with the logo shown on the centre
                // view.
                case MSG_PLAYCOMPLETE:
                    stopVideo();
                    mRefreshHandler.removeMessages(MSG_DELAYED_HIDE_BAR);
                    showControlBar(false);
                    view_center_loading.showLogo(true);
                    break;
                case MSG_CHANGE_SURFACE_SIZE:
                    break;
                case MSG_GET_BUFFERINGPERCENT:
                    break;
                // Takes the same path as the player's prepared callback after first hiding the
                // loading view and its logo.
                case MSG_DELAYED_OPEN:
                    view_center_loading.setVisibility(View.GONE);
                    view_center_loading.showLogo(false);
                    onPrepared();
                    break;
                case MSG_SHOW_BIG_PLAY:
                    mRefreshHandler.removeMessages(MSG_SHOW_PLAY_LINKING);
                    mRefreshHandler.removeMessages(MSG_SHOW_PLAY_LOADING);
                    break;
                case MSG_DELAYED_HIDE_BAR:
                    hideControlBar();
                    break;
                case MSG_GET_VIDEO_BACKGROUND_PIC:
                    break;
                case MSG_SHOW_PLAY_LINKING:{
                    view_center_loading.setTitle(R.string.player_url_link_msg);
                    // The loading title replaces the linking title five seconds later, unless
                    // playback has already begun and removed this message.
                    mRefreshHandler.sendEmptyMessageDelayed(MSG_SHOW_PLAY_LOADING, 5*1000);
                    break;
                }
                case MSG_SHOW_PLAY_LOADING:{
                    view_center_loading.setTitle(R.string.player_url_loading_msg);
                    break;
                }
            }
        }
    };

    /////////////////////////////////////////////////////////////////////////////
    //media player callback functions
    IMediaPlayer.OnPreparedListener mPlayerPreparedListener = new IMediaPlayer.OnPreparedListener() {
        // Forwards to the activity method so the prepared work lives in one place.
        public void onPrepared(IMediaPlayer mp) {
            VodPlayerActivity.this.onPrepared();
        }
    };

    IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int framework_err, int impl_err) {
            // Only the error code -1000 closes the activity; every code returns false, reporting
            // the error as not handled to the caller.
            switch(framework_err){
                case -1000:
                    finish();
                    break;
            }
            return false;
        }
    };

    IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener(){
        // Reaching the end of the media closes the activity immediately.
        public void onCompletion(IMediaPlayer mp) {
            finish();
        }
    };

    /**
     * 视频播放信息监听事件。
     */
    IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener(){
        public boolean onInfo(IMediaPlayer mp, int arg1, int arg2) {
            // arg1 is the info code and arg2 its extra value; most codes are only logged, while
            // buffering start, buffering end and rendering start drive the centre view.
            switch(arg1){
                case IMediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:
                    Log.d(TAG, "MEDIA_INFO_VIDEO_TRACK_LAGGING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_START:");
                    // Once buffering starts, the timed linking and loading titles are cancelled so
                    // they cannot overwrite the buffering title afterwards.
                    mRefreshHandler.removeMessages(MSG_SHOW_PLAY_LINKING);
                    mRefreshHandler.removeMessages(MSG_SHOW_PLAY_LOADING);
                    view_center_loading.setTitle(R.string.player_loading_msg);
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    Log.d(TAG, "MEDIA_INFO_BUFFERING_END:");
                    view_center_loading.setTitle(R.string.player_loading_msg);
                    view_center_loading.setVisibility(View.GONE);
                    break;
                case IMediaPlayer.MEDIA_INFO_NETWORK_BANDWIDTH:
                    Log.d(TAG, "MEDIA_INFO_NETWORK_BANDWIDTH: " + arg2);
                    break;
                case IMediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:
                    Log.d(TAG, "MEDIA_INFO_BAD_INTERLEAVING:");
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    Log.d(TAG, "MEDIA_INFO_NOT_SEEKABLE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_METADATA_UPDATE:
                    Log.d(TAG, "MEDIA_INFO_METADATA_UPDATE:");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    Log.d(TAG, "MEDIA_INFO_VIDEO_RENDERING_START:");
                    // The first rendered frame ends the loading phase: pending titles are
                    // cancelled and the centre view is hidden.
                    mRefreshHandler.removeMessages(MSG_SHOW_PLAY_LINKING);
                    mRefreshHandler.removeMessages(MSG_SHOW_PLAY_LOADING);
                    view_center_loading.setTitle(R.string.player_loading_msg);
                    view_center_loading.setVisibility(View.GONE);
                    break;
                case IMediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:
                    Log.d(TAG, "MEDIA_INFO_SUBTITLE_TIMED_OUT:");
                    break;
                case IMediaPlayer.MEDIA_INFO_AUDIO_RENDERING_START:
                    Log.d(TAG, "MEDIA_INFO_AUDIO_RENDERING_START:");
                    break;
                case IMediaPlayer.MEDIA_INFO_UNSUPPORTED_SUBTITLE:
                    Log.d(TAG, "MEDIA_INFO_UNSUPPORTED_SUBTITLE:");
                    break;
            }

            return false;
        }
    };

    IMediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            Log.d(TAG, "onBufferingUpdate = " + percent);
            // The raw percent is forwarded and only clamped inside onBufferingUpdateUI.
            onBufferingUpdateUI(percent);
        }
    };

    // the states of player touch
    private static final int TOUCH_NONE = 0;
    /**
     * Values of mTouchAction. ACTION_DOWN resets it to TOUCH_NONE, and each gesture handler acts
     * only while it is TOUCH_NONE or its own kind, so one touch never mixes volume, brightness and
     * seeking.
     */
    private static final int TOUCH_VOLUME = 1;
    private static final int TOUCH_BRIGHTNESS = 2;
    private static final int TOUCH_SEEK = 3;

    /*************************************************************************************************
     * @category Activity
     *************************************************************************************************/
    @Override
    @SuppressLint({ "NewApi", "DefaultLocale" })
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If inflating the layout throws, the activity closes and none of the later setup
            // runs.
            setContentView(R.layout.activity_vod_player);
        } catch (Exception e) {
            finish();
            return;
        }
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // initView must come before initData, because initData and setIsLive write the title and
        // live flag into the bar views it finds.
        initView();

        // The bars are given the starting orientation before any configuration change reaches
        // configurationChanged.
        mScreenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        view_bottom_bar.setOrientation(mScreenOrientation);
        view_top_bar.setOrientation(mScreenOrientation);
        view_right_bar.setOrientation(mScreenOrientation);
        view_player_guide.setOrientation(mScreenOrientation);
        initData(getIntent());
        // initPlayer reads mPlayUrl, so it has to run after initData; initVolume creates the
        // AudioManager used by the volume gesture.
        initPlayer();
        initVolume();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // resume reopens the view after onPause suspended it; start is only called again when
        // onPause ran first, so the first onResume after onCreate does not start a second time.
        if (mVideoView != null) {
            mVideoView.resume();
            if (isResume){
                mVideoView.start();
            }
            isResume = false;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // Only extras "fromLocal" or "fromPush" equal to 1 reload the player; an intent with both
        // keys runs initData and setVideoPath twice, and any other intent changes nothing.
        Bundle bd = intent.getExtras();
        if(bd != null){
            if(bd.containsKey("fromLocal"))
            {
                int fromLocal = bd.getInt("fromLocal");
                if(1 == fromLocal)
                {
                    // The URL is cleared before reloading for local playback; initData then reads
                    // the new intent's extras and the player reopens on the new address.
                    mPlayUrl = "";
                    initData(intent);
                    // Only the new path is set here; this method makes no start call.
                    mVideoView.setVideoPath(mPlayUrl);
                }
            }

            if(bd.containsKey("fromPush"))
            {
                int fromPush = bd.getInt("fromPush");
                if(1 == fromPush)
                {
                    initData(intent);
                    mVideoView.setVideoPath(mPlayUrl);
                }
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }
    private boolean isResume = false;

    @Override
    protected void onPause() {
        // Pending network tips are dropped and the bars are shown without an auto-hide countdown
        // before the view is suspended.
        mRefreshHandler.removeMessages(MSG_SHOW_NET_TIP);
        showControlBar(false);
        isResume = true;
        mVideoView.suspend();
        // Automatic brightness, switched off by the first brightness swipe, is turned back on; the
        // next swipe switches it off again.
        if (mRestoreAutoBrightness != -1f) {
            Settings.System.putInt(getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC);
            mRestoreAutoBrightness = -1f;
            mIsFirstBrightnessGesture = true;
        }
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        mBackPressed = true;
        super.onBackPressed();
    }

    @Override
    protected void onStop() {
        // Background play is kept only when the activity is not leaving through a back action and
        // the view allows it; otherwise playback is stopped, released and background play ended.
        if (!mBackPressed && mVideoView.isBackgroundPlayEnabled()) {
            mVideoView.enterBackground();
        } else {
            mVideoView.stopPlayback();
            mVideoView.release(true);
            mVideoView.stopBackgroundPlay();
        }

        // Pairs with native_profileBegin in initPlayer.
        IjkMediaPlayer.native_profileEnd();
        super.onStop();
    }

    /**
     * stop video and destroy Activity
     */
    @Override
    protected void onDestroy() {

        if (mRefreshHandler != null) {
            // Passing null removes every pending message and callback, so no poll, hide or title
            // message runs after destruction.
            mRefreshHandler.removeCallbacksAndMessages(null);
        }
        stopVideo();
        super.onDestroy();
    }

    /*************************************************************************************************
     * @category Private method
     *************************************************************************************************/
    PlayerTopBarView view_top_bar;
    PlayerBottomBarView view_bottom_bar;
    PlayerRightBarView view_right_bar;
    PlayerLeftBarView view_left_bar;
    PlayerCenterView view_center_loading;
    PlayerGuideView view_player_guide;
    /**
     * initize view object
     */
    private void initView(){
        // Width and height come from the deprecated Display getters and reflect the display at the
        // moment initView runs.
        mScreenWidth = getWindow().getWindowManager().getDefaultDisplay().getWidth();
        mScreenHeight = getWindow().getWindowManager().getDefaultDisplay().getHeight();

        view_top_bar = (PlayerTopBarView)findViewById(R.id.view_top_bar);
        // The four bars share one listener, so any bar's action reaches the same code below; the
        // centre and guide views receive no listener.
        view_top_bar.setControllListener(mPlayerControllListener);

        view_bottom_bar = (PlayerBottomBarView)findViewById(R.id.view_bottom_bar);
        view_bottom_bar.setControllListener(mPlayerControllListener);

        view_right_bar = (PlayerRightBarView)findViewById(R.id.view_right_bar);
        view_right_bar.setControllListener(mPlayerControllListener);
        view_right_bar.setScreenWidthHeight(mScreenWidth, mScreenHeight);

        view_left_bar = (PlayerLeftBarView)findViewById(R.id.view_left_bar);
        view_left_bar.setControllListener(mPlayerControllListener);

        view_center_loading = (PlayerCenterView) findViewById(R.id.view_center_loading);

        view_player_guide = (PlayerGuideView) findViewById(R.id.view_player_guide);

        mRefreshHandler.sendEmptyMessage(MSG_GET_VIDEO_BACKGROUND_PIC);
    }
    /**
     * Init Player
     */
    private void initPlayer(){
        // Native libraries must be loaded before any IjkMediaPlayer is used; loadLibrariesOnce
        // only loads them the first time.
        IjkMediaPlayer.loadLibrariesOnce(null);
        IjkMediaPlayer.native_profileBegin("libijkplayer.so");

        mMediaController = new AndroidMediaController(this, false);
        mVideoView = (IjkVideoView) findViewById(R.id.view_video);
        mVideoView.setMediaController(mMediaController);

        mViewHud = (TableLayout) findViewById(R.id.view_hud);
        // The HUD table is attached to the view and then kept hidden.
        mVideoView.setHudView(mViewHud);
        mViewHud.setVisibility(View.GONE);

        if (mVideoView != null) {
            // The path is set and start requested before the listeners are attached, then the
            // linking message begins the timed loading titles.
            mVideoView.setVideoPath(mPlayUrl);
            mVideoView.start();
            mVideoView.setOnPreparedListener(mPlayerPreparedListener);
            mVideoView.setOnErrorListener(mOnErrorListener);
            mVideoView.setOnInfoListener(mOnInfoListener);
            mVideoView.setOnCompletionListener(mOnCompletionListener);
            mVideoView.setOnBufferingUpdateListener(onBufferingUpdateListener);

            mRefreshHandler.sendEmptyMessage(MSG_SHOW_PLAY_LINKING);
        } else {
            finish();
        }
    }

    private String mBitrate;
    /**
     * initize data
     * get intent
     * @param intent		  Intent object
     */
    private void initData(Intent intent){
        // Each extra is copied only when present, so on a new intent a missing "NAME" keeps the
        // old title and a missing "LIVE" keeps the old live mode.
        isLocal = false;

        // mPlayUrl, mName
        if (intent.hasExtra("URL")){
            mPlayUrl = intent.getStringExtra("URL");
        }
        if (intent.hasExtra("NAME")){
            mName = intent.getStringExtra("NAME");
        }
        if (intent.hasExtra("LIVE")){
            boolean isLive = intent.getBooleanExtra("LIVE", false);
            setIsLive(isLive);
        }

        // mName is still null here when the first intent carries no "NAME" extra.
        view_top_bar.setTitle(mName);
    }

    /**
     * clean screen orientation
     */
    private void delayCleanScreenOrientation(){
        // Only refreshes m_systemRotationStatus from the system auto-rotate setting; the requested
        // orientation is left unchanged here.
        getSystemRotationStatus();
    }
    private int m_systemRotationStatus = 0;
    /**
     * 获取系统横竖屏设置
     */
    private void getSystemRotationStatus() {
        // Reads the accelerometer auto-rotate setting, using 0 when the setting is absent.
        m_systemRotationStatus = android.provider.Settings.System.getInt(getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0);
    }

    /**
     * Stops position and buffering polls and clears the cached values; the video view itself is
     * stopped and released only in onStop.
     */
    private void stopVideo() {
        mRefreshHandler.removeMessages(MSG_GET_POSITION);
        mRefreshHandler.removeMessages(MSG_GET_BUFFERINGPERCENT);

        playerReset();
    }

    private void playerReset() {
        // Zeroes the cached size and timing and pushes zeros into the bottom bar, so its time,
        // duration and download progress all restart from empty.
        m_nVideoWidth = 0;
        m_nVideoHeight = 0;
        m_nCurrentTime = 0;
        m_lDuration = 0;

        view_bottom_bar.setDuration(0);
        view_bottom_bar.setTime(0);
        view_bottom_bar.setDownloadProgress(0);
    }


    private void doUpdateUI() {
        // Duration is read on every tick together with the position, and both values go straight
        // to the bottom bar.
        m_nCurrentTime = mVideoView.getCurrentPosition();
        m_lDuration = mVideoView.getDuration();

        view_bottom_bar.setTime(m_nCurrentTime);
        view_bottom_bar.setDuration(m_lDuration);
    }

    /**
     * surfaceView changed
     */
    private void changeSurfaceSize() {
        // Remove-then-post makes this a 200 ms debounce: several calls in quick succession leave a
        // single pending message.
        mRefreshHandler.removeMessages(MSG_CHANGE_SURFACE_SIZE);
        mRefreshHandler.sendEmptyMessageDelayed(MSG_CHANGE_SURFACE_SIZE, 200);
    }

    /**
     *@param newConfig New configuration.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Receives Configuration.ORIENTATION_* values, which configurationChanged compares against
        // the stored orientation.
        configurationChanged(newConfig.orientation);
    }

    /**
     * @param orientation Orientation
     */
    private void configurationChanged(int orientation) {

        //! guide view
        view_player_guide.setOrientation(orientation);

        // A repeated orientation returns early, so bars and full-screen state are only reworked on
        // a real change.
        if (orientation == mScreenOrientation) {
            return;
        }
        mScreenOrientation = orientation;

        view_bottom_bar.setOrientation(mScreenOrientation);
        view_top_bar.setOrientation(mScreenOrientation);
        view_right_bar.setOrientation(mScreenOrientation);


        // Bars are shown with a countdown first; the portrait branch then cancels it so the bars
        // stay, while the landscape branch restarts it.
        showControlBar(true);


        if (mScreenOrientation == Configuration.ORIENTATION_PORTRAIT) {
            setFullScreen(false);

            mRefreshHandler.removeMessages(MSG_DELAYED_HIDE_BAR);
            // In portrait the side bars are hidden and a surface resize is queued after leaving
            // full screen.
            view_left_bar.setVisibility(View.GONE);
            view_right_bar.setVisibility(View.GONE);

            changeSurfaceSize();
        } else {
            setFullScreen(true);
            mRefreshHandler.removeMessages(MSG_DELAYED_HIDE_BAR);
            mRefreshHandler.sendEmptyMessageDelayed(MSG_DELAYED_HIDE_BAR, DELAYMILLIS_HIDE_BAR);

        }
    }

    /**
     * set the player fullscreen
     * @param enable true fullscreen false
     */
    @SuppressWarnings("deprecation")
    private void setFullScreen(boolean enable){
        // Full screen sets FLAG_FULLSCREEN through the window attributes and adds
        // FLAG_LAYOUT_NO_LIMITS; the other branch clears both flags the same two ways.
        if(enable){
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            getWindow().setAttributes(lp);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            hideStatusBar();
        }else{
            WindowManager.LayoutParams attr = getWindow().getAttributes();
            attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            getWindow().setAttributes(attr);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        }
    }

    /**
     * get the rotation of current screen
     * @return rotation(值为0、1、2、3，对应0度，90度，180度和270度)
     */
    private int getScreenRotation(){
        // Returns a Surface.ROTATION_* index from 0 to 3, or 0 if the reflective call fails.
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();

        int rotation;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
            Method m;
            try {
                // On API level 8 and up, getRotation is looked up by name on the display's class
                // and invoked; any exception from lookup, access or the cast yields 0.
                m = display.getClass().getDeclaredMethod("getRotation");
                rotation = (Integer) m.invoke(display);
            } catch (Exception e) {
                rotation = 0;
            }
        }else{
            // Older levels use the deprecated getOrientation, which returns the same index.
            rotation = display.getOrientation();
        }

        return rotation;
    }

    @Override
    public void onClick(View view) {
        // Any click restarts the five-second countdown that hides the bars.
        mRefreshHandler.removeMessages(MSG_DELAYED_HIDE_BAR);
        mRefreshHandler.sendEmptyMessageDelayed(MSG_DELAYED_HIDE_BAR, DELAYMILLIS_HIDE_BAR);
    }

    /**
     * callback for buffering progress
     * @param percent percent
     */
    private void onBufferingUpdateUI(int percent) {
        // Clamps to 0..100 before formatting: 120 shows as 100 and -5 as 0.
        if(percent > 100){
            percent = 100;
        }

        if(percent < 0){
            percent = 0;
        }

        String strText = String.format(getString(R.string.player_format_buffer_msg), percent);
        view_center_loading.setLoading(strText);
    }

    /**
     * current video completion
     */
    private void onCompletion(){
        // Cancels the polls, clears the cached video size, hides the bars and queues a surface
        // resize before closing the activity.
        boolean hasNext = false;
        showControlBar(false);
        if(!hasNext){
            mRefreshHandler.removeMessages(MSG_GET_POSITION);
            mRefreshHandler.removeMessages(MSG_GET_BUFFERINGPERCENT);
            m_bVideoSizeChanged = false;
            showControlBar(false);
            m_nVideoHeight = 0;
            m_nVideoWidth = 0;
            changeSurfaceSize();
        }else{
            isPlayNext = true;
            view_center_loading.setVisibility(View.VISIBLE);
            view_center_loading.setTitle(R.string.player_play_next);
        }
        finish();
    }

    /**
     * video play prepared
     */
    public void onPrepared() {

        // Caches the duration, hides the loading view, starts the 500 ms position poll, shows the
        // playing state and shows the bars with an auto-hide countdown.
        Log.e("Player", "onPrepared called");
        m_lDuration = mVideoView.getDuration();

        view_center_loading.setVisibility(View.GONE);
        mRefreshHandler.sendEmptyMessage(MSG_GET_POSITION);

        view_bottom_bar.setPlayState(true);
        showControlBar(true);
    }

    private void setPlayState(int bPlayState) {
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // Key-up for D-pad down is consumed and never reaches the default handling; all other keys
        // go to the superclass.
        switch(keyCode){
            case KeyEvent.KEYCODE_DPAD_DOWN:{
                result = true;
                break;
            }
            default:
                result = super.onKeyUp(keyCode, event);
                break;
        }
        return result;
    }
    private long mExitTime = 0L;
    /**
     * A second press within 2000 ms exits. Example: press at t shows the toast and stores t; a
     * press at t+1500 stops and finishes, while a press at t+2500 shows the toast again and stores
     * the new time.
     */
    private void exitPlay() {
        if ((System.currentTimeMillis() - mExitTime) > 2000) {
            Toast.makeText(getApplicationContext(), R.string.exit_play_msg, Toast.LENGTH_SHORT).show();
            mExitTime = System.currentTimeMillis();
        } else {
            // Setting mBackPressed makes onStop release the player instead of sending it to
            // background play.
            mBackPressed = true;
            stopVideo();
            finish();
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;

        switch(keyCode){
            // super.onKeyDown is not called for the back key, so leaving with it goes through
            // exitPlay's double-press check.
            case KeyEvent.KEYCODE_BACK:{
                exitPlay();
                result = false;
                break;
            }
            default:
                result = super.onKeyDown(keyCode, event);
                break;
        }
        return result;
    }

    private String mName;
    private boolean isLocal = false;
    private int mSeektime = 0;
    /**
     * Stores the live flag and pushes it to all five bar and centre views, which then present live
     * or on-demand controls.
     */
    private void setIsLive(boolean bLive){
        m_isLive = bLive;
        view_top_bar.setIsLive(bLive);
        view_bottom_bar.setIsLive(bLive);
        view_right_bar.setIsLive(bLive);
        view_left_bar.setIsLive(bLive);
        view_center_loading.setIsLive(bLive);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void hideStatusBar(){
    }
    public void hideControlBar(){
        // Cancels any pending auto-hide, so a hide triggered by a tap cannot be followed by a
        // second, delayed one.
        mRefreshHandler.removeMessages(MSG_DELAYED_HIDE_BAR);

        isShowControllBar = false;
        // Unlocked, the bars hide with a fade only if both top and bottom bars are still showing;
        // locked, everything hides and only the left bar fades.
        if(view_left_bar.getLockScreen() == false){
            //非锁屏状态
            if(view_top_bar.getVisibility() != View.GONE && view_bottom_bar.getVisibility() != View.GONE){

                view_top_bar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                view_top_bar.setVisibility(View.GONE);
                view_top_bar.dismissPopupWindow();

                view_bottom_bar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
                view_bottom_bar.setVisibility(View.GONE);

                view_right_bar.setVisibility(View.GONE);

                view_left_bar.setVisibility(View.GONE);

                if(mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                    hideStatusBar();
                }
            }
        }else{
            view_top_bar.setVisibility(View.GONE);
            view_top_bar.dismissPopupWindow();

            view_bottom_bar.setVisibility(View.GONE);

            view_right_bar.setVisibility(View.GONE);

            view_left_bar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_out));
            view_left_bar.setVisibility(View.GONE);

            if(mScreenOrientation != ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                hideStatusBar();
            }
        }
    }

    /**
     * A true argument schedules an auto-hide after DELAYMILLIS_HIDE_BAR; false leaves the bars
     * visible until the next toggle or hide.
     */
    public void showControlBar(boolean bHide){
        mRefreshHandler.removeMessages(MSG_DELAYED_HIDE_BAR);
        if(bHide){
            mRefreshHandler.sendEmptyMessageDelayed(MSG_DELAYED_HIDE_BAR, DELAYMILLIS_HIDE_BAR);
        }
        isShowControllBar = true;
        if(view_left_bar.getLockScreen() == false){
            // The top bar fades in only when neither the top nor the bottom bar is visible yet, so
            // re-showing visible bars does not replay the animation.
            if(view_top_bar.getVisibility() != View.VISIBLE && view_bottom_bar.getVisibility() != View.VISIBLE){
                view_top_bar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));

            }
            view_top_bar.setVisibility(View.VISIBLE);
            view_bottom_bar.setVisibility(View.VISIBLE);

            if(mScreenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
                view_right_bar.setVisibility(View.GONE);
                view_left_bar.setVisibility(View.GONE);
            }else{
                view_left_bar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
                view_left_bar.setVisibility(View.VISIBLE);
            }
        }else{
            // While locked, only the left bar is made visible, leaving a single place to unlock
            // from.
            view_top_bar.setVisibility(View.GONE);
            view_top_bar.dismissPopupWindow();

            view_bottom_bar.setVisibility(View.GONE);

            view_right_bar.setVisibility(View.GONE);

            view_left_bar.startAnimation(AnimationUtils.loadAnimation(this, android.R.anim.fade_in));
            view_left_bar.setVisibility(View.VISIBLE);
            //展示解锁按钮
        }
    }
    /**
     * Set by showControlBar and cleared by hideControlBar; onTouchEvent reads it to toggle the
     * bars on a tap.
     */
    boolean isShowControllBar = true;

    boolean isPlayNext = false;

    OnPlayerControllListener mPlayerControllListener = new OnPlayerControllListener() {

        @Override
        public void onFullScreen(boolean isFullScreen) {
            // Always requests landscape regardless of the argument, and unlocks the screen if it
            // is locked.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if(view_left_bar.getLockScreen()){
                view_left_bar.setLockScreen(!view_left_bar.getLockScreen());
            }
            delayCleanScreenOrientation();
        }

        @Override
        public void onBack() {
            // Resets the player state and bar times, then closes the activity.
            stopVideo();
            finish();
        }

        @Override
        public void onPlay() {

            if (mVideoView != null) {
                // Pausing stops the poll and shows the bars without a countdown so they stay while
                // paused; resuming restarts playback, the poll and the countdown.
                if (mVideoView.isPlaying()) {
                    // 暂停视频
                    mVideoView.pause();
                    showControlBar(false);

                    mRefreshHandler.removeMessages(MSG_GET_POSITION);
                    view_bottom_bar.setPlayState(false);
                    return;
                } else {
                    mVideoView.start();
                    showControlBar(true);
                    mRefreshHandler.sendEmptyMessage(MSG_GET_POSITION);
                    view_bottom_bar.setPlayState(true);
                }
            }
        }

        @Override
        public void onPlayNext() {

        }

        @Override
        public void onLock() {
            // When the left bar reports the screen locked, landscape is requested; otherwise only
            // the auto-rotate setting is refreshed. Both branches show the bars with a countdown.
            if(view_left_bar.getLockScreen()){
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }else{
                delayCleanScreenOrientation();
            }
            showControlBar(true);
        }

        @Override
        public void onFav() {
            // Only the local flag is flipped and mirrored into the top and right bars.
            isFaved = !isFaved;
            view_top_bar.setFaved(isFaved);
            view_right_bar.setFaved(isFaved);
        }

        @Override
        public void onDownload(boolean bHigh) {
        }

        @Override
        public void onClickEvent(String eventName) {
            // Any reported bar event restarts the five-second auto-hide countdown.
            mRefreshHandler.removeMessages(MSG_DELAYED_HIDE_BAR);
            mRefreshHandler.sendEmptyMessageDelayed(MSG_DELAYED_HIDE_BAR, DELAYMILLIS_HIDE_BAR);
        }

        @Override
        public void onSeekTo(float position) {
            if (mVideoView != null) {
                // position is a fraction of the duration: with a duration of 600000 ms and 0.25
                // the seek goes to 150000 ms. The product is truncated to int.
                int nSeekTo = (int) (mVideoView.getDuration() * position);
                mVideoView.seekTo(nSeekTo);
            }
        }

        @Override
        public void onPlayerStting(String sttingType) {
            if (mVideoView != null) {
                getResources().getStringArray(R.array.player_setting_display_items);
                getResources().getStringArray(R.array.player_setting_decode_items);
            }
        }

    };

    boolean m_bVideoSizeChanged	= false;

    private boolean mMute = false;
    private int mTouchAction = TOUCH_NONE;
    // finger position on touch
    private float mTouchY = -1f, mTouchX = -1f;
    private boolean mEnableBrightnessGesture = true;
    private boolean mIsFirstBrightnessGesture = true;


    private AudioManager mAudioManager;
    /**
     * -1 means nothing to restore; otherwise it holds the system brightness divided by 255 read
     * when automatic mode was switched off.
     */
    private float mRestoreAutoBrightness = -1;
    private int mAudioMax;




    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result;
        // While locked, only ACTION_UP matters: it toggles the bars, and the event is always
        // reported as not handled.
        if(view_left_bar.getLockScreen()){
            if(event.getAction() == MotionEvent.ACTION_UP){
                if(isShowControllBar){
                    hideControlBar();
                }else{
                    showControlBar(true);
                }
            }
            result = false;
        }else{
            DisplayMetrics screen = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(screen);

            // Set on the first unlocked touch to the shorter screen side in pixels and not
            // recomputed afterwards.
            if(mSurfaceYDisplayRange == 0){
                mSurfaceYDisplayRange = Math.min(screen.widthPixels, screen.heightPixels);
            }

            float y_changed = 0f, x_changed = 0f;

            if (mTouchX != -1f && mTouchY != -1f) {
                y_changed = event.getRawY() - mTouchY;
                x_changed = event.getRawX() - mTouchX;
            }

            // coef is the gradient's move to determine a neutral zone
            float coef = Math.abs (y_changed / x_changed);
            // (d / (float)screen.xdpi) * 2.54f : convert to centimeters
            float xgesturesize = (x_changed / screen.xdpi) * 2.54f;
            // Grows as the finger moves up from its starting point and is at least 1: 320 px up at
            // xdpi 320 gives (1 + 0.5) * 2 = 3, while any downward drift gives 1. Rounded, it
            // divides the seek jump.
            float delta_y = Math.max(1f, ((mInitTouchY - event.getRawY()) / screen.xdpi + 0.5f) * 2f);

            switch (event.getAction()){
                case MotionEvent.ACTION_DOWN:
                    // The current music volume becomes the float base that doVolumeTouch
                    // accumulates into for this touch.
                    mTouchY = mInitTouchY = event.getRawY();
                    mVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                    mTouchAction = TOUCH_NONE;
                    mTouchX = event.getRawX();
                    break;
                case MotionEvent.ACTION_MOVE:
                    // A move is vertical when the slope exceeds 2 and no seek has started in this
                    // touch.
                    if (mTouchAction != TOUCH_SEEK && coef > 2.0f){
                        // Moves under 5% of the range since the last stored point return early
                        // without updating it, so small moves add up. With a range of 1080 px,
                        // about 54 px are needed.
                        if (Math.abs(y_changed / mSurfaceYDisplayRange) < 0.05) {
                            return false;
                        }
                        mTouchY = event.getRawY();
                        mTouchX = event.getRawX();
                        // Volume (Up or Down - Right side)
                        if (!mEnableBrightnessGesture || (int) mTouchX > (screen.widthPixels * 3) / 5){
                            doVolumeTouch(y_changed);
                        }
                        // Brightness (Up or Down - Left side)
                        if (mEnableBrightnessGesture && (int) mTouchX < (screen.widthPixels * 2) / 5){
                            doBrightnessTouch(y_changed);
                        }
                    }else{
                        if(!m_isLive){
                            // Horizontal moves only preview the target time; mTouchX is not
                            // updated here, so the gesture size keeps growing from the last stored
                            // point.
                            doSeekTouch(Math.round(delta_y), xgesturesize, false);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // A plain tap toggles the bars while playing; when not playing it shows them
                    // without a countdown.
                    if (mTouchAction == TOUCH_NONE){
                        if(mVideoView != null && mVideoView.isPlaying()){
                            if(isShowControllBar) {
                                hideControlBar();
                            }else {
                                showControlBar(true);
                            }
                        }else{
                            showControlBar(false);
                        }
                    }
                    // Lifting the finger after a seek gesture commits the seek computed from the
                    // same distance as the last preview.
                    if(mTouchAction == TOUCH_SEEK){
                        if(!m_isLive){
                            doSeekTouch(Math.round(delta_y), xgesturesize, true);
                        }
                    }
                    // Clearing the stored point makes the next touch start with zero deltas.
                    mTouchX = -1f;
                    mTouchY = -1f;
                    break;
            }
            // The event counts as handled only when a volume, brightness or seek gesture claimed
            // this touch.
            result = (mTouchAction != TOUCH_NONE);
        }
        return result;
    }

    // seek delta (milliseconds) per screen height/width
    private static final int SEEK_STEP = 20000;
    // Seek change since last show/datechange cycle
    private long seekvalue = 0;
    /**
     * Raw Y at ACTION_DOWN, the reference for delta_y in onTouchEvent.
     */
    private float mInitTouchY;
    private int mSurfaceYDisplayRange;
    /**
     * Kept as a float so fractional steps from each move add up instead of being truncated away.
     */
    private float mVol;
    private int mVolSave;
    /**
     * @param coef seek call rate limitation
     * @param gesturesize Finger move length in cm
     * @param seek just change show info when false 为假的时候只改变显示信息
     */
    private void doSeekTouch(int coef, float gesturesize, boolean seek){
        //影片播放中时有效
        if(mVideoView.isPlaying()){
            if (coef == 0){
                coef = 1;
            }
            // No unnecessary seek
            if (Math.abs(gesturesize) < 1.f){
                return;
            }
            // or not necessary resume "on seek"
            if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_SEEK){
                return;
            }
            mTouchAction = TOUCH_SEEK;
            long length = m_lDuration;

            long time = m_nCurrentTime;

            // Size of the jump to wind the video forward/rewind.
            int jump = (int) (Math.signum(gesturesize) * ((600000 * Math.pow((gesturesize / 8), 4)) + 3000) / coef);

            // Adjust the jump
            if ((jump > 0) && ((time + jump) > length)){
                jump = (int) (length - time);
            }
            if ((jump < 0) && ((time + jump) < 0)){
                jump = (int) -time;
            }
            showControlBar(false);

            //Jump !
            if (seek && length > 0){
                seekvalue = time + jump;
                view_bottom_bar.setTime(seekvalue);
                mVideoView.seekTo((int)seekvalue);
                showControlBar(true);
            }
            // The preview path always updates the bottom bar's time, even right after a commit.
            seekvalue = time + jump;
            view_bottom_bar.setTime(seekvalue);
        }
    }
    private void initVolume() {
        mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // The stream's maximum volume is the scale that doVolumeTouch maps a full-range swipe
        // onto.
        mAudioMax = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }
    /**
     * @param y_changed  Finger move delta
     */
    private void doVolumeTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_VOLUME) {
            return;
        }
        // A swipe across the whole range changes volume by mAudioMax. With a range of 1080 px and
        // a maximum of 15, moving up 108 px adds 1.5. Only the applied value is clamped, not mVol
        // itself.
        float delta = -((y_changed / mSurfaceYDisplayRange) * mAudioMax);
        mVol += delta;
        int vol = (int) Math.min(Math.max(mVol, 0), mAudioMax);
        if (delta != 0f) {
            setAudioVolume(vol);
        }
    }

    private void setAudioVolume(int vol) {
        // Set silently first; if the read-back level differs, it is set again with FLAG_SHOW_UI,
        // which shows the system volume panel.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, 0);

        int newVol = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (vol != newVol){
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, vol, AudioManager.FLAG_SHOW_UI);
        }

        mTouchAction = TOUCH_VOLUME;
        // Integer percent: volume 7 of 15 gives 700 / 15 = 46.
        int percent = vol * 100 / mAudioMax;
        // 显示音量UI信息
        view_center_loading.showInfoWithVerticalBar(PlayerCenterView.MESSAGE_TYPE.VOLUME,getString(R.string.player_volume),1000, percent);

    }

    private void mute(boolean mute) {
        mMute = mute;
        if (mMute) {
        }
    }
    private void initBrightnessTouch() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        float brightnesstemp;
        // Window brightness -1 means the window follows the system, so 0.6 is used as a starting
        // value until a system value replaces it.
        if (lp.screenBrightness != -1f) {
            brightnesstemp = lp.screenBrightness;
        } else {
            brightnesstemp = 0.6f;
        }
        // Initialize the layoutParams screen brightness
        try {
            // Under automatic mode, it switches to manual and remembers the system brightness
            // scaled to 0..1 for onPause to act on; otherwise a window still following the system
            // takes the system brightness / 255.
            if (android.provider.Settings.System.getInt(getContentResolver(),
                    Settings.System.SCREEN_BRIGHTNESS_MODE) ==
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
                Settings.System.putInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS_MODE,
                        Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
                mRestoreAutoBrightness = android.provider.Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            } else if (brightnesstemp == 0.6f) {
                brightnesstemp = android.provider.Settings.System.getInt(getContentResolver(),
                        Settings.System.SCREEN_BRIGHTNESS) / 255.0f;
            }
        } catch (Settings.SettingNotFoundException | SecurityException e) {
            e.printStackTrace();
        }

        lp.screenBrightness = brightnesstemp;
        getWindow().setAttributes(lp);
        // Runs on the first brightness gesture, and again once onPause has restored automatic
        // brightness.
        mIsFirstBrightnessGesture = false;
    }
    private void doBrightnessTouch(float y_changed) {
        if (mTouchAction != TOUCH_NONE && mTouchAction != TOUCH_BRIGHTNESS)
            return;
        // The first brightness swipe, or the first after onPause, sets up the window brightness
        // before any change is applied.
        if (mIsFirstBrightnessGesture)
            initBrightnessTouch();
        mTouchAction = TOUCH_BRIGHTNESS;

        // Set delta - Only for BRIGHTNESS action.
        float delta = - y_changed / mSurfaceYDisplayRange;
        changeBrightness(delta);
    }
    private void changeBrightness(float delta) {
        // Estimate and adjust Brightness
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Clamped to 0.01..1, so the window never goes fully dark; 0.95 plus 0.2 becomes 1.
        float brightness =  Math.min(Math.max(lp.screenBrightness + delta, 0.01f), 1);
        // Set Brightness
        setWindowBrightness(brightness);
        // percentage of the window brightness
        brightness = Math.round(brightness * 100);
        // 显示亮度UI信息
        view_center_loading.showInfoWithVerticalBar(PlayerCenterView.MESSAGE_TYPE.BRIGHTNESS,getString(R.string.player_brightness) , 1000, (int) brightness);
    }
    private void setWindowBrightness(float brightness) {
        // Changes only this window's brightness through its layout attributes; the system
        // brightness setting is left as it is.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Set Brightness
        lp.screenBrightness = brightness;
        getWindow().setAttributes(lp);
    }

    private void showToast(String text){
        //! show tip
        Toast toast = Toast.makeText(getBaseContext(), text, Toast.LENGTH_SHORT);
        // The toast is centred on screen instead of the default position.
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();

    }

    public static int getDisplayRotation(Activity activity)
    {
        int rotation = 0;
        // Maps the display's Surface.ROTATION_* value to degrees; any other value maps to 0.
        switch (activity.getWindowManager().getDefaultDisplay().getRotation())
        {
            case Surface.ROTATION_90:    rotation = 90;break;
            case Surface.ROTATION_180:   rotation = 180;break;
            case Surface.ROTATION_270:   rotation = 270;break;
            default:                     rotation = 0;break;
        }
        return rotation;
    }

    @SuppressWarnings("deprecation")
    public static DisplayMetrics getDisplayMetrics(Activity activity)
    {
        // A fresh DisplayMetrics object is filled from the default display on every call.
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }

}
