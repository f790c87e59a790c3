package com.nornezo.hdlivevideo.adapters;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * One page a fragment. The state adapter removes the pages of an adapter that is replaced, so
 * after a refresh the pager shows the newly built fragments.
 */
public class AssertListFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Fragment> mFragments;

    /**
     * The titles are shown by the fragment's own title bar, so the pager keeps none.
     */
    public AssertListFragmentPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, List<String> titles) {
        super(fm);
        this.mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
