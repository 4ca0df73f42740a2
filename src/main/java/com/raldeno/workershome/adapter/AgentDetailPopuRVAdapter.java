package com.raldeno.workershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.AgentShopBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.image.ImageWorker;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Map;

public class AgentDetailPopuRVAdapter extends BaseQuickAdapter<AgentShopBean.ShopBean, BaseViewHolder> {
    private Context mContext;
    private ImageWorker imageWorker;

    public AgentDetailPopuRVAdapter(Context mContext, List<AgentShopBean.ShopBean> data) {
        super(R.layout.item_agent_popu, data);
        this.mContext = mContext;
        imageWorker = new ImageWorker(mContext);
        // Shown by the adapter when the shop list is empty.
        View emptyview = LayoutInflater.from(mContext).inflate(R.layout.empty_layout,null);
        setEmptyView(emptyview);
    }

    @Override
    protected void convert(BaseViewHolder helper, AgentShopBean.ShopBean item) {
        helper.setText(R.id.tv_item_advent_name, item.getShop_name());
        helper.setText(R.id.tv_item_advent_address, "地址:" + item.getAddress());
        String unitinfo = item.getUnitinfo();
        String un = "";
        // unitinfo is a JSON object from unit code to unit name. When it is null or empty, or has
        // no name for the shop's unit, un is "" and the price has no "/unit" suffix.
        if (unitinfo != null && !unitinfo.equals("")) {
            Map<String, String> parse = (Map<String, String>) JSON.parse(unitinfo);
            un = parse.get(item.getUnit());
            if (un == null) un = "";
        }

        // Each cash value loses its last three characters. For example "50.00" and "80.00" with
        // unit name U give "50~80元/U".
        helper.setText(R.id.tv_item_advent_price, subStr(item.getMin_cash()) + "~" + subStr(item.getMax_cash()) + "元" + (un.equals("") ? "" : ("/" + un)));
        helper.setText(R.id.tv_item_advent_volume, "销量:" + item.getMount());
        helper.setText(R.id.tv_item_advent_credit, "信用值:" + item.getCredit());

        ImageView imageView = helper.getView(R.id.item_advent_pic);
        try {
            imageWorker.loadImage(new ImageTask(imageView,new URL(item.getIcon()), mContext) );
        } catch (MalformedURLException e) {
            // A bad icon URL shows the placeholder, not the picture of the shop the row showed before.
            imageView.setImageResource(R.mipmap.mobile_default);
        }

    }

    private String subStr(String str) {
        // The input must be at least 3 characters long, or substring throws.
        return str.substring(0, str.length() - 3);
    }
}
