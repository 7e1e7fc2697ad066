package com.syrovio.xiaoxuanfeng.mealstore.bean;

/**
 * A row of the local sample lists (BaseUtils); its rows show no data of their own.
 */
public class FoodBean {
}
