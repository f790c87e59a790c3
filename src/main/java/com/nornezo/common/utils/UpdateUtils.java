package com.nornezo.common.utils;

/**
 * App key constants, one per client variant, held as plain strings; the class has no behaviour.
 */
public class UpdateUtils {
	
	public static final String VOD_3D_KEY = "YOUR_VOD_3D_APP_KEY";//3d key

	public static final String LIVE_TV_KEY = "YOUR_LIVE_TV_APP_KEY";
	
	public static final String HD_LIVE_VIDEO_KEY = "YOUR_HD_LIVE_VIDEO_APP_KEY";

	public static final String LIVE_VIDEO_KEY = "YOUR_LIVE_VIDEO_APP_KEY";
	
	public static final String VOD_VARIETY_KEY = "YOUR_VOD_VARIETY_APP_KEY";//综艺的key

}
