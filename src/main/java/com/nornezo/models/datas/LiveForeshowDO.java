package com.nornezo.models.datas;

import java.io.Serializable;

/**
 * 节目预告: start time ("HH:mm", as TimeTools.getTimeStr) and programme name
 */
public class LiveForeshowDO implements Serializable {
    public String starttime;
    public String name;
}
