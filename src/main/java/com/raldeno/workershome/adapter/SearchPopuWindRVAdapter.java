/*
 * Lists search strings, each with a delete icon whose taps reach the host's child-click listener.
 * While the list has no rows, the empty_search layout is shown in its place.
 */
package com.raldeno.workershome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;

import java.util.List;

public class SearchPopuWindRVAdapter extends BaseQuickAdapter<String,BaseViewHolder>{
    private Context mContext;
    public SearchPopuWindRVAdapter(Context mContext,List<String> data) {
        super(R.layout.item_search_popu, data);
        this.mContext = mContext;
        // The layout is inflated with no parent, so the layout_* attributes on its root in the XML
        // are not applied.
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.empty_search, null);
        setEmptyView(inflate);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_item_project_name,item);
        helper.addOnClickListener(R.id.iv_item_del);
    }
}
