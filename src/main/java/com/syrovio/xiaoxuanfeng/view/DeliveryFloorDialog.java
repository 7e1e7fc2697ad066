package com.syrovio.xiaoxuanfeng.view;

import com.syrovio.xiaoxuanfeng.base.Global;

import java.util.List;

/**
 * Pickup-point picker of a campus: lists its buildings, then the pickup points of the tapped
 * building. The entry "其他收货点" (id -1) stands for an address typed by the user.
 */
public class DeliveryFloorDialog extends DeliveryAddressDialog {

    public DeliveryFloorDialog() {
        title = "选择收货点";
        firstUrl = Global.AREA_BUILDINGLIST;
        secondUrl = Global.AREA_FLOORLIST;
    }

    /** The campus whose pickup points are listed. */
    public void setFloorId(int floorId) {
        firstParentId = String.valueOf(floorId);
    }

    @Override
    void addChoices(List<String> names, List<Integer> ids) {
        names.add("其他收货点");
        ids.add(-1);
    }
}
