/*
 * Builds one media asset record from a JSON object. Each known key is copied into a public field
 * only when the base-class isNull check passes, so a missing key leaves the field at its default:
 * null, 0, or "" for desc. Nested objects and arrays become AdExtendsItem, LiveListBillItem,
 * AssetDramaItem and ArtSubsetItem instances. The episode list is reordered by sortDramadatas
 * based on total_count, so total_count must be read before dramadata.
 */
package com.nornezo.models.datas;

import com.nornezo.common.utils.StringUtils;
import com.nornezo.models.BaseBean;
import com.nornezo.models.item.AdExtendsItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssetItem extends BaseBean {
    public String id;
    public String title;
    public String pic;
    public String intropic;
    public String vodfee_type;
    /**
     * Starts as "" rather than null, so desc stays empty when "abstract" is absent.
     */
    public String desc = "";
	public AdExtendsItem ad_extends;
	public String updatetime;
	public LiveListBillItem livebill;
	public String total_count;
	public String url;
	public String info;
	public String type;
	public String typestr;
	public String director;
	public String actor;
	public int length;
	public String fee;
	public int hits;
	public String source;
	public String category;
	public String classname;
    public List<AssetDramaItem> dramadata;
	public String episode_select;
	public String uptime;
	public String series;
	public String column_url;
	public String wap_url;
	public List<ArtSubsetItem> artsubsets;
	public int drama;

	public AssetItem() {
	}

    public AssetItem(JSONObject json) throws JSONException {
    	super();

		if (!isNull(json, "id"))
			id = json.optString("id");

		if (!isNull(json, "name"))
			title = json.optString("name");

		// Read after "name", so when both keys exist "title" wins and "name" serves only as a
		// fallback.
		if (!isNull(json, "title"))
			title = json.optString("title");

		if (!isNull(json, "pic"))
			pic = json.optString("pic");

		if (!isNull(json, "intropic"))
			intropic = json.optString("intropic");

		if (!isNull(json, "vodfee_type"))
			vodfee_type = json.optString("vodfee_type");

		if (!isNull(json, "abstract"))
			desc = json.optString("abstract");

		if (!isNull(json, "ad_extends")) {
			// optJSONObject gives null when the value is not an object, so a string under
			// "ad_extends" leaves the field null.
			JSONObject obj = json.optJSONObject("ad_extends");
			if (obj != null) {
				ad_extends = new AdExtendsItem(obj);
			}
		}

		if (!isNull(json, "updatetime"))
			updatetime = json.optString("updatetime");

		if (!isNull(json, "livebill")) {
			JSONObject obj = json.optJSONObject("livebill");
			if (obj != null) {
				livebill = new LiveListBillItem(obj);
			}
		}

		if (!isNull(json, "total_count"))
			total_count = json.optString("total_count");

		if (!isNull(json, "url"))
			url = json.optString("url");

		if (!isNull(json, "info"))
			info = json.optString("info");

		if (!isNull(json, "type"))
			type = json.optString("type");

		if (!isNull(json, "typestr"))
			typestr = json.optString("typestr");

		if (!isNull(json, "director"))
			director = json.optString("director");

		if (!isNull(json, "actor"))
			actor = json.optString("actor");

		// optInt yields 0 when the value cannot be converted to a number.
		if (!isNull(json, "length"))
			length = json.optInt("length");

		if (!isNull(json, "fee"))
			fee = json.optString("fee");

		if (!isNull(json, "hit")) {
			String temp = json.optString("hit");
			if (!StringUtils.isEmpty(temp)) {
				try {
					hits = Integer.parseInt(temp);
				} catch (NumberFormatException e) {
				}
			}
		}

		// Read after "hit", so "hits" overrides it. A value such as "12a" fails to parse and
		// leaves the earlier value in place.
		if (!isNull(json, "hits")) {
			String temp = json.optString("hits");
			if (!StringUtils.isEmpty(temp)) {
				try {
					hits = Integer.parseInt(temp);
				} catch (NumberFormatException e) {
				}
			}
		}

		if (!isNull(json, "source"))
			source = json.optString("source");

		if (!isNull(json, "category"))
			category = json.optString("category");

		if (!isNull(json, "class"))
			classname = json.optString("class");

		if (!isNull(json, "dramadata")) {
			JSONArray artJson = json.optJSONArray("dramadata");
			// An empty array leaves dramadata null rather than an empty list.
			if (artJson != null && artJson.length() > 0) {
				dramadata = new ArrayList<AssetDramaItem>();
				for (int i = 0; i < artJson.length(); i++) {
					// getJSONObject throws JSONException for a non-object element, which aborts
					// the whole constructor.
					JSONObject obj = artJson.getJSONObject(i);
					if(obj != null) {
						dramadata.add(new AssetDramaItem(obj));
					}
				}
				
				if(dramadata.size()>0){
					int count = 0;
					try{
						// A null or non-numeric total_count throws NumberFormatException, leaving
						// count at 0.
						count = Integer.parseInt(total_count);
					}catch(NumberFormatException e){}
					boolean isComplete = false;
					// For example, total_count "20" with 20 parsed episodes sets isComplete true,
					// while 18 episodes leaves it false.
					if(count == dramadata.size()){
						isComplete = true;
					}
					dramadata = sortDramadatas(dramadata,isComplete);
				}
			}
		}

		if (!isNull(json, "episode_select"))
			episode_select = json.optString("episode_select");

		if (!isNull(json, "uptime"))
			uptime = json.optString("uptime");

		if (!isNull(json, "series"))
			series = json.optString("series");

		if (!isNull(json, "column_url"))
			column_url = json.optString("column_url");

		if (!isNull(json, "wap_url"))
			wap_url = json.optString("wap_url");

		if (!isNull(json, "artsubsets")) {
			JSONArray subJson = json.optJSONArray("artsubsets");
			// Same pattern as dramadata, but no sorting is applied.
			if (subJson != null && subJson.length() > 0) {
				artsubsets = new ArrayList<ArtSubsetItem>();
				for (int i = 0; i < subJson.length(); i++) {
					JSONObject obj = subJson.getJSONObject(i);
					if(obj != null) {
						artsubsets.add(new ArtSubsetItem(obj));
					}
				}
			}
		}

		if (!isNull(json, "drama"))
			drama = json.optInt("drama");
    }
    
	@Override
	public String toString() {
		return super.toString();
	}
}
