/*
 * Binds service listings to advert rows, with modes fixed at construction. A distance flag shows
 * each row's distance in meters. A search flag, combined with a non-empty search string, paints
 * every occurrence of that string red in the title and shop name. The search string is set from
 * outside and read on each bind, so rows bound earlier keep their old highlighting until they are
 * bound again. Price, unit, sales and credit use red spans that cover only the numbers. An
 * empty-state layout is attached depending on which constructor is used.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.ServiceListBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class HomeHotRVAdapter extends BaseQuickAdapter<ServiceListBean.ServiceBean,BaseViewHolder> {
    private Context mContext;
    private ImageWorker imageWorker;
    private boolean isHaveDistance;
    /**
     * Set only by the four-argument constructor; the three-argument constructor leaves it false,
     * so highlighting stays off.
     */
    private boolean search;
    /**
     * Null or empty turns highlighting off even in search mode.
     */
    private String searchString = null;

    public String getSearchString() {
        return searchString;
    }

    public void setSearchString(String searchString) {
        this.searchString = searchString;
    }

    public HomeHotRVAdapter(List<ServiceListBean.ServiceBean> data, Context mContext,boolean isHaveDistance) {
        super(R.layout.item_advert, data);
        this.mContext = mContext;
        imageWorker = new ImageWorker(mContext);
        this.isHaveDistance=isHaveDistance;
        // This constructor attaches the empty-state layout only when distance is shown; otherwise
        // an empty list shows no placeholder.
        if (isHaveDistance){
            View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
            setEmptyView(inflate);
            this.isHaveDistance=isHaveDistance;
        }
    }

    public HomeHotRVAdapter(List<ServiceListBean.ServiceBean> data, Context mContext,boolean isHaveDistance,boolean search) {
        super(R.layout.item_advert, data);
        this.mContext = mContext;
        imageWorker = new ImageWorker(mContext);
        this.isHaveDistance=isHaveDistance;
        this.search=search;
        // The search constructor always attaches the empty-state layout, whatever the distance
        // flag.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        setEmptyView(inflate);
        this.isHaveDistance=isHaveDistance;
    }
    @Override
    protected void convert(BaseViewHolder helper, ServiceListBean.ServiceBean item) {
        if(isHaveDistance){
            helper.getView(R.id.tv_item_advent_distance).setVisibility(View.VISIBLE);
            // The distance is shown with an m suffix, for example 350m.
            helper.setText(R.id.tv_item_advent_distance,item.getDistance()+"m");
        }else{
            helper.getView(R.id.tv_item_advent_distance).setVisibility(View.GONE);
        }
        //设置图片
        try {
            imageWorker.loadImage(new ImageTask((ImageView) helper.getView(R.id.iv_item_advent_pic),
                    new URL(item.getIcon()), mContext));
        } catch (MalformedURLException e) {
            // A missing or bad icon URL shows the placeholder, not the picture of the service the
            // row showed before.
            helper.setImageResource(R.id.iv_item_advent_pic, R.mipmap.mobile_default);
        }
        //设置标题
        if (search&&searchString!=null&&!searchString.equals("")){
            String title = item.getTitle();
            // indexOf returns -1 when there is no match, which skips the loop and leaves the title
            // uncoloured.
            int index = title.indexOf(searchString);
            SpannableString spannableString = new SpannableString(title);
            while (index >= 0){
                spannableString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textRed)),
                        index,index+ searchString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                // Searching again from the end of the last match gives non-overlapping spans. With
                // title "aaaa" and search "aa", the spans cover 0-2 and 2-4. With title "aaa",
                // only 0-2 is coloured, because the next search starts at 2.
                index = title.indexOf(searchString, index + searchString.length());
            }
            helper.setText(R.id.tv_item_advent_title,spannableString);

            String shopName = item.getShop_name();
            // The index variable is reused, so it must be restarted from the shop name before that
            // loop runs.
            index = shopName.indexOf(searchString);
            SpannableString spannableShopName = new SpannableString(shopName);
            while (index >= 0){
                spannableShopName.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textRed)),
                        index,index+ searchString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                index = shopName.indexOf(searchString, index + searchString.length());
            }
            helper.setText(R.id.tv_item_advent_shope, spannableShopName);
        }else{
            helper.setText(R.id.tv_item_advent_title, item.getTitle());
            helper.setText(R.id.tv_item_advent_shope, item.getShop_name());
        }
        //设置单位
        String unit = item.getUnit();
        String unitinfo = item.getUnitinfo();
        String u = "";
        // unitinfo maps unit codes to names; an absent code leaves u null, which the price checks
        // treat as no unit.
        if (unitinfo != null && unitinfo != "") {
            Map<String,String> map = null;
            map = (Map) JSON.parse(unitinfo);
            if (map != null && map.size() > 0) {
                u = map.get(unit);
            }
        }
        //设置金额
        SpannableString s = new SpannableString(subStr(item.getMin_cash()) + "~" + subStr(item.getMax_cash()) + "元"
                +(u != null && !"".equals(u) ? "/" + u : ""));
        // The red span ends before the currency character. For example, "10~20元/天" has length 8,
        // and the span ends at 8-1-2=5, covering "10~20". Without a unit, "10~20元" has length 6
        // and the span ends at 5.
        s.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textRed)),
                0,(u != null && !"".equals(u)) ? s.length()-u.length()-2 : s.length()-1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        helper.setText(R.id.tv_item_advent_price, s);

        //设置销量
        SpannableString spanString = new SpannableString("销量:" + item.getOrd_num());
        //设置字体的颜色
        spanString.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textRed)),
                3,spanString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置销量
        helper.setText(R.id.tv_item_advent_volume, spanString);

        //设置信用
        SpannableString spanString1 = new SpannableString("信用值:" + item.getCredit());
        //设置字体的颜色
        spanString1.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.textRed)),
                4,spanString1.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        //设置信用值
        helper.setText(R.id.tv_item_advent_credit, spanString1);
    }

    //截掉金额后三位
    private String subStr(String s) {
        // Cuts the last three characters, so "10.00" becomes "10". The amount string must be at
        // least three characters long or substring throws.
        return s.substring(0, s.length() - 3);
    }
}
