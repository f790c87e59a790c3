/*
 * Video surface that drives an IjkMediaPlayer through a small state machine, where mCurrentState
 * is what the player has reached and mTargetState is what callers asked for. setVideoPath releases
 * any player and posts resume, which calls openVideo only when no player exists. The internal
 * listeners update the state first and then forward to the listeners set by the player screen.
 * start, pause and seekTo called before preparation are remembered, and onPrepared applies the
 * seek and start.
 */
package com.nornezo.player.widget.media;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.MediaController;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornezo.player.R;

import java.io.IOException;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

/**
 * 播放视图：setVideoPath 之后，等调用方这一轮设置（监听等）做完再打开并准备码流，不等画面；
 * 画面（surface）建好后再接上。播放器的事件（包括打开时的错误）转给播放界面设置的监听。
 */
public class IjkVideoView extends SurfaceView implements MediaController.MediaPlayerControl {

    // 播放器状态
    private static final int STATE_ERROR = -1;
    private static final int STATE_IDLE = 0;
    private static final int STATE_PREPARING = 1;
    private static final int STATE_PREPARED = 2;
    private static final int STATE_PLAYING = 3;
    private static final int STATE_PAUSED = 4;
    private static final int STATE_PLAYBACK_COMPLETED = 5;

    /**
     * The last path given to setVideoPath; openVideo and setHudView read it.
     */
    private String mPath;
    // 当前状态和要到达的状态：准备好之前调用 start 只记下目标，准备好后再播放
    private int mCurrentState = STATE_IDLE;
    private int mTargetState = STATE_IDLE;
    private IjkMediaPlayer mMediaPlayer = null;
    private SurfaceHolder mSurfaceHolder = null;
    /**
     * Milliseconds to seek to once prepared. 0 means none, so a request to seek to exactly 0
     * before preparation is not replayed.
     */
    private int mSeekWhenPrepared = 0;
    private int mCurrentBufferPercentage = 0;
    private MediaController mMediaController;
    private TableLayout mHudView;

    private IMediaPlayer.OnPreparedListener mOnPreparedListener;
    private IMediaPlayer.OnCompletionListener mOnCompletionListener;
    private IMediaPlayer.OnErrorListener mOnErrorListener;
    private IMediaPlayer.OnInfoListener mOnInfoListener;
    private IMediaPlayer.OnBufferingUpdateListener mOnBufferingUpdateListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Registered here so surfaceCreated can attach the display to a player that was opened
        // earlier.
        getHolder().addCallback(mSHCallback);
    }

    public void setVideoPath(String path) {
        mPath = path;
        // A new path drops any seek remembered for the previous one.
        mSeekWhenPrepared = 0;
        // Passing false keeps the target state, so a start requested before the new stream opens
        // still takes effect once it is prepared.
        release(false);
        // 已被 resume 打开的不再重开
        post(new Runnable() {
            public void run() {
                // Running on a later message-loop turn means listeners set right after
                // setVideoPath are already in place when openVideo forwards an error.
                resume();
            }
        });
    }

    private void openVideo() {
        // The previous player is released first, so this view holds a single player.
        release(false);
        mMediaPlayer = new IjkMediaPlayer();
        mMediaPlayer.setOnPreparedListener(mPreparedListener);
        mMediaPlayer.setOnCompletionListener(mCompletionListener);
        mMediaPlayer.setOnErrorListener(mErrorListener);
        mMediaPlayer.setOnInfoListener(mInfoListener);
        mMediaPlayer.setOnBufferingUpdateListener(mBufferingUpdateListener);
        mCurrentBufferPercentage = 0;
        try {
            mMediaPlayer.setDataSource(mPath);
            // The surface may not exist yet; in that case surfaceCreated attaches it later.
            if (mSurfaceHolder != null) {
                mMediaPlayer.setDisplay(mSurfaceHolder);
            }
            mMediaPlayer.prepareAsync();
            mCurrentState = STATE_PREPARING;
        } catch (IOException | IllegalArgumentException e) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // Opening errors go through the same handler as player errors, so either the caller's
            // listener or the default toast-and-complete path runs.
            mErrorListener.onError(mMediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    public void setMediaController(MediaController controller) {
        mMediaController = controller;
        mMediaController.setMediaPlayer(this);
        mMediaController.setAnchorView(this);
        // Enabled only in a playback state; onPrepared turns it on.
        mMediaController.setEnabled(isInPlaybackState());
    }

    /**
     * 信息面板：显示播放地址
     */
    public void setHudView(TableLayout hudView) {
        mHudView = hudView;
        TextView path = new TextView(getContext());
        // Shows the path current at call time; a later setVideoPath does not change this text.
        path.setText(mPath);
        mHudView.addView(path);
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        mOnInfoListener = l;
    }

    public void setOnBufferingUpdateListener(IMediaPlayer.OnBufferingUpdateListener l) {
        mOnBufferingUpdateListener = l;
    }

    private IMediaPlayer.OnPreparedListener mPreparedListener = new IMediaPlayer.OnPreparedListener() {
        public void onPrepared(IMediaPlayer mp) {
            mCurrentState = STATE_PREPARED;
            mMediaController.setEnabled(true);
            if (mSeekWhenPrepared != 0) {
                seekTo(mSeekWhenPrepared);
            }
            // A start requested before preparation only recorded the target, and it is carried out
            // here after any pending seek.
            if (mTargetState == STATE_PLAYING) {
                start();
            }
            if (mOnPreparedListener != null) {
                mOnPreparedListener.onPrepared(mp);
            }
        }
    };

    private IMediaPlayer.OnCompletionListener mCompletionListener = new IMediaPlayer.OnCompletionListener() {
        public void onCompletion(IMediaPlayer mp) {
            mCurrentState = STATE_PLAYBACK_COMPLETED;
            // The target also becomes completed, which clears any pending start.
            mTargetState = STATE_PLAYBACK_COMPLETED;
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
        }
    };

    private IMediaPlayer.OnErrorListener mErrorListener = new IMediaPlayer.OnErrorListener() {
        public boolean onError(IMediaPlayer mp, int what, int extra) {
            mCurrentState = STATE_ERROR;
            mTargetState = STATE_ERROR;
            // If the caller's listener returns true, it has handled the error; otherwise the
            // default handling below runs.
            if (mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra)) {
                return true;
            }
            // 默认处理：提示无法播放，并当作播放结束
            Toast.makeText(getContext(), R.string.player_error_msg, Toast.LENGTH_SHORT).show();
            // Reusing the completion listener makes the screen treat an unplayable stream like one
            // that has ended.
            if (mOnCompletionListener != null) {
                mOnCompletionListener.onCompletion(mp);
            }
            return true;
        }
    };

    private IMediaPlayer.OnInfoListener mInfoListener = new IMediaPlayer.OnInfoListener() {
        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
            if (mOnInfoListener != null) {
                mOnInfoListener.onInfo(mp, what, extra);
            }
            return true;
        }
    };

    private IMediaPlayer.OnBufferingUpdateListener mBufferingUpdateListener = new IMediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(IMediaPlayer mp, int percent) {
            mCurrentBufferPercentage = percent;
            if (mOnBufferingUpdateListener != null) {
                mOnBufferingUpdateListener.onBufferingUpdate(mp, percent);
            }
        }
    };

    // 画面建好后接到播放器上，画面销毁时断开；播放器本身不受影响
    private SurfaceHolder.Callback mSHCallback = new SurfaceHolder.Callback() {
        public void surfaceCreated(SurfaceHolder holder) {
            mSurfaceHolder = holder;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        }

        public void surfaceDestroyed(SurfaceHolder holder) {
            mSurfaceHolder = null;
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(null);
            }
        }
    };

    /**
     * 释放播放器
     * @param cleartargetstate 为假时保留目标状态，resume 重新打开后据此继续
     */
    public void release(boolean cleartargetstate) {
        // Does nothing when no player exists, so repeated calls are harmless.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            if (cleartargetstate) {
                mTargetState = STATE_IDLE;
            }
        }
    }

    public void stopPlayback() {
        if (mMediaPlayer != null) {
            // Unlike release, this stops the player first and always clears the target, so a later
            // resume does not restart playback by itself.
            mMediaPlayer.stop();
            mMediaPlayer.release();
            mMediaPlayer = null;
            mCurrentState = STATE_IDLE;
            mTargetState = STATE_IDLE;
        }
    }

    /** 暂停界面时释放播放器 */
    public void suspend() {
        // If the screen was playing, the kept target makes onPrepared call start again after
        // resume.
        release(false);
    }

    /** 重新打开 suspend 释放的码流 */
    public void resume() {
        if (mMediaPlayer == null) {
            // Reopens mPath, and a seek still pending from before is applied once the new player
            // is prepared.
            openVideo();
        }
    }

    /** 本应用没有后台播放 */
    public boolean isBackgroundPlayEnabled() {
        return false;
    }

    /** 没有后台播放，不会进入后台 */
    public void enterBackground() {
    }

    /** 没有后台播放，没有要停的 */
    public void stopBackgroundPlay() {
    }

    /**
     * True only for PREPARED, PLAYING, PAUSED and PLAYBACK_COMPLETED with a live player; the
     * player's own methods are called only then.
     */
    private boolean isInPlaybackState() {
        return mMediaPlayer != null && mCurrentState != STATE_ERROR
                && mCurrentState != STATE_IDLE && mCurrentState != STATE_PREPARING;
    }

    @Override
    public void start() {
        if (isInPlaybackState()) {
            mMediaPlayer.start();
            mCurrentState = STATE_PLAYING;
        }
        // The target is set even when the player is not ready, so onPrepared starts playback
        // later.
        mTargetState = STATE_PLAYING;
    }

    @Override
    public void pause() {
        // The call to the player is skipped when it is not playing, but the target still becomes
        // paused, so onPrepared will not start playback.
        if (isInPlaybackState() && mMediaPlayer.isPlaying()) {
            mMediaPlayer.pause();
            mCurrentState = STATE_PAUSED;
        }
        mTargetState = STATE_PAUSED;
    }

    /** @return 总时长（毫秒），未准备好时为 0 */
    @Override
    public int getDuration() {
        return isInPlaybackState() ? (int) mMediaPlayer.getDuration() : 0;
    }

    @Override
    public int getCurrentPosition() {
        // Returns 0 before preparation, after a release and after an error.
        return isInPlaybackState() ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    /** 未准备好时记下位置，准备好后再跳 */
    @Override
    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            mMediaPlayer.seekTo(msec);
            mSeekWhenPrepared = 0;
        } else {
            // Overwrites any earlier pending seek, so only the last one is applied.
            mSeekWhenPrepared = msec;
        }
    }

    @Override
    public boolean isPlaying() {
        return isInPlaybackState() && mMediaPlayer.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        return mCurrentBufferPercentage;
    }

    @Override
    public boolean canPause() {
        // canPause and both seek checks are fixed true, so MediaController never disables its
        // pause or seek buttons.
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return 0;
    }
}
