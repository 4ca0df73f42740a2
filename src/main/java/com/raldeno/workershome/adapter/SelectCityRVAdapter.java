/*
 * Lists cities and shows the letter heading only on the first city of each initial.
 */
package com.raldeno.workershome.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;
import com.raldeno.workershome.bean.AreasBean;

import java.util.List;

public class SelectCityRVAdapter extends BaseQuickAdapter<AreasBean.AreaBean,BaseViewHolder> {
    private List<AreasBean.AreaBean>data;
    public SelectCityRVAdapter(List<AreasBean.AreaBean> data) {
        super(R.layout.item_select_city, data);
        this.data = data;
    }

    @Override
    protected void convert(BaseViewHolder helper, AreasBean.AreaBean item) {
        helper.setText(R.id.tv_item_city,item.getArea_name());
        helper.setText(R.id.tv_item_letter,item.getFst_char());
        helper.addOnClickListener(R.id.tv_item_city);
        // Position 1 is treated as the first data row, so the previous city is at data index
        // position minus two. For cities A, A, B at positions 1 to 3, the letter shows on rows 1
        // and 3 only, because setGone(id, true) makes the view visible.
        int adapterPosition = helper.getAdapterPosition();
        if (adapterPosition == 1){
            helper.setGone(R.id.tv_item_letter,true);
        }else if (data.get(adapterPosition-1-1).getFst_char().equals(item.getFst_char())){
            helper.setGone(R.id.tv_item_letter,false);
        }else {
            helper.setGone(R.id.tv_item_letter,true);
        }
    }
}
