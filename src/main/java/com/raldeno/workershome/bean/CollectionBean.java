/*
 * Plain data holder for a list of favorite entries. Each entry describes a saved service with its
 * shop, price range, unit codes, credit and order count. Each accessor only reads or writes its
 * own field.
 */
package com.raldeno.workershome.bean;

import java.util.List;

public class CollectionBean {

       /**
        * Null until setFavorite is called. The getter hands back the stored list itself.
        */
       private List<FavoriteBean> favorite;

       public List<FavoriteBean> getFavorite() {
              return favorite;
       }

       public void setFavorite(List<FavoriteBean> favorite) {
              this.favorite = favorite;
       }

       /**
        * Does not implement Serializable, so it cannot go through Java object serialization as it
        * stands.
        */
       public static class FavoriteBean {

           private String id;
           private String icon;
           /**
            * unit and unitinfo are raw codes kept as text; nothing here maps them to labels.
            */
           private String unit;
           private String unitinfo;
           private String shop_name;
           /**
            * Prices are text, so comparing them needs parsing first: as strings, "9" sorts after
            * "10".
            */
           private String min_cash;
           private String max_cash;
           private String credit;
           private String service_title;
           /**
            * The only int field. If it is never set it reads 0, not null, so 0 cannot tell a
            * missing count from a real zero.
            */
           private int ord_num;
           /**
            * A separate field from id; the two are set and read independently.
            */
           private String service_id;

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

           public String getIcon() {
               return icon;
           }

           public void setIcon(String icon) {
               this.icon = icon;
           }

           public String getId() {
               return id;
           }

           public void setId(String id) {
               this.id = id;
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

           public String getService_title() {
               return service_title;
           }

           public void setService_title(String service_title) {
               this.service_title = service_title;
           }

           public int getOrd_num() {
               return ord_num;
           }

           public void setOrd_num(int ord_num) {
               this.ord_num = ord_num;
           }

           public String getService_id() {
               return service_id;
           }

           public void setService_id(String service_id) {
               this.service_id = service_id;
           }
    }
}
