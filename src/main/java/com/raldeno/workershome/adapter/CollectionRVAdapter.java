/*
 * Binds each saved favorite to an advert row. A row shows a picture loaded through an ImageWorker
 * from the item's icon URL, the title and shop text, a price range in red with an optional unit,
 * and sales and credit figures in red. The distance field is only shown or hidden, by the flag
 * given at construction. An empty-state layout is attached up front, so an empty list shows it.
 * The base adapter calls convert for every row it binds, and rows are recycled, so each view is
 * set again on every call.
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
import com.raldeno.workershome.bean.CollectionBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class CollectionRVAdapter extends BaseQuickAdapter<CollectionBean.FavoriteBean,BaseViewHolder>{

    /**
     * Kept for resource lookups and for building the image tasks in convert.
     */
    private Context mContext;
    private ImageWorker imageWorker;
    /**
     * Fixed at construction; decides the distance view's visibility for every row.
     */
    private boolean isHaveDistance;

    public CollectionRVAdapter(List<CollectionBean.FavoriteBean> data, Context mContext,boolean isHaveDistance) {
        super(R.layout.item_advert, data);
        this.mContext = mContext;
        imageWorker = new ImageWorker(mContext);
        this.isHaveDistance=isHaveDistance;
        // Registered before any data arrives so the base adapter can show it whenever the list
        // holds no items.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_layout, null);
        setEmptyView(inflate);
    }

    @Override
    protected void convert(BaseViewHolder helper, CollectionBean.FavoriteBean item) {
        // Both branches set visibility explicitly because a recycled row may still carry the other
        // state.
        if(isHaveDistance){
            helper.getView(R.id.tv_item_advent_distance).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.tv_item_advent_distance).setVisibility(View.GONE);
        }
        //设置图片
        try {
            imageWorker.loadImage(new ImageTask((ImageView) helper.getView(R.id.iv_item_advent_pic),
                    new URL(item.getIcon()), mContext));
        } catch (MalformedURLException e) {
            // On a malformed icon URL nothing is loaded, and the placeholder replaces whatever the
            // picture view already showed.
            helper.setImageResource(R.id.iv_item_advent_pic, R.mipmap.mobile_default);
        }
        //设置标题
        helper.setText(R.id.tv_item_advent_title, item.getService_title());
        helper.setText(R.id.tv_item_advent_shope, item.getShop_name());
        //设置单位
        String unit = item.getUnit();
        String unitinfo = item.getUnitinfo();
        String u = "";
        // unitinfo is parsed as a JSON object mapping unit codes to display names, and the row's
        // unit code picks its name. If the code is not a key, u becomes null, which the price code
        // below treats the same as empty.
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
        // The red span covers only the amounts. For example, "50~80元/次" has length 8 and the span
        // ends at 8-1-2=5, covering "50~80". Without a unit, "50~80元" has length 6 and the span
        // ends at 5, so the currency character stays uncoloured.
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
        // Drops the last three characters, so "50.00" becomes "50". The amount string needs at
        // least three characters or substring throws.
        return s.substring(0, s.length() - 3);
    }
}
