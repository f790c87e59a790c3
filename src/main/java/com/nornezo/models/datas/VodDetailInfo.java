package com.nornezo.models.datas;

import java.io.Serializable;

/**
 * 点播详情 (only held by BaseFragment)
 */
public class VodDetailInfo implements Serializable {
}
