/*
 * Shared app-wide values: client identifiers, the User-Agent header pair, mutable screen metrics,
 * a channel number and the main category list. The static block fills categoryMainList once, when
 * the class loads, in a fixed order, and getCategory searches it.
 */
package com.nornezo.common.utils;

import com.nornezo.models.datas.CategoryDO;

import java.util.ArrayList;
import java.util.List;

public class Constants
{
	public final static String CLIENT_SRC_NAME = "videoservice.example";
	public final static String DEFAULT_PACKAGE_NAME = "com.nornezo.vod3d";

	public final static String USER_AGENT_KEY = "User-Agent";
	public final static String USER_AGENT_NAME = "wasutv_player1.1";
	
	/**
	 * Screen metrics stay 0 until something assigns them, so code that divides by them before then
	 * gets zero or a division error.
	 */
	public static int screen_width = 0;
	public static int screen_height = 0;
	public static float density = 0;

	public static int wasu_channel = 10000;

	public static String SecureLIVEID="YOUR_SECURE_LIVE_ID";
	public static String SecureID="YOUR_SECURE_ID";
	
	/**
	 * The list is public and mutable, so additions elsewhere change what getCategory can find.
	 */
	public static List<CategoryDO> categoryMainList = new ArrayList<CategoryDO>();

	static {
		CategoryDO cd = null;
		cd = new CategoryDO();
		// This first entry is given no cid, so a search by cid alone can only find the later
		// entries.
		cd.name = "直播";
		cd.type_name = "zb";
		cd.show_type = 3;
		cd.show_list_type = 3;
		cd.statisticName = "zhibo";
		categoryMainList.add(cd);

		cd = new CategoryDO();
		cd.name = "电视剧";
		cd.cid = "11";
		cd.type_name = "dsj";
		cd.show_type = 2;
		cd.show_list_type = 2;
		cd.statisticName = "dianshiju";
		categoryMainList.add(cd);
		cd = new CategoryDO();
		cd.name = "电影";
		cd.cid = "1";
		cd.show_type = 2;
		cd.show_list_type = 2;
		cd.type_name = "dy";
		cd.statisticName = "dianying";
		categoryMainList.add(cd);
		cd = new CategoryDO();
		cd.name = "综艺";
		cd.cid = "37";
		cd.show_type = 1;
		cd.show_list_type = 1;
		cd.type_name = "zy";
		cd.statisticName = "zongyi";
		categoryMainList.add(cd);
		cd = new CategoryDO();
		cd.name = "生活";
		cd.cid = "137";
		cd.type_name = "sh";
		cd.show_type = 1;
		cd.show_list_type = 1;
		cd.statisticName = "shenghuo";
		categoryMainList.add(cd);
	}

	/**
	 * An entry matches when any non-null argument equals its field, and the first match in list
	 * order wins. For example, getCategory(null, "1", null) returns the 电影 entry. With all three
	 * arguments null, it returns null.
	 */
	public static CategoryDO getCategory(String name, String cid,
			String type_name) {
		for (CategoryDO cdo : categoryMainList) {
			if ((name != null && name.equals(cdo.name))
					|| (cid != null && cid.equals(cdo.cid))
					|| (type_name != null && type_name.equals(cdo
							.type_name))) {
				return cdo;
			}
		}
		return null;
	}

}
