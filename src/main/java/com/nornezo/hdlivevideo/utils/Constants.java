/*
 * Holds app-wide constant strings and key values, mutable static screen width, height and density
 * that start at 0, and a factory for a category object.
 */
package com.nornezo.hdlivevideo.utils;

import com.nornezo.models.datas.CategoryDO;

public class Constants {
    public static final String CLIENT_SRC_NAME = "media.example";

    public static final String DEFAULT_PACKAGE_NAME = "com.nornezo.vod3d";


    public static final String USER_AGENT_KEY = "User-Agent";
    public static final String USER_AGENT_NAME = "wasutv_player1.1";

    // 这两个全局变量是屏幕的高度和宽度,没有则初始化
    public static int screen_width = 0;
    public static int screen_height = 0;
    public static float density = 0;

    public static int wasu_channel = 10000;

    public static String SecureLIVEID = "YOUR_SECURE_LIVE_ID";     // 直播秘钥
    public static String SecureID = "YOUR_SECURE_ID"  ;          // 购买一次排期秘钥


    /**
     * Returns a new CategoryDO with a fixed name, cid, type_name and index 6; the arguments do not
     * affect the result.
     */
    public static CategoryDO getCategory(String name, String cid, String type_name){
        CategoryDO cd = new CategoryDO();
        cd.name = "直播";
        cd.cid = "232";
        cd.type_name = "zb";
        cd.index = 6;
        return cd;
    }
}
