/*
 * Plain MediaController subclass; useFastForward decides whether the fast-forward and rewind
 * buttons are shown.
 */
package com.nornezo.player.widget.media;

import android.content.Context;
import android.widget.MediaController;

/**
 * 挂在 IjkVideoView 上的系统媒体控制器。
 */
public class AndroidMediaController extends MediaController {

    public AndroidMediaController(Context context, boolean useFastForward) {
        super(context, useFastForward);
    }
}
