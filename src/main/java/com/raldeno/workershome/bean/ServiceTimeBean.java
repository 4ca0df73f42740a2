/*
 * Holds a service time schedule as one text value. Its nested ServiceTime type is a serializable
 * slot with time, status, an hour-and-minute point and a weekday label, and it overrides equals
 * and hashCode so slots compare as values.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;

public class ServiceTimeBean {

    /**
     * Kept as a single string; nothing here splits it into ServiceTime objects.
     */
    private String servicetime;

    public String getServicetime() {
        return servicetime;
    }

    public void setServicetime(String servicetime) {
        this.servicetime = servicetime;
    }

    public static class ServiceTime implements Serializable{
        private String time;
        private String status;
        private String parentTime; // 24小时制中的时间点（如： 20:32）
        private String weekDay;    // 周一到周日（如： GMT+08:00 星期三）

        public String getWeekDay() {
            return weekDay;
        }

        public void setWeekDay(String weekDay) {
            this.weekDay = weekDay;
        }


        public String getParentTime() {
            return parentTime;
        }

        public void setParentTime(String parentTime) {
            this.parentTime = parentTime;
        }

        public String getTime() {
            return time;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        // 比较 time、parentTime、status，不含 weekDay
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // Using getClass instead of instanceof means a subclass instance is never equal to a
            // plain ServiceTime. Two nulls in the same field count as equal.
            if (o == null || getClass() != o.getClass()) return false;

            ServiceTime that = (ServiceTime) o;

            if (time != null ? !time.equals(that.time) : that.time != null) return false;
            if (parentTime != null ? !parentTime.equals(that.parentTime) : that.parentTime != null)
                return false;
            return status != null ? status.equals(that.status) : that.status == null;

        }

        @Override
        public int hashCode() {
            // Uses the same three fields as equals, so equal slots hash alike. Slots that differ
            // only in weekDay collide, and a HashSet keeps just one of them. With all three fields
            // null the result is 0.
            int result = time != null ? time.hashCode() : 0;
            result = 31 * result + (parentTime != null ? parentTime.hashCode() : 0);
            result = 31 * result + (status != null ? status.hashCode() : 0);
            return result;
        }
    }
}
