/*
 * Lists AMap PoiItem search results, one row each: the title first, then getCityName, getAdName
 * and getSnippet joined with no separator.
 */
package com.raldeno.workershome.adapter;

import com.amap.api.services.core.PoiItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.raldeno.workershome.R;

import java.util.List;

public class LocationCityRVAdapter extends BaseQuickAdapter<PoiItem, BaseViewHolder> {
    public LocationCityRVAdapter( List<PoiItem> data) {
        super(R.layout.item_location_city, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiItem item) {
        helper.setText(R.id.tv_item_title, item.getTitle());
        helper.setText(R.id.tv_item_snippet, item.getCityName()+item.getAdName()+item.getSnippet());
    }
}
