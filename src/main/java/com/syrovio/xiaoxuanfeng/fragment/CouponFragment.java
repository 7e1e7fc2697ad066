/*
 * Returns a bare View with no content or listeners, so this page is only a blank placeholder
 * wherever a pager or indicator hosts it.
 */
package com.syrovio.xiaoxuanfeng.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 优惠券页：CouponActivity 自己在列表里显示优惠券，这里只是指示器的空白页
 */
public class CouponFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return new View(getContext());
    }
}
