/*
 * Data holders for one post. BlogInfoBean wraps a BlogInfo that keeps the author's icon and
 * nickname in a nested ClientInfoBean. It also holds the post's time, text, counts, image list,
 * is_zan, share link and a local isGooded flag. Counts are Strings, and goodCountPlus is the only
 * method besides the setters that changes state, by parsing goodcount and writing back the
 * increment.
 */
package com.raldeno.workershome.bean;

import java.util.ArrayList;

/**
 * Holds one post with its author.
 */
public class BlogInfoBean {

    private BlogInfo blog;

    public BlogInfo getBlog() {
        return blog;
    }

    public void setBlog(BlogInfo blog) {
        this.blog = blog;
    }

    public static class BlogInfo {

        private ClientInfoBean clientInfo;
        private String create_time;
        private String content;
        private String goodcount;
        private String replycount;
        /**
         * A concrete ArrayList, null if never set.
         */
        private ArrayList<String> bbsimg;
        private String is_zan;
        private String sharelink;
        /**
         * isGooded is separate from is_zan and from goodcount. setGooded and goodCountPlus do not
         * touch each other's field, so both must be called to keep the flag and the count in step.
         */
        private boolean isGooded;

        public ClientInfoBean getClientInfo() {
            return clientInfo;
        }

        public void setClientInfo(ClientInfoBean clientInfo) {
            this.clientInfo = clientInfo;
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

        public ArrayList<String> getBbsimg() {
            return bbsimg;
        }

        public void setBbsimg(ArrayList<String> bbsimg) {
            this.bbsimg = bbsimg;
        }

        public String getIs_zan() {
            return is_zan;
        }

        public void setIs_zan(String is_zan) {
            this.is_zan = is_zan;
        }

        public String getSharelink() {
            return sharelink;
        }

        public void setSharelink(String sharelink) {
            this.sharelink = sharelink;
        }

        public boolean isGooded() {
            return isGooded;
        }

        public void setGooded(boolean gooded) {
            isGooded = gooded;
        }

        /**
         * Increments goodcount as text: "12" becomes "13". A null, non-numeric or out-of-int-range
         * value such as "3000000000" makes parseInt throw. The empty catch then leaves goodcount
         * unchanged without any signal.
         */
        public void goodCountPlus() {
            try {
                Integer integer = Integer.parseInt(goodcount);
                // Boxing the sum and calling toString gives the plain decimal form, the same as
                // String.valueOf.
                goodcount = ((Integer) (integer + 1)).toString();
            } catch (Exception e) {
            }
        }

        public static class ClientInfoBean {

            private String icon;
            private String nickname;

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }
        }
    }
}
