/*
 * Shows one centred TextView built in code, with no layout file, data loading or listeners; a new
 * view is made on each onCreateView.
 */
package com.syrovio.xiaoxuanfeng.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 拼团申请
 */
public class FragmentSsmApply extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        TextView textView = new TextView(getContext());
        textView.setGravity(Gravity.CENTER);
        // The empty-state message is hard-coded rather than taken from a string resource, so
        // resource qualifiers do not localise it.
        textView.setText("暂无拼团申请");
        return textView;
    }
}
