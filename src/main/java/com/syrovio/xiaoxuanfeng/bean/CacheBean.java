/*
 * Holds the parameters of the last list query, so the next page can be requested with the same
 * filters and only current changes.
 */
package com.syrovio.xiaoxuanfeng.bean;

/**
 * The last list query (category code, sort column, order, page, price bounds) kept for load-more.
 */
public class CacheBean {

    private String code;
    private String sidx;
    private String sord;
    /**
     * The page number of the last request.
     */
    private int current;
    private String minPrice;
    private String maxPrice;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getSidx() {
        return sidx;
    }

    public void setSidx(String sidx) {
        this.sidx = sidx;
    }

    public String getSord() {
        return sord;
    }

    public void setSord(String sord) {
        this.sord = sord;
    }

    public int getCurrent() {
        return current;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public String getMinPrice() {
        return minPrice;
    }

    public String getMaxPrice() {
        return maxPrice;
    }

    /** Null bounds: no price filter. */
    public void setPrice(String minPrice, String maxPrice) {
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
    }
}
