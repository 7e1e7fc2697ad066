/*
 * One entry in a shop's local order record: a food item, how it was chosen (plain, with
 * properties, or as a combination), an optional SKU and combination result, a quantity, a total
 * price and a validity flag. Each constructor sets the type and food and leaves the rest at their
 * defaults: quantity 1, valid, total price 0.0.
 */
package com.syrovio.xiaoxuanfeng.mealstore.bean;

import java.io.Serializable;

/**
 * Java serialization of an instance also needs the referenced food, SKU and combination types to
 * be serializable.
 */
public class FoodContainner implements Serializable {

    /**
     * FoodAdapter matches COMBINATION entries by their food's activity id and other types by id,
     * and reads counts only from NORMAL entries.
     */
    public enum FoodType {NORMAL, NORMAL_PROPERTY, COMBINATION}//普通&&普通带属性&&组合
	private ShopDetailResult.ValueBean.ListBean fb;
	private CombinationResult combinationResult;
	private FoodType type=FoodType.NORMAL;//默认普通
	private boolean valid=true;//默认有效true  删除（无效）false
	/**
	 * Starts at 1, so a new entry already counts one unit.
	 */
	private int selectNum =1;
	private ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean skuBean;

	public boolean isValid() {
		return valid;
	}

	public void setValid(boolean valid) {
		this.valid = valid;
	}
	private double totalPrice;


	public double getTotalPrice() {
		return totalPrice;
	}

	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}

	public int getSelectNum() {
		return selectNum;
	}

	public void setSelectNum(int selectNum) {
		this.selectNum = selectNum;
	}


	public FoodType getType() {
		return type;
	}

	public void setType(FoodType type) {
		this.type = type;
	}

	public ShopDetailResult.ValueBean.ListBean getFb() {
		return fb;
	}

	public void setFb(ShopDetailResult.ValueBean.ListBean fb) {
		this.fb = fb;
	}

	public ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean getSkuBean() {
		return skuBean;
	}

	public void setSkuBean(ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean skuBean) {
		this.skuBean = skuBean;
	}

	public CombinationResult getCombinationResult() {
		return combinationResult;
	}

	public void setCombinationResult(CombinationResult combinationResult) {
		this.combinationResult = combinationResult;
	}

	public FoodContainner(FoodType type, ShopDetailResult.ValueBean.ListBean fb){
	    this.type=type;
	    this.fb=fb;
	}

	public FoodContainner(FoodType type, ShopDetailResult.ValueBean.ListBean fb, CombinationResult result){
		this.type=type;
		this.fb=fb;
		this.combinationResult=result;
	}

	public FoodContainner(FoodType type, ShopDetailResult.ValueBean.ListBean fb, ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean skuBean){
		this.type=type;
		this.fb=fb;
		this.skuBean=skuBean;
	}

	public FoodContainner(FoodType type, ShopDetailResult.ValueBean.ListBean fb, ShopDetailResult.ValueBean.ListBean.SkuProductVoListBean skuBean, CombinationResult result){
		this.type=type;
		this.fb=fb;
		this.skuBean=skuBean;
		this.combinationResult=result;
	}


}
