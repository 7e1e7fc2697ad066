/*
 * Reuses SlidingTabLayout's strip and selection logic without a ViewPager. setTabData adds every
 * fragment to the container in one transaction and builds one tab per entity. updateTabs, which
 * runs on each selection, then swaps each tab's top icon and shows only the current fragment.
 * entities, fragments and fragmentManager are null until setTabData, and updateTabs returns early
 * while they are, so a selection made earlier only recolours titles.
 */
package com.syrovio.xiaoxuanfeng.view.tablayout;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.AttributeSet;
import android.widget.TextView;

import com.syrovio.xiaoxuanfeng.view.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;

/**
 * Bottom tab bar: each tab shows a title under its selected or unselected icon, and selecting a tab
 * shows its fragment in the container and hides the others.
 */
public class CommonTabLayout extends SlidingTabLayout {
    private ArrayList<CustomTabEntity> entities;
    private ArrayList<Fragment> fragments;
    private FragmentManager fragmentManager;

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Tab i belongs to fragments.get(i); all fragments are added to containerId.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntities, FragmentActivity activity, int containerId, ArrayList<Fragment> fragments) {
        // Tab i and fragment i are paired by index, so both lists must be in the same order.
        this.entities = tabEntities;
        this.fragments = fragments;
        fragmentManager = activity.getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (Fragment fragment : fragments) {
            transaction.add(containerId, fragment);
        }
        transaction.commit();
        // Old tabs are dropped so a repeated call does not pile them up. current keeps its value,
        // so the tab first shown as selected is whatever current already held (0 in a new view).
        tabs.removeAllViews();
        for (CustomTabEntity entity : tabEntities) {
            // A small gap between the icon that updateTabs sets and the title under it.
            addTab(entity.getTabTitle()).setCompoundDrawablePadding(dp(2));
        }
        // Applies the icons and the first show/hide pass; until then every added fragment stays
        // visible.
        updateTabs();
    }

    @Override
    protected void updateTabs() {
        // The base class recolours the titles and scrolls to the current tab first.
        super.updateTabs();
        if (entities == null) return;
        for (int i = 0; i < entities.size(); i++) {
            CustomTabEntity entity = entities.get(i);
            ((TextView) tabs.getChildAt(i)).setCompoundDrawablesWithIntrinsicBounds(0,
                    i == current ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon(), 0, 0);
        }
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        for (int i = 0; i < fragments.size(); i++) {
            if (i == current) transaction.show(fragments.get(i));
            else transaction.hide(fragments.get(i));
        }
        transaction.commit();
    }
}
