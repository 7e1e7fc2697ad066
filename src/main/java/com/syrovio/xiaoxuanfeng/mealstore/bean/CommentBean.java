package com.syrovio.xiaoxuanfeng.mealstore.bean;

/**
 * Element type of a comment list that nothing fills or reads yet.
 */
public class CommentBean {
}
