package com.nornezo.common;

import android.content.Context;

import com.nornezo.utils.Tools;

/**
 * 播放地址解析: resolves a play address through com.nornezo.utils.Tools.getUrl
 */
public class WasuPlayUtil {
    private static WasuPlayUtil mInstance = null;
    private Context mContext = null;

    /**
     * The Context of the latest call is kept, so a finished one is not used later.
     */
    public static synchronized WasuPlayUtil getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new WasuPlayUtil();
        }
        mInstance.mContext = context;
        return mInstance;
    }

    public String getRealPlayUrl(String cid, String vid, String name, String url) {
        return Tools.getUrl(mContext, cid, vid, name, url, false);
    }
}
