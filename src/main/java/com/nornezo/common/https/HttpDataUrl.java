/*
 * Endpoint addresses for the client's live, replay, on-demand, recommendation, search and settings
 * requests, kept as string constants. Each constant is the shared base plus a path, except the
 * outside IP lookup, which has its own full address. Most paths end in a key segment and a slash,
 * such as "id/" or "cid/", so a value can be appended straight to the string. The live catalog
 * path instead holds a literal "$param" token. The search suggestion and search keyword constants
 * have the same path.
 */
package com.nornezo.common.https;

/**直播,点播,回看Url
 */
public class HttpDataUrl {
    /**
     * Private, so other classes reach the service only through the public constants built from it;
     * changing it moves every endpoint except the IP lookup.
     */
    private static final String BASE_URL="http://clientapi.videoservice.example/";
    /**直播列表,回看*/
    public static final String URL_LIVE_REC_LIST = BASE_URL + "Phone/liveRecList";
    
    /**直播列表分类*/
    public static final String URL_LIVE_CATALOG_LIST = BASE_URL + "Phone/liveList/get/$param";
    
    /**直播列表*/
    public static final String URL_LIVE_LIST = BASE_URL + "Phone/live";
    /**直播详情*/
    public static final String URL_LIVE_DETAIL = BASE_URL + "Phone/liveinfo/id/";

    /**推荐列表*/
    public static final String URL_RECOMMEND_LIST = BASE_URL + "Phone/home";
    /**推荐首页列表*/
    public static final String URL_RECOMMEND_HOME_LIST = BASE_URL + "Phone/home2";
    /**分类列表过滤*/
    public static final String URL_VIDEO_LIST_FILTER = BASE_URL + "Phone/checkIndex/cid/";

    /**栏目信息*/
    public static final String URL_COLUMNINFO = BASE_URL + "Phone/columninfo/id/";
    /**点播列表*/
    public static final String URL_VIDEO_LIST = BASE_URL + "Phone/listed2/cid/";
    /**点播详情*/
    public static final String URL_VIDEO_DETAIL = BASE_URL + "Phone/vodinfo/id/";
    /**付费点播详情*/
    public static final String URL_VIDEO_FEE_DETAIL = BASE_URL + "Phone/vodinfo2/id/";

    /**获取相关推荐*/
    public static final String URL_VIDEO_RELATED_LIST = BASE_URL + "Phone/relatedVod/id/";
    /**获取相关推荐 (rdjj)*/
    public static final String URL_RD_RELATED_LIST = BASE_URL + "Phone/rdjjrelatedVod/id/";
    /**付费点播列表*/
    public static final String URL_VIDEO_FEE_LIST = BASE_URL + "Phone/vodfeelist/cid/";
    /**获取客户端设置*/
    public static final String URL_CLIENT_SETTING = BASE_URL + "Phone/settings";
    /**获取客户外网IP地址*/
    public static final String URL_GET_CLIENT_IP = "http://pv.sohu.com/cityjson?ie=utf-8";

    /**启动页广告推荐*/
    public static final String URL_LAUNCHER = BASE_URL + "Phone/adverrec";

    /**多集点播同步信息*/ 
    public static final String URL_TV_SYNCHRONIZE = BASE_URL + "Phone/serializeStatic/id/";

    /**获取搜索推荐*/    
    public static final String URL_SEARCH_RECOM = BASE_URL + "Phone/getSearchRecom";
    /**获取搜索热词*/
    public static final String URL_VIDEO_SEARCH_HOTKEYWORD = BASE_URL + "Phone/hotKeywords";

    /**获取搜索建议*/
    public static final String URL_SEARCH_SUGGESTION = BASE_URL + "Phone/getKeyword/k/";
    /**搜索视频*/
    public static final String URL_VIDEO_SEARCH = BASE_URL + "Phone/search/keyword/";
    /**得到搜索关键词*/
    public static final String URL_SEARCH_KEYWORD = BASE_URL + "Phone/getKeyword/k/";

}
