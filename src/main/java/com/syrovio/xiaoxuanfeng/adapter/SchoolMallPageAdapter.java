/*
 * Pager adapter for the school mall: the ShopMallFragment at a position is that page, and the
 * channel at the same index names its tab. The two lists must therefore line up one to one.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.syrovio.xiaoxuanfeng.bean.MealChannel;
import com.syrovio.xiaoxuanfeng.fragment.ShopMallFragment;

import java.util.List;

public class SchoolMallPageAdapter extends FragmentStatePagerAdapter {

    private List<ShopMallFragment> mFagments;
    private List<MealChannel> mChannels;

    public SchoolMallPageAdapter(FragmentManager fm, List<ShopMallFragment> mFagments, List<MealChannel> mChannels) {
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
        // The page count follows the channel list, so there must be a fragment for every channel
        // position or getItem fails.
        return mChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mChannels == null ? "" : mChannels.get(position).getTitle();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE makes the ViewPager discard and recreate every page whenever
        // notifyDataSetChanged runs, so changed lists are reflected.
        return POSITION_NONE;
    }

}
