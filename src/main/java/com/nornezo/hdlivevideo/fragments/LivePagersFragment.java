/*
 * Shows live-TV categories as a row of scrollable titles above a ViewPager of list fragments, with
 * pull-to-refresh. onActivityCreated starts an HTTP request. Its success handler parses the JSON
 * into a map keyed by numeric strings, sorts the entries by key, and rebuilds liveTitles and
 * liveFragmentsList. The two lists stay index-aligned, so title i selects page i. initViewPager
 * and initTextView then rebuild the views from that data. Page changes drive showBottomLine, which
 * recolours the titles, slides the underline and scrolls the title strip, with currIndex holding
 * the selected title between calls.
 */
package com.nornezo.hdlivevideo.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.nornezo.common.components.MyProgressDialog;
import com.nornezo.common.https.HttpDataClient;
import com.nornezo.common.utils.Tools;
import com.nornezo.hdlivevideo.R;
import com.nornezo.hdlivevideo.adapters.AssertListFragmentPagerAdapter;
import com.nornezo.models.datas.LiveTypeItem;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.Header;

public class LivePagersFragment extends Fragment {
    /*
     * UI
     */
    private ViewPager mPager;
    private LinearLayout titleLayout;          // 顶部文字区
    HorizontalScrollView mTitleScroll;      //  文字横向滚动
    private ImageView ivBottomLine;         // 标题下划线
    private View mEmptyView;
    private RelativeLayout titleBar;          // 标题栏
    PtrClassicFrameLayout mPtrFrame;

    /*
     * data
     */
    private int currIndex = 0;
    /**
     * Title text for each kept category; entry i matches liveFragmentsList entry i and the click
     * index of title view i.
     */
    private List<String> liveTitles;
    private ArrayList<Fragment> liveFragmentsList;
    AssertListFragmentPagerAdapter mPagerAdapter;
    /**
     * Replaced with the real width in pixels by initWidth; 320 only holds until then.
     */
    int mScreenWidth = 320;                     // 屏幕宽度
    /**
     * Replaced in initWidth by 22dp converted to pixels, then subtracted from every underline
     * position.
     */
    int mLeftPadding = 10;                      // 左边白边
    /**
     * Passed unchanged into every LiveListFragment; nothing in this class changes it.
     */
    private boolean isGrid = false;            // 转换列表方式
    private static final String TAG = "LivePagersFragment";

    public static LivePagersFragment newInstance() {
        LivePagersFragment fragment = new LivePagersFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_live_pagers, null);
        mPager = (ViewPager) view.findViewById(R.id.pager1);
        ivBottomLine = (ImageView) view.findViewById(R.id.iv_bottom_line);
        mEmptyView = view.findViewById(R.id.empty_view);
        titleLayout = (LinearLayout) view.findViewById(R.id.layout01);
        titleBar = (RelativeLayout)view.findViewById(R.id.layout03);
        mTitleScroll = (HorizontalScrollView) view.findViewById(R.id.layout04);
        mPtrFrame = (PtrClassicFrameLayout) view.findViewById(R.id.ptrFrameLayout);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // This only starts the request; the pager and titles are built later in displayView, once
        // content arrives.
        getLiveList();
        initWidth();   //获得屏幕的尺寸
        // Makes sure both lists exist, so checkCanDoRefresh can call liveFragmentsList.size()
        // before any response has been handled.
        initData();

        final PtrHandler ptrHandler = new PtrHandler() {
            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                getLiveList();
            }

            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Falls back to the frame's own content when there is no page, no page view or no
                // visible grid.
                View lst = content;

                if( liveFragmentsList.size() > 0 ){
                    // The pager's current item indexes liveFragmentsList directly, because the
                    // adapter is built from that same list.
                    View viewLayout = liveFragmentsList.get( mPager.getCurrentItem() ).getView();
                    if (viewLayout != null) {
                        View lv = viewLayout.findViewById(R.id.grid_series);
                        if( lv != null && lv.getVisibility() == View.VISIBLE ){
                            lst = lv;
                        }
                    }
                }

                // A pull may start only when the chosen view is already scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, lst, header);
            }
        };

        mPtrFrame.setLastUpdateTimeRelateObject(this);
        mPtrFrame.setPtrHandler(ptrHandler);
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        // Horizontal drags are left to the ViewPager instead of starting a pull.
        mPtrFrame.disableWhenHorizontalMove(true);
        // With false, the refresh begins when the user releases the pull, not as soon as it passes
        // the threshold.
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);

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
        if (getActivity() != null) {
            // Cancels pending HttpDataClient requests for this activity; skipped when the fragment
            // is no longer attached.
            HttpDataClient.cancel(getActivity());
        }
        super.onDestroy();
    }

    private void initData() {
        if (liveFragmentsList == null) {
            liveFragmentsList = new ArrayList<Fragment>();
        }
        if (liveTitles == null) {
            liveTitles = new ArrayList<String>();
        }
    }

    private void initViewPager() {
        // A new adapter is built for every response, replacing the previous one whole.
        mPagerAdapter = new AssertListFragmentPagerAdapter(getChildFragmentManager(), liveFragmentsList, null);
        if (getActivity() == null || mPager == null || mPagerAdapter == null) {
            return;
        }

        mPager.setAdapter(mPagerAdapter);
        mPager.setCurrentItem(0);
        // A refresh builds the pager again, so the previous listener is dropped first.
        mPager.clearOnPageChangeListeners();
        mPager.addOnPageChangeListener(new AssertListOnPageChangeListener());
    }

    private void initWidth() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mLeftPadding = Tools.dip2px(getActivity(), 22);
    }

    private void initTextView(int startIndex) {
        if (getActivity() != null && liveTitles.size() > 0) {
            // Reset because the old title views are removed, so showBottomLine(0) animates from
            // the first title to itself.
            currIndex = 0;
            titleLayout.removeAllViews();
            for (int i = startIndex; i < liveTitles.size(); i++) {
                TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.live_title_text, null);
                String title = liveTitles.get(i);
                tv.setText(title);

                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                tv.setLayoutParams(params);
                tv.setOnClickListener(new AssertListOnClickListener(i));
                titleLayout.addView(tv);
            }
            showBottomLine(0);
            clearTitles(0);
        }

        // Runs even when no title views were built: with zero or one category the title bar is
        // hidden, since there is nothing to switch between.
        if(liveTitles.size() <= 1 ){
            titleBar.setVisibility(View.GONE);
        }
        else{
            titleBar.setVisibility(View.VISIBLE);
        }
    }


    // 标题颜色处理
    private TextView clearTitles(int index){
        // Returns the view at index, coloured as selected, or null when index is past the last
        // child; every other child gets the normal colour.
        TextView retTv = null;

        for( int i=0; i < titleLayout.getChildCount(); ++i ){
            TextView tv = (TextView) titleLayout.getChildAt(i);
            if( i == index ){
                tv.setTextColor( getResources().getColor( R.color.recommend_title_color ) );
                retTv = tv;
            }
            else{
                tv.setTextColor(getResources().getColor(R.color.text_series_color));
            }
        }
        return retTv;
    }


    /**
     * Same lookup as clearTitles without recolouring: the child at index, or null when out of
     * range.
     */
    private TextView getCurrentTextView(int index){
        TextView retTv = null;
        for( int i=0; i < titleLayout.getChildCount(); ++i ){
            TextView tv = (TextView) titleLayout.getChildAt(i);
            if( i == index ){
                retTv = tv;
            }
        }
        return retTv;
    }


    private void showBottomLine(int index) {
        TextView oldTextView = getCurrentTextView(currIndex);
        currIndex = index;
        TextView currentTv = clearTitles(currIndex);

        // Centres the underline under a title, then shifts it left by mLeftPadding: left 100,
        // right 200, line width 40 and padding 30 give (300-40)/2-30 = 100.
        int oldPos = (oldTextView.getLeft()+oldTextView.getRight() - ivBottomLine.getWidth()) / 2 - mLeftPadding;   // 上一个位置
        int newPos = (currentTv.getLeft()+currentTv.getRight() - ivBottomLine.getWidth()) / 2 - mLeftPadding;   // 当前位置的 int
        // Clamps the target so the line never ends up more than 6px left of its origin, as can
        // happen for the first title.
        if( newPos <= -6 ){
            newPos = -6;
        }

        Animation animation = new TranslateAnimation(oldPos, newPos, 0, 0);
        if (animation != null) {
            animation.setFillAfter(true);// 图片停在动画结束位置
            animation.setDuration(300);   //每次切换时间
            ivBottomLine.startAnimation(animation);
        }

        // 标题栏滚动
        int scrollPos = currentTv.getLeft() - (mScreenWidth - currentTv.getWidth())/2;
        // Centres the selected title on screen: left 400 and width 100 on a 1080px screen give
        // 400-490 = -90, which HorizontalScrollView clamps to 0.
        mTitleScroll.smoothScrollTo(scrollPos, 0);
    }

    private void getLiveList(){
        RequestParams params = new RequestParams();
        // The same handler serves both the first load and every pull-to-refresh.
        HttpDataClient.get("http://clientapi.media.example/Phone/live", params, livListResponseHandler);
    }

    AsyncHttpResponseHandler livListResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onStart() {
            // The progress dialog also appears for each pull-to-refresh request.
            MyProgressDialog.display(getActivity());
        }

        @Override
        public void onRetry() {
        }

        @Override
        public void onSuccess(int statusCode, org.apache.http.Header[] headers, String content) {
            // An empty body leaves the current pages as they are; only non-empty content rebuilds
            // them.
            if (!TextUtils.isEmpty(content)) {
                displayView(content);
            }
        }

        // A failure changes nothing and the old pages stay; onFinish still closes the dialog and
        // the refresh header.
        @Override
        public void onFailure(int statusCode, org.apache.http.Header[] headers, byte[] responseBody, Throwable error) {
        }

        @Override
        public void onProgress(int bytesWritten, int totalSize) {
        }

        @Override
        public void onFinish() {
            // Runs after success or failure and ends both the dialog and any pull started through
            // onRefreshBegin.
            MyProgressDialog.closeDialog();
            mPtrFrame.refreshComplete();
        }
    };

    /**
     * 类型数据
     * @param content
     */
    private void displayView(String content){
       HashMap hs;
       Type type;
       JsonParser parser = new JsonParser();
       JsonElement element;

        // Malformed JSON becomes null, which leads to an empty category list and the empty view.
        try {
            element = parser.parse(content);
        } catch (JsonSyntaxException e) {
            element = null;
        }

        // Values are deserialized as LiveTypeItem, which the cast in the entry loop relies on;
        // keys stay strings.
        type = new TypeToken<HashMap<String, LiveTypeItem>>() {  }.getType();
        hs = null;
        if (element != null) {
            hs = new GsonBuilder().serializeNulls().create().fromJson(element, type);
        }

        // The lists are cleared in place rather than replaced with new objects.
        if(liveFragmentsList == null)
          liveFragmentsList = new ArrayList<Fragment>();
        else
          liveFragmentsList.clear();

        if(liveTitles == null)
          liveTitles = new ArrayList<String>();
        else
          liveTitles.clear();

        if (hs != null) {
            List<Map.Entry<String, Object>> infoIds =
                    new ArrayList<Map.Entry<String, Object>>(hs.entrySet());

            // 对HashMap中的key 进行排序
            Collections.sort(infoIds, new Comparator<Map.Entry<String, Object>>() {
                public int compare(Map.Entry<String, Object> o1, Map.Entry<String, Object> o2) {
                    // Keys must parse as integers or parseInt throws; the order is numeric, so key
                    // 10 follows 9 rather than 1.
                    return (Integer.parseInt(o1.getKey()) - Integer.parseInt(o2.getKey()));
                }
            });

            for (int i = 0; i < infoIds.size(); i++) {
                Map.Entry<String, Object> entry = infoIds.get(i);
                String key = entry.getKey();
                LiveTypeItem value = (LiveTypeItem) entry.getValue();
                // Skips categories with no items and the one whose livetype_name equals this
                // literal; each kept category adds one title and one page, which keeps the two
                // lists aligned.
                if (value.data.size() > 0 && !"求索频道".equals(value.livetype_name)) {
                    liveTitles.add(value.livetype_name);
                    liveFragmentsList.add(LiveListFragment.newInstance(key, value,isGrid));
                }
            }
        }

        // Runs even when no category was kept, which leaves an empty pager and a hidden title bar.
        initViewPager();
        initTextView(0);


        // The empty view shows again when a later refresh yields no categories.
        if( null != liveFragmentsList && liveFragmentsList.size() > 0 ){
            mEmptyView.setVisibility(View.GONE);
        } else {
            mEmptyView.setVisibility(View.VISIBLE);
        }
    }

    //标题点击处理
    public class AssertListOnClickListener implements View.OnClickListener {
        private int index = 0;

        public AssertListOnClickListener(int position) {
            index = position;
        }

        @Override
        public void onClick(View v) {
            // Recolours at once; setCurrentItem then fires onPageSelected to move the underline,
            // except when index is already the current page.
            clearTitles(index);
            mPager.setCurrentItem(index);
        }
    }

    private class AssertListOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float v1, int v2) {

        }

        @Override
        public void onPageSelected(int position) {
            // Only selection is handled, so the underline jumps when a page is selected rather
            // than following the drag.
            showBottomLine(position);
        }
    }

}
