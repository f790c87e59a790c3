/*
 * Serializable pair of a bitrate label and its stream URL.
 */
package com.nornezo.models.datas;

import java.io.Serializable;

/**
 * 一个码率的播放地址
 */
public class PlayUrlInfo implements Serializable {
    public String bitrate;
    public String url;
}
