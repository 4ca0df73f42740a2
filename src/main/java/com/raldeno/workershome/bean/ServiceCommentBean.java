/*
 * Wraps a list of CommentBean reviews, each with a nickname, star value, creation time, content
 * and picture list. CommentBean is also reused as a single review by the order detail beans, so a
 * change to it changes them as well.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds a page of reviews.
 */
public class ServiceCommentBean {

    private List<CommentBean> comment;

    public List<CommentBean> getComment() {
        return comment;
    }

    public void setComment(List<CommentBean> comment) {
        this.comment = comment;
    }

    public static class CommentBean {

        private String nickname;
        /**
         * star is a String, so any rating arithmetic or range check falls to the caller.
         */
        private String star;
        private String create_time;
        private String content;
        /**
         * The setter stores the given list itself, so the caller and this bean share it.
         */
        private List<String> pic;

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getStar() {
            return star;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public List<String> getPic() {
            return pic;
        }

        public void setPic(List<String> pic) {
            this.pic = pic;
        }
    }
}
