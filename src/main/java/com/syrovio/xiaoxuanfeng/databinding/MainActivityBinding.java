package com.syrovio.xiaoxuanfeng.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.view.tablayout.CommonTabLayout;

/**
 * Binding of layout main_activity, as the data binding compiler would generate it: the layout has
 * no variables, only the view with id tabLayout.
 */
public class MainActivityBinding extends ViewDataBinding {
    public final CommonTabLayout tabLayout;

    public MainActivityBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        tabLayout = (CommonTabLayout) root.findViewById(R.id.tabLayout);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    protected void executeBindings() {
    }

    @Override
    public void invalidateAll() {
    }

    @Override
    public boolean hasPendingBindings() {
        return false;
    }
}
