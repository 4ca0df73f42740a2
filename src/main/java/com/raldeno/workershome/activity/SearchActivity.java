/*
 * Searches services by keyword near a location and shows the results as a paged list. Submitted
 * terms form a recent-search history of at most 10 entries, saved in SharedPreferences as one
 * escaped, comma-joined string and shown in a drop-down popup while the search field has focus. A
 * one-shot AMap fix can replace the latitude and longitude taken from the intent. Each submit
 * resets to page 1, and load-more asks for the next page of the same term; a failed later page
 * rolls the page counter back so it is requested again.
 */
package com.raldeno.workershome.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.HomeHotRVAdapter;
import com.raldeno.workershome.adapter.SearchPopuWindRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity {


    @BindView(R.id.sv_search)
    SearchView svSearch;
    @BindView(R.id.tv_search_cancle)
    TextView tvSearchCancle;
    @BindView(R.id.rv_search)
    RecyclerView rvSearch;
    private HomeHotRVAdapter adapter;
    private List<ServiceListBean.ServiceBean> datas = new ArrayList<>();
    private int page = 1;
    private AMapLocationClient mLocationClient;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationListener mLocationListener;
    private String cityId, latitude, longitude;
    private List<String> searchList = new ArrayList<>();
    private SearchView.SearchAutoComplete searchText;
    private PopupWindow popupWindow;
    private SearchPopuWindRVAdapter popuWindAdapter;
    private String searchString;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and views are bound before super.onCreate, so the bound views already
        // exist when the base class's onCreate runs.
        setContentView(R.layout.activity_search);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getSearchService();
        // The saved history is split on commas, and each term's %2C and %25 escapes are undone,
        // for example "a%2Cb" back to "a,b". If isNull accepts the saved value, the history stays
        // empty.
        String searchStrings = SharedPreferencesUtil.get(mContext, "searchStrings");
        if (!isNull(searchStrings)) {
            String[] split = searchStrings.split(",");
            searchList.clear();
            for (String term : split)
                searchList.add(term.replace("%2C", ",").replace("%25", "%"));
        }
        // The adapter wraps datas itself, so the paging code changes datas and then notifies the
        // adapter.
        adapter = new HomeHotRVAdapter(datas, mContext, true, true);
        adapter.setEnableLoadMore(true);
        rvSearch.setLayoutManager(new LinearLayoutManager(mContext));
        rvSearch.setAdapter(adapter);
        if (svSearch != null) {
            // Reaches the SearchView's inner text field by its framework id so its size, layout
            // and colours can be styled. setListener also relies on this field, so findView must
            // run before setListener.
            searchText = (SearchView.SearchAutoComplete) svSearch.findViewById(R.id.search_src_text);
            searchText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            LinearLayout.LayoutParams textLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textLayoutParams.gravity = Gravity.CENTER_VERTICAL;
            searchText.setLayoutParams(textLayoutParams);
            searchText.setTextColor(ContextCompat.getColor(this, R.color.textBlack));
            searchText.setHintTextColor(ContextCompat.getColor(this, R.color.textGray));
        }
    }

    @Override
    protected void getExras() {
        cityId = getIntent().getStringExtra("cityId");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
    }

    @Override
    protected void setListener() {
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(mContext, ServiceDetailActivity.class);
                // The position indexes datas, the list this adapter was built on.
                intent.putExtra("id", datas.get(position).getId());
                intent.putExtra("isMyAdvert", false);
                startActivity(intent);
            }
        });

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page is bumped before the request; getService sets it back if the request
                // fails.
                page++;
                getService(searchString, page);
            }
        }, rvSearch);

        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // A new popup and adapter are built each time focus is gained, so the popup
                    // always shows the current searchList.
                    View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_search_popu, null);
                    popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                    RecyclerView rvPopu = (RecyclerView) inflate.findViewById(R.id.rv_search_popu);
                    // reverseLayout is true, so the last entry, the newest term, is drawn at the
                    // top.
                    rvPopu.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL,true));
                    popuWindAdapter = new SearchPopuWindRVAdapter(mContext, searchList);
                    popuWindAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                        @Override
                        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                            // Removes the tapped entry and saves the history again, so the removal
                            // survives a restart.
                            adapter.remove(position);
                            SharedPreferencesUtil.save(mContext, "searchStrings", toStringForList(searchList));
                        }
                    });
                    popuWindAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            // Picking a history entry only fills the field and puts the cursor at
                            // the end; the search is not submitted.
                            searchText.setText(searchList.get(position));
                            searchText.setSelection(searchList.get(position).length());
                        }
                    });
                    rvPopu.setAdapter(popuWindAdapter);
                    popupWindow.setTouchable(true);
                    // The popup was created focusable, but here it is made non-focusable so that
                    // keyboard focus stays in the search field while the popup is open.
                    popupWindow.setFocusable(false);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable(getResources(), (Bitmap) null));
                    popupWindow.showAsDropDown(svSearch);

                } else {
                    // popupWindow is still null if focus is lost before it was ever gained.
                    if (popupWindow!=null) {
                        popupWindow.dismiss();
                    }
                }
            }
        });

        svSearch.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Moving focus to the list takes it from the search field, so the focus listener
                // can dismiss the popup.
                rvSearch.requestFocus();
                int i = searchList.indexOf(query);
                if (i == -1) {
                    // A new term is appended. Once the list holds 10 terms, the oldest at index 0
                    // is dropped, so the size stays at 10.
                    if (searchList.size() < 10) {
                        searchList.add(query);
                        SharedPreferencesUtil.save(mContext, "searchStrings", toStringForList(searchList));

                    } else {
                        searchList.add(query);
                        searchList.remove(0);
                        SharedPreferencesUtil.save(mContext, "searchStrings", toStringForList(searchList));

                    }
                } else {
                    // A repeated term moves to the end. For [a,b,c] and the query "b", the list
                    // becomes [a,b,c,b] and remove(1) then gives [a,c,b]. Since i is below the
                    // original size, the earlier copy is the one removed.
                    searchList.add(searchList.get(i));
                    searchList.remove(i);
                    SharedPreferencesUtil.save(mContext, "searchStrings", toStringForList(searchList));

                }
                page = 1;
                // The term is kept so that load-more requests reuse it.
                searchString = query;
                getService(query, page);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Input over 20 characters is cut to its first 20, with the cursor at the end. The
                // setText call fires this listener again with 20 characters, which passes the
                // check.
                if (newText.length() > 20) {
                    ToastUtil.showShortToast(mContext, "搜索关键字最多20字");
                    searchText.setText(newText.substring(0, 20));
                    searchText.setSelection(20);
                }
                return false;
            }
        });
    }

    private void getSearchService() {
        // The fix arrives asynchronously. A search sent before it arrives, or after a failed fix,
        // uses the coordinates from the intent.
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        latitude = aMapLocation.getLatitude() + "";//获取纬度
                        longitude = aMapLocation.getLongitude() + "";//获取经度
                    } else {
                        //定位失败时，可通过ErrCode（错误码）信息来确定失败的原因，errInfo是错误信息
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        ToastUtil.showShortToast(mContext, "定位失败,使用首页定位位置");
                    }
                }
            }
        };
        mLocationClient = new AMapLocationClient(mContext.getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);//设置定位模式为高精度模式
        // Requests a single fix rather than continuous updates.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        // 设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the AMap client created in getSearchService.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        super.onDestroy();
    }

    /**
     * The parameter page shadows the field. The callbacks compare against the requested page and
     * write the field through SearchActivity.this. An errorCode of "1" marks success.
     */
    private void getService(final String searchText, final int page) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    ServiceListBean info = (ServiceListBean) baseBean.getInfo();
                    List<ServiceListBean.ServiceBean> service = info.getService();
                    adapter.setSearchString(searchText);
                    // Page 1 replaces the list. disableLoadMoreIfNotFullPage turns load-more off
                    // when the results do not fill the screen.
                    if (page == 1) {
                        datas.clear();
                        datas.addAll(service);
                        adapter.notifyDataSetChanged();
                        adapter.loadMoreComplete();
                        adapter.disableLoadMoreIfNotFullPage();
                    } else {
                        adapter.addData(service);
                        // An empty later page marks the end of the results, so load-more stops.
                        if (service.size() != 0) {
                            adapter.loadMoreComplete();
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }
                } else if (page > 1) {
                    // A later page that failed is asked for again on the next load-more.
                    SearchActivity.this.page = page - 1;
                    adapter.loadMoreFail();
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // Same rollback as the failed-success path, so the next load-more requests this
                // page again.
                if (page > 1) {
                    SearchActivity.this.page = page - 1;
                    adapter.loadMoreFail();
                }
                super.onFailed(netWorker, netTask, baseBean, failedType);
            }
        });
        // The keyword and the page number, as a string, go with the city and coordinates; the
        // other filters are passed as null.
        network.service(cityId, latitude, longitude, null, null, searchText, null, null, null, page + "");
    }

    @OnClick(R.id.tv_search_cancle)
    public void onClick() {
        String s = searchText.getText().toString();
        // Cancel closes the screen when the field is empty. Otherwise it only hands the query to
        // setIconified(true), which clears it.
        if (isNull(s)) {
            finish();
        } else {
            svSearch.setIconified(true);
        }

    }

    /**
     * Joins the entries with commas and no trailing comma; a comma or percent sign in a term is
     * written as %2C or %25. For example, [a,b] gives "a,b", ["a,b"] gives "a%2Cb" and an empty list
     * gives "".
     */
    private String toStringForList(List<String> strings) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < strings.size(); i++) {
            // Percent signs are escaped before commas, so a "%2C" typed by the user becomes
            // "%252C" and is not read back as a comma.
            String term = strings.get(i).replace("%", "%25").replace(",", "%2C");
            sb.append(i == strings.size() - 1 ? term : term + ",");
        }
        return sb.toString();
    }
}
