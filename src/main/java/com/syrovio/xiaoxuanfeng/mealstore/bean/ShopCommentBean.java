/*
 * Holds one page of parsed comments: each record carries the reviewer's name, time, avatar, star
 * level, text, attached pictures and an optional shop reply, and each picture bean holds one image
 * URL. All fields are private with getters only, and nothing in the class sets them.
 */
package com.syrovio.xiaoxuanfeng.mealstore.bean;

import java.util.List;

/**
 * A page of comments.
 */
public class ShopCommentBean {

    /**
     * No initializer, so this stays null when the parsed body has no records field; check for null
     * before iterating.
     */
    private List<RecordsBean> records;

    public List<RecordsBean> getRecords() {
        return records;
    }

    public static class RecordsBean {
        private String userName;
        private String createTime;
        private String headIcon;
        /**
         * 1 to 5.
         */
        private int starLevel;
        private String contents;
        /**
         * Null, like every field here, unless the parsed body sets it, so a comment without
         * pictures can arrive with no list at all.
         */
        private List<CommentImgListBean> commentImgList;
        private String replyContent;

        public String getUserName() {
            return userName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getHeadIcon() {
            return headIcon;
        }

        public int getStarLevel() {
            return starLevel;
        }

        public String getContents() {
            return contents;
        }

        public List<CommentImgListBean> getCommentImgList() {
            return commentImgList;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public static class CommentImgListBean {
            private String url;

            public String getUrl() {
                return url;
            }
        }
    }
}
