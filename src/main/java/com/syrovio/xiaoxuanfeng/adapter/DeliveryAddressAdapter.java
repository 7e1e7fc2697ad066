/*
 * Binds delivery addresses to item_delivery_address rows and forwards every row action to one
 * DeliveryAddressListener along with the row's bean: a default-checkbox change, edit and delete.
 * Each bind builds the address text, sets the checkbox from isDefault and installs fresh
 * listeners, so a recycled holder reports the bean it now shows. The listener must be set through
 * setDeliveryAddressListener before any row is touched, since the handlers call it without a null
 * check.
 */
package com.syrovio.xiaoxuanfeng.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syrovio.xiaoxuanfeng.R;
import com.syrovio.xiaoxuanfeng.bean.DeliveryAddressBean;

import java.util.List;

public class DeliveryAddressAdapter extends BaseQuickAdapter<DeliveryAddressBean, BaseViewHolder> {
    private DeliveryAddressListener deliveryAddressListener;
    /**
     * Holds the adapter position of the most recently bound row whose isDefault is 1. It stays -1
     * until such a row is bound, and later binds of non-default rows do not reset it.
     */
    private int isDefaultPosition = -1;

    public DeliveryAddressAdapter(@Nullable List<DeliveryAddressBean> data) {
        super(R.layout.item_delivery_address, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final DeliveryAddressBean item) {
        String address;
        // The school address is put before the take address, or before the plain address when the
        // take address is null or empty. School "A" with take address "B" shows "AB".
        if (TextUtils.isEmpty(item.getTakeAddr())) {
            address = item.getSchoolAddr() + item.getAddress();
        } else {
            address = item.getSchoolAddr() + item.getTakeAddr();
        }
        // Name and phone are joined by a comma, as in "name,phone".
        helper.setText(R.id.tv_name_phone, item.getContactName() + "," + item.getContactPhone())
                .setText(R.id.tv_address, address);
        final CheckBox checkBox = helper.getView(R.id.cb_check);
        // Only isDefault 1 checks the box. Any other value unchecks it, which a reused holder
        // needs.
        // The old row's listener comes off first, so that setChecked cannot fire it.
        checkBox.setOnCheckedChangeListener(null);
        if (item.getIsDefault() == 1) {
            checkBox.setChecked(true);
            isDefaultPosition = helper.getPosition();
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                deliveryAddressListener.onAddressCheckedChangeListener(compoundButton, isChecked, item);
            }
        });

        helper.getView(R.id.tv_address_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryAddressListener.onAddressEditListener(view, item);
            }
        });

        helper.getView(R.id.tv_address_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deliveryAddressListener.onAddressDeleteListener(view, item);
            }
        });
    }

    public void setDeliveryAddressListener(DeliveryAddressListener deliveryAddressListener) {
        this.deliveryAddressListener = deliveryAddressListener;
    }

    /**
     * Each callback gets the view that was acted on and the bean captured when the row was bound;
     * the checked callback also gets the new checked state.
     */
    public interface DeliveryAddressListener {
        void onAddressEditListener(View view, DeliveryAddressBean item);

        void onAddressDeleteListener(View view, DeliveryAddressBean item);

        void onAddressCheckedChangeListener(CompoundButton compoundButton, boolean isChecked, DeliveryAddressBean item);
    }
}
