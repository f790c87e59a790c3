/*
 * Plain serializable category record, so it can travel as an intent extra.
 */
package com.nornezo.models.datas;

import java.io.Serializable;

/**
 * 分类信息
 */
public class CategoryDO implements Serializable {
    public String name;
    public String cid;
    public String type_name;
    public int show_type;
    public int show_list_type;
    public String statisticName;
    public int index;
}
