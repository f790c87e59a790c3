package com.nornezo.common.components;

/**
 * 相关推荐点击监听 (BaseFragment only keeps one)
 */
public interface OnRelatedClickListener {
}
