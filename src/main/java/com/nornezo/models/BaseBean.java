/*
 * Base of the JSON-built models: a null-or-absent key check and the episode sort that AssetItem
 * uses. Serializable, so the models can travel in Bundles.
 */
package com.nornezo.models;

import com.nornezo.common.utils.Tools;
import com.nornezo.models.datas.AssetDramaItem;

import java.io.Serializable;
import java.util.List;

import org.json.JSONObject;

public class BaseBean implements Serializable {

    /**
     * 键不存在或值为 JSON null 时返回 true
     */
    public boolean isNull(JSONObject json, String key) {
        return json.isNull(key);
    }

    /**
     * 剧集排序, 交给 common.utils.Tools.sortDramadatas (sort 为 true 时升序)
     */
    public List<AssetDramaItem> sortDramadatas(List<AssetDramaItem> dramadatas, boolean sort) {
        return Tools.sortDramadatas(dramadatas, sort);
    }
}
