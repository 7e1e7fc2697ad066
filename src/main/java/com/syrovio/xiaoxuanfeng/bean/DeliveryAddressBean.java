package com.syrovio.xiaoxuanfeng.bean;

import java.io.Serializable;

/**
 * A delivery address; travels as the "data" Intent extra. takeAddr is empty when the address is
 * typed in (address) instead of a pick-up point.
 */
public class DeliveryAddressBean implements Serializable {

    private int id;
    private String contactName;
    private String contactPhone;
    private int schoolAreaId;
    private String schoolAddr;
    private int takeAreaId;
    private String takeAddr;
    private String address;
    /**
     * 1 = default address.
     */
    private int isDefault;

    public int getId() {
        return id;
    }

    public String getContactName() {
        return contactName;
    }

    public String getContactPhone() {
        return contactPhone;
    }

    public int getSchoolAreaId() {
        return schoolAreaId;
    }

    public String getSchoolAddr() {
        return schoolAddr;
    }

    public int getTakeAreaId() {
        return takeAreaId;
    }

    public String getTakeAddr() {
        return takeAddr;
    }

    public String getAddress() {
        return address;
    }

    public int getIsDefault() {
        return isDefault;
    }
}
