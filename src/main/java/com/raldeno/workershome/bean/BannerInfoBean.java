/*
 * Data holder for a list of banners, each with an img, a url and a title, all Strings with plain
 * accessors.
 */
package com.raldeno.workershome.bean;

import java.util.List;

/**
 * Holds the home banner list.
 */
public class BannerInfoBean {

    private List<BannerBean> banner;

    public List<BannerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannerBean> banner) {
        this.banner = banner;
    }

    public static class BannerBean {

        private String img;
        /**
         * Stored as given; nothing here checks that it is non-null or a well-formed URL.
         */
        private String url;
        private String title;

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
