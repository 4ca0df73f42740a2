/*
 * Lists an order's fee entries, numbers each row with a Chinese numeral from its adapter position,
 * and shows the amount, a selection checkbox and a status icon. With isShop set, the merchant view
 * shows cash alone, no checkbox and merchant icons. Otherwise server_cash is added to cash, and
 * unpaid entries get a checkbox bound to isSel(). isRob switches to a single-charge sentence and
 * stays false unless the three-argument constructor is used.
 */
package com.raldeno.workershome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.OrderInfoBean;
import com.raldeno.workershome.utils.CommonUtil;

import java.util.List;

public class OrderFreeRVAdapter extends BaseQuickAdapter<OrderInfoBean.OrderBean.OrderfeeBean,BaseViewHolder> {
    private boolean isShop;
    private boolean isRob;

    public OrderFreeRVAdapter(List<OrderInfoBean.OrderBean.OrderfeeBean> data, boolean isShop) {
        super(R.layout.item_order_free, data);
        this.isShop=isShop;
    }
    public OrderFreeRVAdapter(List<OrderInfoBean.OrderBean.OrderfeeBean> data, boolean isShop,boolean isRob) {
        super(R.layout.item_order_free, data);
        this.isShop=isShop;
        this.isRob=isRob;
    }
    @Override
    protected void convert(BaseViewHolder helper, OrderInfoBean.OrderBean.OrderfeeBean item) {
        // Adapter position 0 yields the first numeral, so numbering starts at one.
        helper.setText(R.id.tv_item_count,"收费"+getCount(helper.getAdapterPosition()));
        double contentNum;
        // Both amounts go through Double.parseDouble, so a null or non-numeric field throws. For
        // example, cash 10 and server_cash 2.5 give 12.5 in the customer view.
        if (isShop) {
            contentNum = Double.parseDouble(item.getCash());
        }else {
            contentNum = Double.parseDouble(item.getCash()) + Double.parseDouble(item.getServer_cash());
        }
        String content = CommonUtil.formatDouble(contentNum);
        if (isRob) {
            helper.setText(R.id.tv_item_content, "本次收费" + content + "元。");
        }else {
            helper.setText(R.id.tv_item_content, "共" + item.getCount() + item.getUnit() + ",收费总计" + content + "元");
        }
        // Only customer rows with statu "0" show the checkbox. Every other branch hides it, so a
        // recycled row never keeps a stale checkbox.
        if (isShop) {
            helper.setVisible(R.id.cb_item_sel,false);
        }else if ("0".equals(item.getStatu())){
            helper.setVisible(R.id.cb_item_sel,true);
            helper.setChecked(R.id.cb_item_sel,item.isSel());
        }else{
            helper.setVisible(R.id.cb_item_sel,false);
        }
        // Statu "0" and "1" pick merchant or customer icons, "2" has one icon for both, and any
        // other code leaves the icon unchanged.
        if ("0".equals(item.getStatu())){
            if (isShop) {
                helper.setImageResource(R.id.iv_item_statu,R.mipmap.icon_dff);
            }else{
                helper.setImageResource(R.id.iv_item_statu,R.mipmap.icon_dfk);
            }
        }if ("1".equals(item.getStatu())){
            if (isShop) {
                helper.setImageResource(R.id.iv_item_statu,R.mipmap.icon_yff);
            }else{
                helper.setImageResource(R.id.iv_item_statu,R.mipmap.icon_yfk);
            }
        }if ("2".equals(item.getStatu())){
            helper.setImageResource(R.id.iv_item_statu,R.mipmap.icon_yqx);
        }

    }

    /**
     * Builds the numeral for n = pos + 1. For example, 7 gives 七, 10 gives 十, 15 gives 十五, 23
     * gives 二十三, and 100 or more falls back to decimal digits.
     */
    private String getCount(int pos) {
        int ten = (pos + 1) / 10;
        int one = (pos + 1) % 10;
        if (ten>=10){
            return (pos+1)+"";
        }else if (ten==0||ten==1){
            if (ten==0){
                return getNumberString(one);
            }else {
                return "十"+getNumberString(one);
            }
        }else{
            return getNumberString(ten)+"十"+getNumberString(one);
        }
    }
    /**
     * Digits 1 to 9 map to numerals, while 0 and anything else return the empty string. That empty
     * string is why whole tens such as 20 end in 十.
     */
    private String getNumberString(int num) {
        String result="";
        switch (num) {
            case 1:
                result="一";
                break;
            case 2:
                result="二";
                break;
            case 3:
                result="三";
                break;
            case 4:
                result="四";
                break;
            case 5:
                result="五";
                break;
            case 6:
                result="六";
                break;
            case 7:
                result="七";
                break;
            case 8:
                result="八";
                break;
            case 9:
                result="九";
                break;

        }
        return result;
    }
}
