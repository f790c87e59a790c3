package com.nornezo.models.datas;

import java.io.Serializable;

/**
 * 直播频道, filled by Gson from the category list
 */
public class LiveListItem implements Serializable {
    public String id;
    public String name;
    public String url;
    public String pic;
    public String logo;
    public String desc;
}
