/*
 * Wraps one ServiceBean record. The record gathers a service's shop, pricing, category, images,
 * location codes, door flag, and its top and recommendation periods with their fees. Every value
 * except the image list is a String, including prices, counts, distances and fees. Each accessor
 * only reads or writes its own field, so parsing and validation happen in callers. The inner class
 * is Serializable but the wrapper is not, so only the ServiceBean can be passed on by Java
 * serialization.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;
import java.util.List;

public class ServiceInfoBean {

    /**
     * Null until setService runs. getService then returns that same instance, so edits made
     * through it change this wrapper's data.
     */
    private ServiceBean service;

    public ServiceBean getService() {
        return service;
    }

    public void setService(ServiceBean service) {
        this.service = service;
    }

    /**
     * Serialization needs every field to be serializable. The Strings are, and serviceimg must
     * hold a serializable List implementation such as ArrayList.
     */
    public static class ServiceBean implements Serializable {

        private String shop_id;
        /**
         * cash, min_cash and max_cash are separate text fields, and none is derived from the
         * others. Comparing them needs parsing, since "9" > "10" as strings.
         */
        private String cash;
        private String category;
        private String min_cash;
        private String max_cash;
        private String icon;
        private String cat_name;
        private String id;
        private String title;
        private String show_pic;
        private String credit;
        private String phone;
        /**
         * view_num, ord_num and store_num are text too, so raising one means parsing, adding and
         * formatting it back.
         */
        private String view_num;
        private String ord_num;
        private String store_num;
        private String create_time;
        private String items_id;
        /**
         * items is a different field from item and from items_id. Each has its own accessors, and
         * setting one leaves the others unchanged.
         */
        private String items;
        private String content;
        /**
         * is_top and cate_top are flags kept as text. Nothing here ties them to the period fields
         * below.
         */
        private String is_top;
        private String cate_top;
        /**
         * distance is text, and this class fixes no unit for it.
         */
        private String distance;
        private String shop_name;
        /**
         * The s_ location fields are stored apart from province_id, city_id and dist_id, so
         * updating one set does not update the other.
         */
        private String s_province_id;
        private String s_city_id;
        private String s_areas;
        private String is_favorite;//是否为当前客户的收藏；值：0/1；1：喜欢
        private String unit;//服务售价类型：0/1；1：计件
        private String unitinfo;//服务售价类型为计件的单位类型：0/1/2/3；0：个，1：件，2：台，3：辆
        /**
         * setServiceimg stores the list reference it is given, not a copy, so later changes to
         * that list show through getServiceimg.
         */
        private List<String> serviceimg;//服务图片
        private String check_time;
        private String law_name;
        /**
         * range, area and location each hold their own text. They are never merged or
         * cross-checked.
         */
        private String range;//服务区域

        /**
         * Reads item, which is declared further down; a Java method may use a field declared later
         * in the class.
         */
        public String getItem() {
            return item;
        }

        public void setItem(String item) {
            this.item = item;
        }
        private String address;//服务地址
        private String area;//维修服务区
        /**
         * top_days and cate_days are text, so date arithmetic with them needs parsing. This class
         * never checks them against the start and end times.
         */
        private String top_days;//置顶服务天数
        private String cate_days;//推荐提顶天数
        private String top_time;//置顶开始时间
        private String end_time;//置顶结束时间
        /**
         * The fee fields hold text exactly as set, so decimal formatting is kept until a caller
         * parses it.
         */
        private String top_fee;//置顶服务费
        private String catetop_time;//推荐开始时间
        private String cateend_time;//推荐结束时间
        private String catetop_fee;//推荐服务费
        private String location;//上门服务区域
        /**
         * Nothing limits is_door to the two listed values; any other text is stored as given.
         */
        private String is_door;//是否能上门  u:不能上门 d:能上门
        private String province_id;//省
        private String city_id;//市
        private String dist_id;//县
        private String item;

        public String getS_province_id() {
            return s_province_id;
        }

        public void setS_province_id(String s_province_id) {
            this.s_province_id = s_province_id;
        }

        public String getS_city_id() {
            return s_city_id;
        }

        public void setS_city_id(String s_city_id) {
            this.s_city_id = s_city_id;
        }

        public String getS_areas() {
            return s_areas;
        }

        public void setS_areas(String s_areas) {
            this.s_areas = s_areas;
        }

        public String getShop_icon() {
            return shop_icon;
        }

        public void setShop_icon(String shop_icon) {
            this.shop_icon = shop_icon;
        }

        /**
         * shop_icon is separate from icon, and each getter returns only its own field.
         */
        private String shop_icon;




        public String getLocation() {
            return location;
        }

        public void setLocation(String location) {
            this.location = location;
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

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getArea() {
            return area;
        }

        public void setArea(String area) {
            this.area = area;
        }

        public String getTop_days() {
            return top_days;
        }

        public void setTop_days(String top_days) {
            this.top_days = top_days;
        }

        public String getCate_days() {
            return cate_days;
        }

        public void setCate_days(String cate_days) {
            this.cate_days = cate_days;
        }

        public String getTop_time() {
            return top_time;
        }

        public void setTop_time(String top_time) {
            this.top_time = top_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
        }

        public String getTop_fee() {
            return top_fee;
        }

        public void setTop_fee(String top_fee) {
            this.top_fee = top_fee;
        }

        public String getCatetop_time() {
            return catetop_time;
        }

        public void setCatetop_time(String catetop_time) {
            this.catetop_time = catetop_time;
        }

        public String getCateend_time() {
            return cateend_time;
        }

        public void setCateend_time(String cateend_time) {
            this.cateend_time = cateend_time;
        }

        public String getCatetop_fee() {
            return catetop_fee;
        }

        public void setCatetop_fee(String catetop_fee) {
            this.catetop_fee = catetop_fee;
        }

        public String getIs_favorite() {
            return is_favorite;
        }

        /**
         * Stores whatever text is passed; values other than 0 or 1 are not rejected.
         */
        public void setIs_favorite(String is_favorite) {
            this.is_favorite = is_favorite;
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

        public List<String> getServiceimg() {
            return serviceimg;
        }

        public void setServiceimg(List<String> serviceimg) {
            this.serviceimg = serviceimg;
        }
        public String getCheck_time() {
            return check_time;
        }

        public void setCheck_time(String check_time) {
            this.check_time = check_time;
        }

        public String getLaw_name() {
            return law_name;
        }

        public void setLaw_name(String law_name) {
            this.law_name = law_name;
        }
        public String getRange() {
            return range;
        }

        public void setRange(String range) {
            this.range = range;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getShop_id() {
            return shop_id;
        }

        public void setShop_id(String shop_id) {
            this.shop_id = shop_id;
        }



        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        /**
         * cat_name and category are stored independently; setting one never changes the other.
         */
        public String getCat_name() {
            return cat_name ;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getShow_pic() {
            return show_pic;
        }

        public void setShow_pic(String show_pic) {
            this.show_pic = show_pic;
        }

        /**
         * phone is plain text with no format check, so any characters set come back unchanged.
         */
        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getView_num() {
            return view_num;
        }

        public void setView_num(String view_num) {
            this.view_num = view_num;
        }

        /**
         * ord_num is a String here, unlike the int ord_num in CollectionBean.FavoriteBean, so
         * copying between the two needs a conversion.
         */
        public String getOrd_num() {
            return ord_num;
        }

        public void setOrd_num(String ord_num) {
            this.ord_num = ord_num;
        }

        public String getStore_num() {
            return store_num;
        }

        public void setStore_num(String store_num) {
            this.store_num = store_num;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        /**
         * items_id and items are not kept in step by this class.
         */
        public String getItems_id() {
            return items_id;
        }

        public void setItems_id(String items_id) {
            this.items_id = items_id;
        }

        public String getItems() {
            return items;
        }

        public void setItems(String items) {
            this.items = items;
        }


        public String getIs_top() {
            return is_top;
        }

        public void setIs_top(String is_top) {
            this.is_top = is_top;
        }

        public String getCate_top() {
            return cate_top;
        }

        public void setCate_top(String cate_top) {
            this.cate_top = cate_top;
        }

        /**
         * Returns distance as stored, with no parsing, so an unset value reads as null rather than
         * 0.
         */
        public String getDistance() {
            return distance;
        }

        public void setDistance(String distance) {
            this.distance = distance;
        }


        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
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

        public String getCredit() {
            return credit;
        }

        public void setCredit(String credit) {
            this.credit = credit;
        }

        /**
         * cash is returned unchanged; it is not computed from min_cash or max_cash.
         */
        public String getCash() {
            return cash;
        }

        public void setCash(String cash) {
            this.cash = cash;
        }



        /**
         * Like every accessor here, this returns the field with no copy or check.
         */
        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }
}
