/*
 * Lets the user search places by keyword within one city and hands the chosen place back to the
 * caller. Tapping the search text starts a query at page 0; scrolling to the list's end asks for
 * the next page through the adapter's load-more hook, and onPoiSearched either replaces the list
 * or appends to it depending on the page field. Tapping a row ends the screen with RESULT_OK and
 * the PoiItem in the "poi" extra.
 */
package com.raldeno.workershome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.LoadMoreView;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.LocationCityRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class LocationCityActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {

    @BindView(R.id.iv_location_back)
    ImageView ivLocationBack;
    @BindView(R.id.et_location_city)
    EditText etLocationCity;
    @BindView(R.id.tv_laction)
    TextView tvLaction;
    @BindView(R.id.rv_location)
    RecyclerView rvLocation;
    private LocationCityRVAdapter adapter;
    /**
     * Given to the adapter as its data list; item clicks read the tapped row from it by position.
     */
    private List<PoiItem> poiItems = new ArrayList<PoiItem>();
    private PoiSearch.Query query;
    private PoiSearch poiSearch;
    /**
     * Page being requested, starting at 0; load-more raises it before the request and a failed
     * later page lowers it again.
     */
    private int page =0;
    /**
     * Last submitted keyword; null until the first search, so load-more sends no query before one
     * exists.
     */
    private String search;
    private String cityName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_loaction_city);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        adapter = new LocationCityRVAdapter(poiItems);
        rvLocation.setLayoutManager(new LinearLayoutManager(mContext));
        rvLocation.setAdapter(adapter);
        // Supplies the footer layout and the ids of its loading, failed and ended views, which the
        // adapter switches between during load-more.
        adapter.setLoadMoreView(new LoadMoreView() {

            @Override
            public int getLayoutId() {
                return R.layout.layout_load_more;
            }

            @Override
            protected int getLoadingViewId() {
                return R.id.load_more_loading_view;
            }

            @Override
            protected int getLoadFailViewId() {
                return R.id.load_more_load_fail_view;
            }

            @Override
            protected int getLoadEndViewId() {
                return R.id.load_more_load_end_view;
            }
        });

    }

    @Override
    protected void getExras() {
        cityName = getIntent().getStringExtra("cityName");
    }


    @Override
    protected void setListener() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is raised before the request so onPoiSearched can tell from the field
                // that the result is a later page to append.
                if (search != null){
                    page++;
                    searchPoi(search,page);
                }
            }
        },rvLocation);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PoiItem poiItem = poiItems.get(position);
                setResult(Activity.RESULT_OK,new Intent().putExtra("poi",poiItem));
                finish();
            }
        });
    }

    @OnClick({R.id.iv_location_back , R.id.tv_laction})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_location_back:
                finish();
                break;
            case R.id.tv_laction:
                // A new search goes back to page 0 so its result replaces the list instead of
                // appending to it.
                search = etLocationCity.getText().toString().trim();
                page=0;
                searchPoi(search,page);
                break;
        }
    }

    private void searchPoi(String search,int page) {
        // Without a cityName extra the search falls back to a fixed default city.
        if (isNull(cityName)){
            cityName = "济南市";
        }
        // The type string lists the place categories to search, separated by '|', and cityName is
        // passed as the search's city.
        query = new PoiSearch.Query(search, "汽车维修|摩托车服务|餐饮服务|购物服务|" +
                "生活服务|体育休闲服务|医疗保健服务|住宿服务|风景名胜|商务住宅|政府机构及社会团体|科教文化服务|交通设施服务|金融保险服务|公司企业|" +
                "道路附属设施|地名地址信息|公共设施",cityName);
        // 30 results per page; the page number is the same value the page field holds.
        query.setPageSize(30);
        query.setPageNum(page);
        // A new PoiSearch is built for each request, and its result arrives asynchronously in
        // onPoiSearched on this activity.
        poiSearch = new PoiSearch(this,query);
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    /**
     * POI信息查询回调方法
     */
    @Override
    public void onPoiSearched(PoiResult result, int rCode) {
            // 1000 is the search SDK's success code; a failed search has no result, and a failed
            // later page is asked for again on the next load-more.
            if (rCode != 1000 || result == null) {
                if (this.page > 0) {
                    this.page--;
                    adapter.loadMoreFail();
                }
                return;
            }
            ArrayList<PoiItem> searchList = result.getPois();
            // Page 0 replaces the list and reports an empty result with a toast; a later page
            // appends, and an empty later page tells the adapter there is nothing more to load.
            if (this.page == 0){
                this.poiItems.clear();
                this.poiItems.addAll(searchList);
                this.adapter.setNewData(poiItems);
                if (searchList.size() == 0){
                    ToastUtil.showShortToast(mContext,"未搜索到");
                }
            }else {
                adapter.addData(searchList);
                if (searchList.size() == 0) {
                    adapter.loadMoreEnd();
                } else {
                    adapter.loadMoreComplete();
                }
            }


    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

}
