/*
 * Static helpers for the player screens: dp-to-pixel conversion, resolving a play address through
 * WasuPlayUtil, taking the last path segment of a URL, watch-progress percentages, picking a
 * bitrate entry and sorting episodes by number.
 */
package com.nornezo.common.utils;

import android.content.Context;
import android.text.TextUtils;

import com.nornezo.common.WasuPlayUtil;
import com.nornezo.models.datas.AssetDramaItem;
import com.nornezo.models.datas.PlayUrlInfo;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Tools {
	/**
	 * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
	 */
	public static int dip2px(Context context, float dipValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel: 10dp at density 1.5 gives
		// 15.5, which truncates to 15.
		return (int) (dipValue * scale + 0.5f);
	}

    public static String getPlayUrl(Context context, String url, String timestamp, boolean isLive, String name, String cid, String vid ){
    	String playUrl = "";
		// An empty URL skips resolution and returns "". Any exception during resolution is printed
		// and also leaves "".
		if (!StringUtils.isEmpty(url)) {
			final String defaultUrl = url;

			try {
					playUrl = WasuPlayUtil.getInstance(context).getRealPlayUrl(cid,vid,name,defaultUrl);
			} catch (NullPointerException nex)
			{
				nex.printStackTrace();
			} catch (Exception ex)
			{
				ex.printStackTrace();
			}
			com.nornezo.utils.Tools.e("播放地址:" + playUrl);
		}
		
    	return playUrl;
    }
    
	public static String getVideoIdFromUrl(String url) {
		if (TextUtils.isEmpty(url)) {
			return "";
		}
		// "a/b/123" gives "/123" and then "123". A trailing slash gives "", and so does a URL
		// whose only slash is at index 0.
		return (url.length() > 0 && url.lastIndexOf("/") > 0) ? url
				.substring(url.lastIndexOf("/"), url.length()).replaceAll("/",
						"") : "";
	}

    /**
     * 观看百分比 (多剧集)
     * @param duration
     * @param time
     * @return
     */
    public static String playPresent(long duration, long time){
        int present = 0;
        if(0 != duration){
            // Integer percent, truncated: a duration of 200 with a time of 180 gives 90. A
            // duration of 0 keeps 0%.
            present =  (int)((time*100) / duration);
        }

        // At 90% or above it reports completion instead of a percentage.
        return (present >= 90) ? "播放完成" : "已观看" + present + "%";
    }
    
    /**
     * 是否已观看完成 (观看百分比不低于90%)
     * @param duration
     * @param time
     * @return
     */
    public static boolean isPlayFinish(long duration, long time){
        int present = 0;
        if(0 != duration){
            present =  (int)((time*100) / duration);
        }

        // Uses the same 90% threshold as playPresent, so the two agree for the same inputs.
        return (present >= 90) ? true : false;
    }
    
    /**
     * 返回列表中最后一个码率为超清、高清或标清的播放地址
     * @param vods
     * @return
     */
    public static PlayUrlInfo getPlayUrl(List<PlayUrlInfo> vods){
    	PlayUrlInfo playUrl = null;
    	// The loop never breaks, so a later matching entry replaces an earlier one. It returns
    	// null when nothing matches, and a null list throws.
    	for (PlayUrlInfo vod : vods) {
			if ("超清".equals(vod.bitrate)) {
				playUrl = vod;
			} else if ("高清".equals(vod.bitrate)) {
				playUrl = vod;
			} else if ("标清".equals(vod.bitrate)) {
				playUrl = vod;
			}
		}
		
    	return playUrl;
    }
    
    public static List<AssetDramaItem> sortDramadatas(List<AssetDramaItem> dramadatas, boolean sort) {
		try { 
		// Sorts the given list in place and returns that same list. Ascending when sort is true.
		Collections.sort(dramadatas, new Comparator<AssetDramaItem>() { 
		public int compare(AssetDramaItem arg0, AssetDramaItem arg1) { 
		// A non-numeric or null episode_no throws here; the catches below swallow it and the list
		// is still returned.
		Integer hit0 = Integer.parseInt(arg0.episode_no); 
		Integer hit1 = Integer.parseInt(arg1.episode_no); 
		if(sort)
		    { 
		    return hit0.compareTo(hit1); 
		    }
		else
		    { 
		    return hit1.compareTo(hit0); 
		    } 
		    } 
		}); 
		} catch (NumberFormatException nex) {

		} catch (NullPointerException nex) {

		} catch (Exception ex) {

		} 
		return dramadatas; 
	}
}
