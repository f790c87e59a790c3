package com.nornezo.models.datas;

import java.io.Serializable;
import java.util.Map;

/**
 * 直播分类: its name and its channels by key, filled by Gson from the category list
 */
public class LiveTypeItem implements Serializable {
    public String livetype_name;
    public Map<String, LiveListItem> data;
}
