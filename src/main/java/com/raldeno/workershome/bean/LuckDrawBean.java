/*
 * Data holder for a list of turnplate entries. Each entry holds order, prize, score and creation
 * time as text.
 */
package com.raldeno.workershome.bean;

import java.util.List;

public class LuckDrawBean {

    /**
     * Null until set; the getter returns the same list object.
     */
    private List<TurnplateBean> turnplate;

    public List<TurnplateBean> getTurnplate() {
        return turnplate;
    }

    public void setTurnplate(List<TurnplateBean> turnplate) {
        this.turnplate = turnplate;
    }

    public static class TurnplateBean {
        /**
         * All four fields are strings, so sorting by order or score compares text: "10" comes
         * before "2" unless the values are parsed first.
         */
        private String order;
        private String prize;
        private String score;
        private String create_time;

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public String getPrize() {
            return prize;
        }

        public void setPrize(String prize) {
            this.prize = prize;
        }

        public String getScore() {
            return score;
        }

        public void setScore(String score) {
            this.score = score;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }
    }
}
