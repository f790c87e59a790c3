package com.nornezo.player.interfaces;

/**
 * 播放界面各控制栏的回调：控制栏上的每次按键都通过它交给播放界面处理。
 */
public interface OnPlayerControllListener {

    /** 全屏按钮 */
    void onFullScreen(boolean isFullScreen);

    /** 返回按钮 */
    void onBack();

    /** 播放/暂停按钮 */
    void onPlay();

    /** 播放下一个 */
    void onPlayNext();

    /** 锁屏按钮，锁屏状态已在左侧栏切换 */
    void onLock();

    /** 收藏按钮 */
    void onFav();

    /** 下载 */
    void onDownload(boolean bHigh);

    /** 每次按键都先报告一次，播放界面据此推迟自动隐藏控制栏 */
    void onClickEvent(String eventName);

    /**
     * 进度条拖动结束
     * @param position 拖到的位置占总时长的比例，0 到 1
     */
    void onSeekTo(float position);

    /** 设置按钮 */
    void onPlayerStting(String sttingType);
}
