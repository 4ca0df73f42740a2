/*
 * A draggable list of message categories, each drawn as a name label whose style shows whether the
 * category is set. The host supplies the list and the context used to look up colors.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.RobMsgBean;

import java.util.List;

public class RobSetMsgAdapter extends BaseItemDraggableAdapter<RobMsgBean.MsgCateBean, BaseViewHolder> {
    private Context mContext;

    public RobSetMsgAdapter(Context mContext,List<RobMsgBean.MsgCateBean> data) {
        super(R.layout.item_rob_sort, data);
        this.mContext = mContext;
    }

    @Override
    protected void convert(BaseViewHolder helper, RobMsgBean.MsgCateBean item) {
        helper.setText(R.id.tv_item_name, item.getName());
        TextView tvName = helper.getView(R.id.tv_item_name);
        // Only the string "1" counts as set, and null or any other value takes the plain style.
        // Both branches set the background and the text color, so a reused row never keeps the
        // other style.
        if ("1".equals(item.getIsset())) {
            tvName.setBackgroundResource(R.drawable.et_red_backgroud2);
            tvName.setTextColor(mContext.getResources().getColor(R.color.colorWhite));
        } else {
            tvName.setBackgroundResource(R.drawable.et_backgroud);
            tvName.setTextColor(mContext.getResources().getColor(R.color.black_one));
        }
    }
}
