package com.nornezo.models.datas;

import com.nornezo.models.BaseBean;

import org.json.JSONObject;

/**
 * 直播节目单. No field of it is read in the app, so the constructor keeps nothing from the JSON.
 */
public class LiveListBillItem extends BaseBean {

    public LiveListBillItem(JSONObject json) {
    }
}
