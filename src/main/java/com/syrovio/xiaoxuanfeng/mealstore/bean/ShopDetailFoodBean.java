package com.syrovio.xiaoxuanfeng.mealstore.bean;

/**
 * A page of one food's comments: the same shape as a shop's comments (RecordsBean and
 * RecordsBean.CommentImgListBean are inherited).
 */
public class ShopDetailFoodBean extends ShopCommentBean {
}
