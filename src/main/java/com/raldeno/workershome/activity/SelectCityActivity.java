/*
 * Shows a city picker: a header with the located city, a row of hot-city chips and a grid of
 * letter buttons, above a RecyclerView of all cities. findView builds the header and list, then
 * starts two area requests and a one-shot AMap location request. Their callbacks fill the shared
 * city lists and firstCharMap, which maps each first character to the index where its group
 * starts. Tapping a letter looks that index up and scrolls the group to the top, finishing through
 * the scroll listener when the target is below the screen. Picking a hot or listed city returns
 * its AreaBean as the "cityName" extra with RESULT_OK and closes the screen.
 */
package com.raldeno.workershome.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.flexbox.FlexboxLayout;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.SelectCityRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.config.DefaultConstants;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;
import com.sdsanmi.framework.util.WindowSize;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectCityActivity extends BaseActivity {

    /**
     * These header views are not bound with BindView, because they live in the inflated header;
     * findView looks them up on headView.
     */
    private TextView tvLactionCity;
    private FlexboxLayout fblHotCity, fblAllCity;
    private ImageView ivLaction;
    private LinearLayoutManager mLinearLayoutManager;

    //地图处理相关
    private AMapLocationClient mLocationClient;
    private AMapLocationListener mLocationListener;
    private AMapLocationClientOption mLocationOption;

    private SelectCityRVAdapter allCityAdapter;
    /**
     * Source list for the hot-city chips, replaced on each successful hot-city response.
     */
    private List<AreasBean.AreaBean> hotCityName = new ArrayList<>();
    /**
     * Backing list of allCityAdapter; it is cleared and refilled in place so the adapter keeps the
     * same reference.
     */
    private List<AreasBean.AreaBean> allCityName = new ArrayList<>();
    /**
     * Each entry becomes one letter button, and its text is the key looked up in firstCharMap.
     */
    private String[] letters = DefaultConstants.getInstance().allCityInitials;

    /**
     * Set by moveToPosition when the target was below the last visible item; the scroll listener
     * consumes it once to finish the scroll.
     */
    private boolean move = false;
    /**
     * Adapter position of the pending scroll target, counting the header as position 0.
     */
    private int mIndex;

    @BindView(R.id.rv_all_city)
    RecyclerView rvAllCity;
    private String cityName;
    private double latitude;
    private double longitude;
    private String cityCode;
    /**
     * Set to "1" after a failed location fix and back to null after a successful one.
     */
    private String fail;

    /**
     * Filled in getAllCity; letters with no city have no entry, so taps on them do nothing.
     */
    private HashMap<String, Integer> firstCharMap = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_select_city);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("选择城市");
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        rvAllCity.setLayoutManager(mLinearLayoutManager);
        allCityAdapter = new SelectCityRVAdapter(allCityName);
        // The header is attached to the adapter as a header view, so list index i sits at adapter
        // position i + 1.
        View headView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_city_head, null);
        allCityAdapter.addHeaderView(headView);
        rvAllCity.setAdapter(allCityAdapter);

        ivLaction = headView.findViewById(R.id.iv_location);
        tvLactionCity = headView.findViewById(R.id.tv_laction_city);
        fblHotCity = headView.findViewById(R.id.fbl_hot_city);
        fblAllCity = headView.findViewById(R.id.fbl_all_city);

        // Shows the city passed in by the caller until the location callback replaces it.
        if (null != cityName){
            tvLactionCity.setText(cityName);
        }
        // All three requests run asynchronously, so the letter buttons exist before firstCharMap
        // is filled; a letter tapped before the list loads finds no entry.
        getHotCity();
        addLetters();
        getAllCity();

        loactionCity();
    }

    /**
     * 获取所有城市
     */
    private void getAllCity() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                AreasBean info = (AreasBean) baseBean.getInfo();
                // Clearing first means a repeated response replaces the list rather than appending
                // to it.
                allCityName.clear();
                List<AreasBean.AreaBean> area = info.getArea();
                allCityName.addAll(area);
                // Records the index of the first city in each run of equal first characters, which
                // expects the list grouped by that character. For first characters A, A, B, C, C
                // it stores A→0, B→2, C→3; a character that recurs after a gap is overwritten with
                // the later index.
                for (int i = 0; i < area.size(); i++) {
                    AreasBean.AreaBean areaBean = area.get(i);
                    if (i == 0) {
                        firstCharMap.put(areaBean.getFst_char(), i);
                    } else {
                        if (!area.get(i - 1).getFst_char().equals(areaBean.getFst_char())) {
                            firstCharMap.put(areaBean.getFst_char(), i);
                        }
                    }
                }
                allCityAdapter.notifyDataSetChanged();
            }
        });
        network.areas(null, null, "2", null);
    }

    /**
     * 获取热门城市
     */
    private void getHotCity() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                AreasBean info = (AreasBean) baseBean.getInfo();
                hotCityName.clear();
                hotCityName.addAll(info.getArea());
                // The chips are rebuilt only after hotCityName holds the new data, because each
                // chip indexes into it.
                addHotCity();
            }
        });
        network.areas("1", null, null, null);
    }

    /**
     * 添加字母标记
     */
    private void addLetters() {
        // Removing old views keeps a repeated call from doubling the buttons.
        fblAllCity.removeAllViews();
        for (int i = 0; i < letters.length; i++) {
            final View letterView = LayoutInflater.from(mContext).inflate(R.layout.item_sel_city_letter, null);
            FlexboxLayout.LayoutParams layoutParams = new FlexboxLayout.LayoutParams(FlexboxLayout.LayoutParams.WRAP_CONTENT,
                    FlexboxLayout.LayoutParams.WRAP_CONTENT);
            int width = WindowSize.getWidth(mContext);
            // One tenth of WindowSize.getWidth per button, giving ten buttons per line; a width of
            // 1080 gives 108 each.
            layoutParams.width = width/10;
            letterView.setLayoutParams(layoutParams);
            fblAllCity.addView(letterView);
            final TextView tvLetter = letterView.findViewById(R.id.tv_letter);
            tvLetter.setText(letters[i]);
            tvLetter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.showShortToast(mContext,tvLetter.getText().toString());
                    String letter = tvLetter.getText().toString();
                    // null when no city starts with this letter or the list has not loaded yet.
                    Integer position = firstCharMap.get(letter);
                    if (null != position && position != -1){
                        // The +1 skips the header, turning a list index into an adapter position.
                        moveToPosition(position+1);
                    }
                    ToastUtil.showShortToast(mContext,letter);
                }
            });
        }
    }

    /**
     * 添加热门城市标记
     */
    private void addHotCity() {
        // Clears earlier chips so a second response does not add duplicates.
        fblHotCity.removeAllViews();
        for (int i = 0; i < hotCityName.size(); i++) {
            final View hotCity = LayoutInflater.from(mContext).inflate(R.layout.item_sel_hot_city, null);
            fblHotCity.addView(hotCity);
            TextView tvName = hotCity.findViewById(R.id.tv_name);
            tvName.setText(hotCityName.get(i).getArea_name());
            // The tag stores the list index so the click handler can fetch the matching AreaBean.
            tvName.setTag(i);
            tvName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 选择热门城市时调用
                    setResult(Activity.RESULT_OK,
                            new Intent().putExtra("cityName",
                                    hotCityName.get((int) v.getTag())));
                    finish();
                }
            });
        }
    }

    @Override
    protected void getExras() {
        cityName = getIntent().getStringExtra("city");
    }

    @Override
    protected void setListener() {
        rvAllCity.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Second stage of moveToPosition: scrollToPosition only brought the target into
                // view at the bottom, so it is now pushed to the top. The flag is cleared first so
                // the scrollBy below, which fires onScrolled again, does not repeat the work.
                if (move) {
                    move = false;
                    int n = mIndex - mLinearLayoutManager.findFirstVisibleItemPosition();
                    // The target is addressed as a child offset from the first visible item, so it
                    // must be one of the currently attached children.
                    if (0 <= n && n < rvAllCity.getChildCount()) {
                        int top = rvAllCity.getChildAt(n).getTop();
                        rvAllCity.scrollBy(0, top);
                    }
                }
            }
        });
        // 获取列表点击事件
        allCityAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    // Only taps on the city text view select a city; position indexes allCityName.
                    case R.id.tv_item_city:
                        //选择城市时调用
                        setResult(Activity.RESULT_OK,
                                new Intent().putExtra("cityName", allCityName.get(position)));
                        finish();
                        break;
                }
            }
        });
    }

    /**
     * 移动特定的item到recyclerview的顶部
     * @param n 目标item的位置
     */
    private void moveToPosition(int n) {
        mIndex = n;
        int firstItem = mLinearLayoutManager.findFirstVisibleItemPosition();
        int lastItem = mLinearLayoutManager.findLastVisibleItemPosition();

        // Three cases, for example with items 3 to 10 visible. n = 2 is above the screen, and
        // scrollToPosition puts it at the top. n = 6 is on screen, so the list scrolls by the top
        // of child 6 - 3 = 3. n = 15 is below the screen: scrollToPosition only brings it to the
        // bottom, so move is set for the listener to finish the job.
        if (n <= firstItem) {
            rvAllCity.scrollToPosition(n);
        } else if (n <= lastItem) {
            int top = rvAllCity.getChildAt(n - firstItem).getTop();
            rvAllCity.scrollBy(0, top);
        } else {
            rvAllCity.scrollToPosition(n);
            move = true;
        }
    }

    /**
     * 定位当前城市
     */
    private void loactionCity() {
        // 定位回调
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null location is ignored; an error code of 0 is AMap's success value.
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        cityName = aMapLocation.getCity();
                        // The header label follows the latest successful fix.
                        tvLactionCity.setText(cityName);
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        fail = null;
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        ToastUtil.showShortToast(mContext, "定位失败,错误码:"
                                + aMapLocation.getErrorCode()+ ",使用默认地址");
                        // The header keeps the city passed in by the caller, which is what the
                        // toast calls the default address.
                        fail = "1";
                    }
                }
            }
        };
        //初始化client
        mLocationClient = new AMapLocationClient(getApplicationContext());
        // 设置定位回调
        mLocationClient.setLocationListener(mLocationListener);
        // 初始化AMapLocationClientOption对象
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Requests a single fix, using the latest available, instead of continuous updates.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        // 启动定位
        mLocationClient.startLocation();
    }

    @Override
    protected void onDestroy() {
        // Releases the AMap client created in loactionCity before the activity is torn down.
        mLocationClient.stopAssistantLocation();
        mLocationClient.onDestroy();
        super.onDestroy();
    }
}
