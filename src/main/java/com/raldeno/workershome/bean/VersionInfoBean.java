/*
 * A data holder that nests one VersionBean under version. Its version_code is an int and its url a
 * string, and both are set and read without checks.
 */
package com.raldeno.workershome.bean;

/**
 * Holds the newest app version.
 */
public class VersionInfoBean {

    private VersionBean version;

    public VersionBean getVersion() {
        return version;
    }

    public void setVersion(VersionBean version) {
        this.version = version;
    }

    public static class VersionBean {

        /**
         * Because version_code is a primitive int, it reads 0 rather than null when it was never
         * set.
         */
        private int version_code;
        private String url;

        public int getVersion_code() {
            return version_code;
        }

        public void setVersion_code(int version_code) {
            this.version_code = version_code;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
