/*
 * Serializable holder for a list of Blog posts. Each post carries author fields, text, image URLs,
 * counts stored as strings, one attached Comment and a local like flag. The only logic is
 * goodCountPlus, which raises the like count in place.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class BlogBean implements Serializable {

    /**
     * Null until set. The getter returns this same list, so changes made through it change the
     * bean.
     */
    private ArrayList<Blog> bbs;

    public ArrayList<Blog> getBbs() {
        return bbs;
    }

    public void setBbs(ArrayList<Blog> bbs) {
        this.bbs = bbs;
    }

    /**
     * Java serialization needs every field to be serializable. Comment implements Serializable,
     * and an ArrayList of Strings is serializable.
     */
    public static class Blog implements Serializable{
        private String id;
        private String client_id;
        private String client_nick_name;
        private String icon;
        private String create_time;
        private String content;
        private String goodcount;
        private String replycount;
        /**
         * is_zan is kept apart from isGooded. Neither setter changes the other, so display code
         * must choose which one it reads.
         */
        private String is_zan;
        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }
        private ArrayList<String> bbsimgs;
        private Comment about_comment;
        private boolean isGooded;   // 本地标记本条动态是否被点赞

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getGoodcount() {
            return goodcount;
        }

        public void setGoodcount(String goodcount) {
            this.goodcount = goodcount;
        }

        public String getReplycount() {
            return replycount;
        }

        public void setReplycount(String replycount) {
            this.replycount = replycount;
        }

        public String getClient_id() {
            return client_id;
        }

        public void setClient_id(String client_id) {
            this.client_id = client_id;
        }

        public String getClient_nick_name() {
            return client_nick_name;
        }

        public void setClient_nick_name(String client_nick_name) {
            this.client_nick_name = client_nick_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public ArrayList<String> getBbsimgs() {
            return bbsimgs;
        }

        public void setBbsimgs(ArrayList<String> bbsimgs) {
            this.bbsimgs = bbsimgs;
        }

        public Comment getAbout_comment() {
            return about_comment;
        }

        public void setAbout_comment(Comment about_comment) {
            this.about_comment = about_comment;
        }

        public boolean isGooded() {
            return isGooded;
        }

        public void setGooded(boolean gooded) {
            isGooded = gooded;
        }

        // 点赞数加一
        public void goodCountPlus() {
            try {
                // Parses the text and adds one, so "7" becomes "8". A null or non-numeric value
                // such as "abc" throws, the exception is swallowed, and goodcount stays unchanged.
                // "2147483647" wraps to "-2147483648" because the sum uses int arithmetic.
                Integer integer = Integer.parseInt(goodcount);
                goodcount = ((Integer) (integer + 1)).toString();
            } catch (Exception e) {
            }
        }

    }


}
