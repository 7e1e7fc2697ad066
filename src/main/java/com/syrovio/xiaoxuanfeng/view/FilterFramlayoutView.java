/*
 * Overlay panel for entering a minimum and a maximum price. Tapping the backdrop hides the panel.
 * Confirming hides it and passes both field texts as raw strings to filterResult if one is set.
 * Clear empties the two fields without notifying anyone. Views are found through ButterKnife after
 * the layout is inflated into this view.
 */
package com.syrovio.xiaoxuanfeng.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.syrovio.xiaoxuanfeng.R;

public class FilterFramlayoutView extends FrameLayout {
    @BindView(R.id.tv_max_price_des)
    TextView tvMaxPriceDes;
    @BindView(R.id.min_price)
    EditText minPrice;
    /**
     * Holds the maximum price; its text is passed as the second argument of onCertainResult.
     */
    @BindView(R.id.editText2)
    EditText editText2;
    @BindView(R.id.menu_content)
    LinearLayout menuContent;
    @BindView(R.id.bottom_view)
    View bottomView;
    @BindView(R.id.tv_certain)
    View certain;
    @BindView(R.id.tv_clear)
    TextView tvClear;
    public FilterFramlayoutView(@NonNull Context context) {
        super(context);
        init();
    }

    public FilterFramlayoutView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public FilterResult filterResult;
    private void init() {
        // Passing this as the root attaches the layout to this view, so ButterKnife.bind(this)
        // right after can find the @BindView ids.
        inflate(getContext(), R.layout.filter_fragment_layout,this);
        ButterKnife.bind(this);
        bottomView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setVisibility(View.GONE);
            }
        });
        // An empty listener makes the menu clickable, so taps inside it are used up instead of
        // reaching the backdrop behind it.
        menuContent.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {}});
            certain.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setVisibility(View.GONE);
                    // A missing callback still hides the panel. Unparsed text is reported, so an
                    // untouched field arrives as an empty string.
                    if(filterResult!=null)
                    filterResult.onCertainResult(minPrice.getText().toString(),editText2.getText().toString());
                }
            });
        tvClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the inputs are reset. The panel stays open and filterResult is not called.
                minPrice.setText("");
                editText2.setText("");
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    public FilterResult getFilterResult() {
        return filterResult;
    }

    public void setFilterResult(FilterResult filterResult) {
        this.filterResult = filterResult;
    }

    public interface   FilterResult{
        void onCertainResult(String minPrice, String maxPrice);
    }
}
