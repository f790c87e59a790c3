package com.nornezo.models.datas;

import com.nornezo.common.utils.StringUtils;
import com.nornezo.models.BaseBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 频道节目单: list holds the programmes of each day from today on, in date order, so
 * list.get(0) is today. "foreshow" maps dates (yyyy-MM-dd) to that day's programmes.
 */
public class LiveDetailDO extends BaseBean {
    public List<List<LiveForeshowDO>> list;

    /**
     * serverDate is the reply's Date header (RFC 1123); without one, or when it does not parse,
     * today comes from the device clock.
     */
    public LiveDetailDO(JSONObject json, String serverDate) throws JSONException {
        Date now = new Date();
        if (!StringUtils.isEmpty(serverDate)) {
            try {
                now = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US).parse(serverDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        // 默认时区下的日期
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(now);

        list = new ArrayList<List<LiveForeshowDO>>();
        if (!isNull(json, "foreshow")) {
            JSONObject foreshow = json.getJSONObject("foreshow");
            List<String> days = new ArrayList<String>();
            Iterator<String> keys = foreshow.keys();
            while (keys.hasNext()) {
                String day = keys.next();
                // 今天以前的节目不显示
                if (day.compareTo(today) >= 0) {
                    days.add(day);
                }
            }
            Collections.sort(days);
            for (String day : days) {
                JSONArray items = foreshow.getJSONArray(day);
                List<LiveForeshowDO> programmes = new ArrayList<LiveForeshowDO>();
                for (int i = 0; i < items.length(); i++) {
                    JSONObject obj = items.getJSONObject(i);
                    LiveForeshowDO item = new LiveForeshowDO();
                    item.starttime = obj.optString("starttime");
                    item.name = obj.optString("name");
                    programmes.add(item);
                }
                list.add(programmes);
            }
        }
    }
}
