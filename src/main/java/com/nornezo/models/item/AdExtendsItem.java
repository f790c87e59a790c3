package com.nornezo.models.item;

import com.nornezo.models.BaseBean;

import org.json.JSONObject;

/**
 * 广告扩展信息. No field of it is read in the app, so the constructor keeps nothing from the JSON.
 */
public class AdExtendsItem extends BaseBean {

    public AdExtendsItem(JSONObject json) {
    }
}
