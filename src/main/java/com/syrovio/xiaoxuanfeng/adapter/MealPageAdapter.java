/*
 * Pager adapter that pairs a list of fragments with a list of channels. The fragment at a position
 * is that page, and the channel at the same position gives its tab title, so both lists must stay
 * aligned index by index.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrovio.xiaoxuanfeng.bean.MealChannel;

import java.util.List;

public class MealPageAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> mFagments;
    private List<MealChannel> mChannels;

    public MealPageAdapter(FragmentManager fm, List<Fragment> mFagments, List<MealChannel> mChannels) {
        super(fm);
        this.mFagments = mFagments;
        this.mChannels = mChannels;
    }

    @Override
    public Fragment getItem(int position) {
        return mFagments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the channel list, so the fragment list needs at least as many
        // entries or getItem fails for the extra positions.
        return mChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels == null ? "" : mChannels.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {

        // POSITION_NONE makes the ViewPager drop and rebuild every page on notifyDataSetChanged,
        // so swapped fragments or channels take effect.
        return POSITION_NONE;
    }

}
