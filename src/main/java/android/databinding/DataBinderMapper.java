package android.databinding;

import android.view.View;

import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.databinding.MainActivityBinding;

/**
 * What the data binding compiler generates for this app: maps a layout id to its binding class.
 * DataBindingUtil creates it; ViewDataBinding reads TARGET_MIN_SDK.
 */
class DataBinderMapper {
    static final int TARGET_MIN_SDK = 19;

    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        if (layoutId == R.layout.main_activity) {
            return new MainActivityBinding(bindingComponent, view);
        }
        return null;
    }
}
