/*
 * Shows a live channel's programme schedule: a horizontal strip of day buttons above a list of
 * that day's programmes, with pull-to-refresh over the list. The schedule comes either as a
 * LiveDetailDO in the arguments or from an HTTP request for the channel id, whose handler parses
 * the first JSON object and passes it on. Both routes end in setData, which rebuilds the day
 * buttons and a fresh LiveDetailAdapter for day 0. Pulling down reruns initDatas and so repeats
 * the same route. onActivityCreated must read the arguments and call initViews before initDatas,
 * because setData writes into the views found there.
 */
package com.nornezo.hdlivevideo.fragments;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.nornezo.common.https.HttpDataClient;
import com.nornezo.common.utils.Constants;
import com.nornezo.common.utils.TimeTools;
import com.nornezo.common.utils.Tools;
import com.nornezo.hdlivevideo.MyApplication;
import com.nornezo.hdlivevideo.R;
import com.nornezo.hdlivevideo.adapters.LiveDetailAdapter;
import com.nornezo.models.datas.LiveDetailDO;
import com.nornezo.models.datas.LiveForeshowDO;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.List;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;

public class LiveDetailFragment extends BaseFragment implements View.OnClickListener {
    private static final String TAG = "LiveDetailFragment";
    private HorizontalScrollView horizontalScrollView;

    private PtrClassicFrameLayout mPtrFrame;

    /**
     * onActivityCreated reads the arguments back under the same "VID" and "DATA" keys.
     */
    public static LiveDetailFragment newInstance(String vId, LiveDetailDO data) {
        LiveDetailFragment newFragment = new LiveDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("VID", vId);
        bundle.putSerializable("DATA", data);
        newFragment.setArguments(bundle);
        return newFragment;
    }

    /**
     * Hides BaseFragment's mDetailData, which is a VodDetailInfo. Code in this class reads this
     * LiveDetailDO field, while the base setData writes the other one.
     */
    LiveDetailDO mDetailData;
    String mVId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_live_detail, container, false);
        return view;
    }

    /**
     * super runs first so the base class measures the screen. initViews must come before
     * initDatas, since setData uses detailFilter, the list and mPtrFrame.
     */
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getArguments() != null) {
            if (getArguments().containsKey("VID")) {
                mVId = getArguments().getString("VID");
            }
            if (getArguments().containsKey("DATA")) {
                mDetailData = (LiveDetailDO) getArguments().getSerializable("DATA");
            }
        }
        initViews();
        initDatas();
        initEvents();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private ListView live_detail_listview = null;
    private LiveDetailAdapter mAdapter = null;
    private LinearLayout detailFilter = null;

    @Override
    protected void initViews() {
        super.initViews();

        live_detail_listview = (ListView) getView().findViewById(R.id.live_detail_listview);
        detailFilter = (LinearLayout) getView().findViewById(R.id.detail_filter);
        LinearLayout empty_view = (LinearLayout) getView().findViewById(R.id.all_none);
        live_detail_listview.setEmptyView(empty_view);
        horizontalScrollView = (HorizontalScrollView) getView().findViewById(R.id.detail_live_filter);
        mPtrFrame = (PtrClassicFrameLayout) getView().findViewById(R.id.ptr_wasu_detail_live);
        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                initDatas();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A refresh can start only when the list is scrolled to its top; the content view
                // is checked instead if the list is missing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, (live_detail_listview != null ? live_detail_listview : content), header);
            }
        });
        // The pull has resistance 1.7, and a refresh triggers once the pull reaches 1.2 times the
        // header height. The header takes 200 ms to spring back and 1000 ms to hide after a
        // refresh.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // Ignoring horizontal drags keeps sideways swipes from starting a refresh.
        mPtrFrame.disableWhenHorizontalMove(true);
        // false makes the refresh start on release rather than during the pull, and the header
        // stays shown until refreshComplete.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        mCategoryType = Constants.getCategory("直播", null, null);
        // With argument data, a refresh only redraws the same data and never fetches. The URL is
        // used only when no data was passed and the id is non-empty. If neither is present,
        // nothing is shown and nothing calls refreshComplete.
        if (mDetailData != null) {
            setData(mDetailData);
        }
        if (mDetailData == null) {

            if (!TextUtils.isEmpty(mVId)) {
                getLiveDataList("http://clientapi.example/Phone/liveinfo/id/" + mVId);
            }
        }
    }

    @Override
    protected void initEvents() {
        super.initEvents();
    }

    @Override
    public void onClick(View arg0) {

    }

    /**
     * params is empty, so the id travels only in the URL path.
     */
    private void getLiveDataList(String url) {
        RequestParams params = new RequestParams();
        HttpDataClient.get(url, params, liveDataResponseHandler);
    }

    /**
     * Kept as a field, so every refresh reuses one handler. Only onSuccess and onFinish do work,
     * so a failed request leaves the screen as it was.
     */
    AsyncHttpResponseHandler liveDataResponseHandler = new JsonHttpResponseHandler() {

        @Override
        public void onRetry() {
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onSuccess(int statusCode, Header[] headers, JSONArray response) {
            // An empty or null array leaves the screen unchanged; onFinish closes the refresh
            // header.
            if (response != null && response.length() > 0) {
                // The server's Date header is used as the current time reference
                String datatime = null;
                // The first "Date" header wins. With no Date header, datatime stays null and is
                // passed on as null.
                for (Header header : headers) {
                    if ("Date".equals(header.getName())) {
                        datatime = header.getValue();
                        break;
                    }
                }

                LiveDetailDO liveDetail = null;
                // On a parse error liveDetail stays null, so setData(null) empties the day strip
                // and leaves the list as it was.
                try {
                    liveDetail = new LiveDetailDO(response.getJSONObject(0), datatime);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                setData(liveDetail);
            }
        }

        @Override
        public void onProgress(int bytesWritten, int totalSize) {
        }

        @Override
        public void onFinish() {
            // Runs after success and failure alike, so the refresh header always closes.
            mPtrFrame.refreshComplete();
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
        }
    };

    /**
     * The buttons are removed first so that repeated calls, such as one on every refresh, never
     * stack duplicates. This removal runs even for null data or a detached fragment, where nothing
     * else changes.
     */
    private void setData(LiveDetailDO data) {
        detailFilter.removeAllViews();
        if (getActivity() != null && data != null) {
            List<List<LiveForeshowDO>> list = data.list;
            if (list != null && list.size() > 0) {
                int leng = list.size();
                // TimeTools.getTimeList must return at least leng labels, one per day index.
                List<String> strs = TimeTools.getTimeList(leng);
                // All the buttons share this one LayoutParams object.
                LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(Tools.dip2px(MyApplication.mContext, 80), LinearLayout.LayoutParams.MATCH_PARENT);
                for (int i = 0; i < leng; i++) {
                    final Button bt = new Button(getActivity());
                    bt.setText(strs.get(i));
                    if (i == 0) {
                        bt.setBackgroundResource(R.mipmap.detail_select_bg);
                    } else {
                        bt.setBackgroundResource(R.mipmap.detail_no_select_bg);
                    }
                    bt.setTextColor(ContextCompat.getColor(getActivity(), R.color.text_series));
                    bt.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
                    bt.setLayoutParams(param);
                    // The tag holds the day index that the click handler uses to pick
                    // list.get(tag) and to decide on the highlight.
                    bt.setTag(i);
                    bt.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // Every sibling is reset before the clicked button is marked, so only
                            // the clicked button shows the selected background.
                            Button b = (Button) arg0;
                            LinearLayout ll = (LinearLayout) b.getParent();
                            int len = ll.getChildCount();
                            for (int i = 0; i < len; i++) {
                                ((Button) ll.getChildAt(i)).setBackgroundResource(R.mipmap.detail_no_select_bg);
                            }
                            bt.setBackgroundResource(R.mipmap.detail_select_bg);

                            // Example: tapping the third button gives tag 2, so the adapter shows
                            // list.get(2) with no playing mark and the list scrolls to its top.
                            // Tag 0 brings back day 0's list and scrolls to the playPos computed
                            // when the adapter was built.
                            int tag = (Integer) arg0.getTag();
                            if (mAdapter != null) {
                                mAdapter.setId(tag);
                                mAdapter.setData(list.get(tag));
                                mAdapter.notifyDataSetChanged();
                            }
                            if (tag == 0) {
                                live_detail_listview.setSelection(mAdapter.getPlayPosition());
                            } else {
                                live_detail_listview.setSelection(0);
                            }
                        }
                    });

                    detailFilter.addView(bt);
                }

                if (getActivity() != null) {
                    // The adapter is built anew on each call, so fresh data replaces its list and
                    // playPos and it shows day 0, as the buttons do.
                    mAdapter = new LiveDetailAdapter(getActivity(), list.get(0), TimeTools.getTimeStr(System.currentTimeMillis()));
                    live_detail_listview.setAdapter(mAdapter);
                    // Scrolls so the row playing now is at the top. Its position comes from the
                    // device clock passed above, not from the response's Date header.
                    live_detail_listview.setSelection(mAdapter.getPlayPosition());
                }
            }
            // With zero or one day there is nothing to choose, so the strip is hidden.
            if ( detailFilter.getChildCount() <= 1) {
                horizontalScrollView.setVisibility(View.GONE);
            } else {
                horizontalScrollView.setVisibility(View.VISIBLE);
            }
            // Needed for the argument-data path, where no HTTP onFinish runs to close the header.
            mPtrFrame.refreshComplete();
        }
    }

}
