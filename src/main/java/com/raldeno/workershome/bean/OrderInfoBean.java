/*
 * Holds one order as a tree: the outer class wraps an OrderBean, which carries ids, flags and
 * lists of strings plus a ServiceBean, an AddressBean, a UserBean and a list of OrderfeeBean fee
 * lines. Only the outer wrapper lacks Serializable; every nested class implements it, so an
 * OrderBean can be written out as one object graph while OrderInfoBean itself cannot. All nested
 * classes are static, so they hold no hidden reference to an enclosing instance, and serializing
 * an OrderBean does not pull in an OrderInfoBean. No class declares a serialVersionUID, so Java
 * derives one from each class's shape.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Holds one order. OrderBean and all it holds are Serializable; they go into Intents.
 */
public class OrderInfoBean {

    /**
     * Null until setOrder runs; getOrder returns the same instance, so changes made through it
     * show in this wrapper.
     */
    private OrderBean order;

    public OrderBean getOrder() {
        return order;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * Writing an OrderBean with ObjectOutputStream serializes every non-null field reachable from
     * it, including the service, address, user and each fee line; any object put into these fields
     * must itself be serializable, or the write throws NotSerializableException.
     */
    public static class OrderBean implements Serializable {

        private String id;
        /**
         * statu, flag and flag1 are independent String fields; nothing here ties one to another or
         * limits their values.
         */
        private String statu;
        private String flag;
        private String flag1;
        /**
         * shop_id here is a separate field from ServiceBean.shop_id; setting one does not update
         * the other, so the two can differ.
         */
        private String shop_id;
        private String service_id;
        private String addr_id;
        /**
         * Declared as List, so serialization succeeds only if the list object actually assigned is
         * a serializable implementation such as ArrayList; a non-serializable list makes writing
         * the whole OrderBean fail.
         */
        private List<String> time;
        /**
         * items here is a List of Strings, while ServiceBean has both an item and an items field
         * that are single Strings; the types differ, so values can't move between them without
         * conversion.
         */
        private List<String> items;
        private ServiceBean service;
        private AddressBean address;
        private UserBean user;
        /**
         * Fee lines keep the order of the list that was set; the list and each OrderfeeBean are
         * shared by reference, so toggling sel on an element got through getOrderfee changes this
         * order's data.
         */
        private List<OrderfeeBean> orderfee;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getStatu() {
            return statu;
        }

        public void setStatu(String statu) {
            this.statu = statu;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public String getFlag1() {
            return flag1;
        }

        public void setFlag1(String flag1) {
            this.flag1 = flag1;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }

        public String getService_id() {
            return service_id;
        }

        public void setService_id(String service_id) {
            this.service_id = service_id;
        }

        public String getAddr_id() {
            return addr_id;
        }

        public void setAddr_id(String addr_id) {
            this.addr_id = addr_id;
        }

        /**
         * Returns the stored list itself, not a copy, so adding to it changes this order.
         */
        public List<String> getTime() {
            return time;
        }

        public void setTime(List<String> time) {
            this.time = time;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        /**
         * Each of these nested getters returns null when its field was never set, so a deep chain
         * such as getService().getShop_name() needs a null check.
         */
        public ServiceBean getService() {
            return service;
        }

        public void setService(ServiceBean service) {
            this.service = service;
        }

        public AddressBean getAddress() {
            return address;
        }

        public void setAddress(AddressBean address) {
            this.address = address;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public List<OrderfeeBean> getOrderfee() {
            return orderfee;
        }

        public void setOrderfee(List<OrderfeeBean> orderfee) {
            this.orderfee = orderfee;
        }

        /**
         * Holds the service details as twenty-five String fields with no numeric or boolean types;
         * counts, amounts, flags and ids all stay text and must be parsed by the caller.
         */
        public static class ServiceBean implements Serializable {

            private String shop_id;
            private String shop_name;
            private String shop_icon;
            private String law_name;
            private String phone;
            private String show_pic;
            private String cat_name;
            /**
             * item and items are two separate Strings with their own accessors; nothing keeps them
             * consistent.
             */
            private String item;
            private String items;
            private String unit;
            private String unitinfo;
            private String area;
            /**
             * view_num and ord_num hold counts as text; a null or non-numeric value has to be
             * handled wherever they are parsed.
             */
            private String view_num;
            private String ord_num;
            /**
             * is_door is a String rather than a boolean, so its value must be compared as text.
             */
            private String is_door;
            /**
             * These three ids are stored apart from AddressBean's pro_name, city_name and
             * dist_name; no code here keeps ids and names in step.
             */
            private String province_id;
            private String city_id;
            private String dist_id;
            private String location;
            private String address;
            /**
             * min_cash, max_cash and cash are independent Strings that nothing here compares, so a
             * caller that needs min_cash ≤ cash ≤ max_cash must parse and check that itself.
             */
            private String min_cash;
            private String max_cash;
            private String cash;
            private String credit;
            private String check_time;

            public String getShop_id() {
                return shop_id;
            }

            public void setShop_id(String shop_id) {
                this.shop_id = shop_id;
            }

            public String getShop_name() {
                return shop_name;
            }

            public void setShop_name(String shop_name) {
                this.shop_name = shop_name;
            }

            public String getShop_icon() {
                return shop_icon;
            }

            public void setShop_icon(String shop_icon) {
                this.shop_icon = shop_icon;
            }

            public String getLaw_name() {
                return law_name;
            }

            public void setLaw_name(String law_name) {
                this.law_name = law_name;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getShow_pic() {
                return show_pic;
            }

            public void setShow_pic(String show_pic) {
                this.show_pic = show_pic;
            }

            public String getCat_name() {
                return cat_name;
            }

            public void setCat_name(String cat_name) {
                this.cat_name = cat_name;
            }

            public String getItem() {
                return item;
            }

            public void setItem(String item) {
                this.item = item;
            }

            public String getItems() {
                return items;
            }

            public void setItems(String items) {
                this.items = items;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getUnitinfo() {
                return unitinfo;
            }

            public void setUnitinfo(String unitinfo) {
                this.unitinfo = unitinfo;
            }

            public String getArea() {
                return area;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public String getView_num() {
                return view_num;
            }

            public void setView_num(String view_num) {
                this.view_num = view_num;
            }

            public String getOrd_num() {
                return ord_num;
            }

            public void setOrd_num(String ord_num) {
                this.ord_num = ord_num;
            }

            public String getIs_door() {
                return is_door;
            }

            public void setIs_door(String is_door) {
                this.is_door = is_door;
            }

            public String getProvince_id() {
                return province_id;
            }

            public void setProvince_id(String province_id) {
                this.province_id = province_id;
            }

            public String getCity_id() {
                return city_id;
            }

            public void setCity_id(String city_id) {
                this.city_id = city_id;
            }

            public String getDist_id() {
                return dist_id;
            }

            public void setDist_id(String dist_id) {
                this.dist_id = dist_id;
            }

            public String getLocation() {
                return location;
            }

            public void setLocation(String location) {
                this.location = location;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getMin_cash() {
                return min_cash;
            }

            public void setMin_cash(String min_cash) {
                this.min_cash = min_cash;
            }

            public String getMax_cash() {
                return max_cash;
            }

            public void setMax_cash(String max_cash) {
                this.max_cash = max_cash;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public String getCredit() {
                return credit;
            }

            public void setCredit(String credit) {
                this.credit = credit;
            }

            public String getCheck_time() {
                return check_time;
            }

            public void setCheck_time(String check_time) {
                this.check_time = check_time;
            }
        }

        /**
         * Holds the contact and address parts as eight Strings; pro_name, city_name, dist_name,
         * position and address are separate fields, so a caller that shows a full address joins
         * them itself.
         */
        public static class AddressBean implements Serializable {

            private String client_id;
            private String contact;
            private String phone;
            private String pro_name;
            private String city_name;
            private String dist_name;
            private String position;
            private String address;

            public String getClient_id() {
                return client_id;
            }

            public void setClient_id(String client_id) {
                this.client_id = client_id;
            }

            public String getContact() {
                return contact;
            }

            public void setContact(String contact) {
                this.contact = contact;
            }

            public String getPhone() {
                return phone;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public String getPro_name() {
                return pro_name;
            }

            public void setPro_name(String pro_name) {
                this.pro_name = pro_name;
            }

            public String getCity_name() {
                return city_name;
            }

            public void setCity_name(String city_name) {
                this.city_name = city_name;
            }

            public String getDist_name() {
                return dist_name;
            }

            public void setDist_name(String dist_name) {
                this.dist_name = dist_name;
            }

            public String getPosition() {
                return position;
            }

            public void setPosition(String position) {
                this.position = position;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }
        }

        /**
         * Carries only a nickname and an icon for the order's user, both Strings that may be null.
         */
        public static class UserBean implements Serializable {

            private String nickname;
            private String icon;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }
        }

        /**
         * One fee line: six String fields plus sel, a boolean that starts false and is the only
         * field in the whole order tree not stored as text.
         */
        public static class OrderfeeBean implements Serializable {

            private String id;
            private String statu;
            /**
             * count, cash and server_cash are text, so any total must be parsed first; with count
             * "2" and cash "30", the product 60 exists only after both are converted to numbers.
             */
            private String count;
            private String unit;
            private String cash;
            private String server_cash;
            /**
             * sel is not transient, so its current true or false value travels with the OrderBean
             * when it is serialized and is restored when it is read back.
             */
            private boolean sel;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getStatu() {
                return statu;
            }

            public void setStatu(String statu) {
                this.statu = statu;
            }

            public String getCount() {
                return count;
            }

            public void setCount(String count) {
                this.count = count;
            }

            public String getUnit() {
                return unit;
            }

            public void setUnit(String unit) {
                this.unit = unit;
            }

            public String getCash() {
                return cash;
            }

            public void setCash(String cash) {
                this.cash = cash;
            }

            public String getServer_cash() {
                return server_cash;
            }

            public void setServer_cash(String server_cash) {
                this.server_cash = server_cash;
            }

            /**
             * Follows the is-prefix pattern for a boolean, so tools that read bean properties
             * expose it as a property named sel.
             */
            public boolean isSel() {
                return sel;
            }

            /**
             * Changes only this fee line; flipping it does not touch statu or any other line in
             * the list.
             */
            public void setSel(boolean sel) {
                this.sel = sel;
            }
        }
    }
}
