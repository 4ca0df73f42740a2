/*
 * A plain data holder with one nested level. The outer object carries a single topfee object,
 * whose two string fields, is_top and cat_top, are read and written through getters and setters
 * with no checks.
 */
package com.raldeno.workershome.bean;

/**
 * Holds the top fees of a city.
 */
public class TopBean {

    private TopfeeBean topfee;

    public TopfeeBean getTopfee() {
        return topfee;
    }

    public void setTopfee(TopfeeBean topfee) {
        this.topfee = topfee;
    }

    public static class TopfeeBean {

        private String is_top;
        private String cat_top;

        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getCat_top() {
            return cat_top;
        }

        public void setCat_top(String cat_top) {
            this.cat_top = cat_top;
        }
    }
}
