/*
 * Episode model read from one JSON object.
 */
package com.nornezo.models.datas;

import com.nornezo.models.BaseBean;

import org.json.JSONObject;

/**
 * 剧集, episode_no 为排序用的集数
 */
public class AssetDramaItem extends BaseBean {
    public String episode_no;

    public AssetDramaItem(JSONObject json) {
        // Checked first so a missing key or JSON null leaves episode_no null instead of the string
        // optString would return.
        if (!isNull(json, "episode_no"))
            episode_no = json.optString("episode_no");
    }
}
