/*
 * Base for the app's detail-screen fragments, holding the state they share: detail and asset data,
 * category, selected id and a related-item click listener, all set from outside through setData
 * and the setters. The lifecycle methods add Umeng page tracking in onResume and onPause, and
 * measure the screen once the activity exists. initDatas builds a loading ProgressDialog that
 * showProgress toggles and that releaseProgress or onDestroy dismiss and drop. The other init
 * hooks are empty for subclasses to fill.
 */
package com.nornezo.hdlivevideo.fragments;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.FrameLayout;

import com.umeng.analytics.MobclickAgent;
import com.nornezo.common.components.OnRelatedClickListener;
import com.nornezo.hdlivevideo.R;
import com.nornezo.models.datas.AssetItem;
import com.nornezo.models.datas.CategoryDO;
import com.nornezo.models.datas.VodDetailInfo;

import java.util.List;

public abstract class BaseFragment extends Fragment {

    private static final String TAG = "BaseFragment";
    protected View mRemoteView;
    protected FrameLayout mContentFrame;
    protected OnRelatedClickListener mListener;
    protected List<AssetItem> mRelatedList;
    private AlertDialog.Builder mDialogBuilder;
    private AlertDialog mAlertDialog;
    protected ProgressDialog mProgress;
    protected VodDetailInfo mDetailData = null;
    protected CategoryDO mCategoryType = null;
    protected AssetItem mAssetData = null;
    protected String mSelectId;
    public void setAssetData(AssetItem data)
    {
        mAssetData = data;
    }

    public BaseFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        getScreenWidthAndHeight();
    }
    
    @Override
    public void onDestroyView() {
    	super.onDestroyView();
    }

    /**
     * TAG is private, so subclasses that call super also record a page named after this base
     * class, in addition to any page of their own.
     */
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
     * Dismissing here keeps the dialog from outliving the fragment. Nulling it makes any later
     * showProgress call do nothing.
     */
    @Override
    public void onDestroy() {
    	if(mProgress != null) {
    		mProgress.dismiss();
    		mProgress = null;
    	}
        super.onDestroy();
    }

    protected void initTitleBar() {
    }

    protected void initActionBar() {

    }

    protected void initViews() {

    }

    /**
     * Each call builds a fresh dialog and replaces mProgress, so subclasses that call this on
     * every refresh, such as LiveDetailFragment, get a new dialog each time. It needs an attached
     * activity, since both the dialog and getString use it.
     */
    protected void initDatas() {
        mProgress = new ProgressDialog(getActivity());
        mProgress.setTitle("");
        mProgress.setMessage(getString(R.string.player_loading_msg));
        mProgress.setIndeterminate(true);
        getScreenWidthAndHeight();
    }

    public void setData(CategoryDO category, VodDetailInfo detailInfo) {
    	
    }

    /**
     * A null category keeps the previous mCategoryType, while the other three values are
     * overwritten even when they are null.
     */
    public void setData(CategoryDO category, AssetItem detailData, VodDetailInfo detailInfo, String selectId, boolean isRefleshRelated) {
        mDetailData = detailInfo;
        if (category != null) {
            this.mCategoryType = category;
        }
        this.mAssetData = detailData;
        this.mSelectId = selectId;
    	
    }
    public void setAdVisibility(boolean isShow) {

    }

    /**
     * Does nothing before initDatas or after releaseProgress, when mProgress is null.
     */
    protected void showProgress(boolean isShow) {
    	if(mProgress != null) {
	        if (isShow) {
	            mProgress.show();
	        } else {
	            mProgress.dismiss();
	        }
    	}
    }

    protected void releaseProgress() {
    	if(mProgress != null) {
    		mProgress.dismiss();
    		mProgress = null;
    	}
    }

    protected void initEvents() {
    }

    private int mScreenWidth;
    private int mScreenHeight;

    /**
     * getActivity() must be non-null, which holds from onActivityCreated on.
     */
    private void getScreenWidthAndHeight() {
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels;
        mScreenHeight = dm.heightPixels;
    }

    public void setRelated(String url) {
    }

    public void setRelatedClickListener(OnRelatedClickListener listener) {
        this.mListener = listener;
    }

    public boolean nextRelated(String videoId) {
        return false;
    }
}
