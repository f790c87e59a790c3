package com.nornezo.models.datas;

import com.nornezo.models.BaseBean;

import org.json.JSONObject;

/**
 * 子集. No field of it is read in the app, so the constructor keeps nothing from the JSON.
 */
public class ArtSubsetItem extends BaseBean {

    public ArtSubsetItem(JSONObject json) {
    }
}
