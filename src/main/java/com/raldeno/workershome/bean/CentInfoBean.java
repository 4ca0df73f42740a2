/*
 * Data holder for a user centre summary. CentInfoBean wraps one InfoBean with icon, nickname,
 * category, rich, money, date, sign, score and prize_score. Every field is a String behind plain
 * accessors, and no amount or score is parsed or computed here.
 */
package com.raldeno.workershome.bean;

/**
 * Holds the user centre summary.
 */
public class CentInfoBean {

    /**
     * Null until setInfo is called; getInfo then returns null.
     */
    private InfoBean info;

    public InfoBean getInfo() {
        return info;
    }

    public void setInfo(InfoBean info) {
        this.info = info;
    }

    public static class InfoBean {

        private String icon;
        private String nickname;
        private String category;
        private String rich;
        /**
         * rich, money, score and prize_score are independent strings. None is derived from another
         * in this class, so they can disagree.
         */
        private String money;
        /**
         * date and sign are kept as given, with no format or value check.
         */
        private String date;
        private String sign;
        private String score;
        private String prize_score;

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

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getRich() {
            return rich;
        }

        public void setRich(String rich) {
            this.rich = rich;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getSign() {
            return sign;
        }

        public void setSign(String sign) {
            this.sign = sign;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getPrize_score() {
            return prize_score;
        }

        public void setPrize_score(String prize_score) {
            this.prize_score = prize_score;
        }
    }
}
