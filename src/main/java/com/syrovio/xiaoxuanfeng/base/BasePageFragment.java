package com.syrovio.xiaoxuanfeng.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

/**
 * Page of a ViewPager that loads its data lazily: fetchData() runs once, when the view exists and
 * the page is shown to the user for the first time.
 */
public abstract class BasePageFragment extends Fragment {
    private boolean viewReady;
    private boolean fetched;

    public abstract void fetchData();

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        viewReady = true;
        fetchIfVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        fetchIfVisible();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        viewReady = false;
    }

    private void fetchIfVisible() {
        if (viewReady && !fetched && getUserVisibleHint()) {
            fetched = true;
            fetchData();
        }
    }
}
