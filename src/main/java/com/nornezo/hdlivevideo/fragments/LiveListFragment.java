/*
 * Shows the live channels of one type in a grid and opens the player when one is tapped.
 * onCreateView reads the arguments, then initData fills the grid, either from the LiveTypeItem's
 * map or from a list handed in earlier through setData, and initEvent wires the click. setData
 * builds a new LiveItemAdapter each time and attaches it only once the grid exists. A list set
 * before the view is created is therefore kept in mDatasList and attached later by initData.
 */
package com.nornezo.hdlivevideo.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.umeng.analytics.MobclickAgent;
import com.nornezo.hdlivevideo.MyApplication;
import com.nornezo.hdlivevideo.R;
import com.nornezo.hdlivevideo.WasuDetailPlayerActivity;
import com.nornezo.hdlivevideo.adapters.LiveItemAdapter;
import com.nornezo.hdlivevideo.utils.Constants;
import com.nornezo.models.datas.AssetItem;
import com.nornezo.models.datas.LiveListItem;
import com.nornezo.models.datas.LiveTypeItem;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class LiveListFragment extends Fragment {

    private static final String TAG = "LiveListFragment";

    public static LiveListFragment newInstance(String key, LiveTypeItem data, boolean isGrid) {
        LiveListFragment newFragment = new LiveListFragment();
        Bundle args = new Bundle();
        args.putString("KEY", key);
        args.putSerializable("DATA", data);
        args.putBoolean("ISGRID", isGrid);
        newFragment.setArguments(args);
        return newFragment;
    }

    String mKey;
    LiveTypeItem mData;
    GridView mGridSeries;
    View mEmptyView;
    PtrClassicFrameLayout mPtrFrame;
    boolean isGrid = false;

    @SuppressWarnings("unchecked")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = null;
        // With no container, nothing is inflated or read and null is returned, so the fragment has
        // no view.
        if (container != null) {
            view = inflater.inflate(R.layout.fragment_live_list, null);
            mGridSeries = (GridView) view.findViewById(R.id.grid_series);
            mEmptyView = view.findViewById(R.id.empty_view);
            if (getArguments() != null) {
                if (getArguments().containsKey("KEY")) {
                    mKey = getArguments().getString("KEY");
                }
                if (getArguments().containsKey("DATA")) {
                    mData = (LiveTypeItem) getArguments().getSerializable("DATA");
                }
                if (getArguments().containsKey("ISGRID")) {
                    isGrid = getArguments().getBoolean("ISGRID");
                }
            }

            // The views must be found before initData and initEvent, which use mGridSeries
            // directly.
            initData();
            initEvent();
        }

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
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

    /**
     * The empty view is set first so the grid shows it whenever the adapter has no rows.
     */
    private void initData() {
        mGridSeries.setEmptyView(mEmptyView);
        if (mData != null) {
            // Channels are listed in the map's iteration order, and the keys are dropped. mData
            // takes precedence over any list set through setData.
            Map<String, LiveListItem> map = mData.data;
            Iterator<Map.Entry<String, LiveListItem>> entriesdata = map.entrySet().iterator();
            List<LiveListItem> datas = new ArrayList<LiveListItem>();
            while (entriesdata.hasNext()) {
                Map.Entry<String, LiveListItem> entrydata = entriesdata.next();
                LiveListItem liveListItem = entrydata.getValue();
                datas.add(liveListItem);
            }
            setData(datas);
        } else if (mDatasList != null) {
            setData(mDatasList);
        }
    }

    List<LiveListItem> mDatasList;

    /**
     * datas must be non-null, because LiveItemAdapter loops over it. A new adapter is built rather
     * than reusing the old one because LiveItemAdapter.setData appends instead of replacing.
     */
    public void setData(List<LiveListItem> datas) {
        mDatasList = datas;
        mGridAdapter = new LiveItemAdapter(getActivity(), datas);
        if (mGridSeries != null) {
            mGridSeries.setAdapter(mGridAdapter);
        }
    }

    LiveItemAdapter mGridAdapter;

    private void initEvent() {
        mGridSeries.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getItem returns the AssetItem built by LiveItemAdapter, so the cast holds.
                AssetItem item = (AssetItem) mGridAdapter.getItem(position);
                // The player activity gets the item's info as "url", the category from
                // Constants.getCategory as "DATA", and the whole item as "DETAIL".
                Bundle bd = new Bundle();
                bd.putString("url", item.info);
                bd.putSerializable("DATA", Constants.getCategory("直播", null, null));
                bd.putSerializable("DETAIL", item);
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("name", item.title);
                // Logs a "PlayLive" event with the channel title under "name".
                MobclickAgent.onEvent(MyApplication.mContext, "PlayLive", map);
                Intent intent = new Intent(getActivity(), WasuDetailPlayerActivity.class);
                intent.putExtras(bd);
                startActivity(intent);
            }
        });
    }
}
