/*
 * Shows service categories as tabs over a ViewPager, plus a search button that opens
 * SearchActivity with the city id and coordinates this screen received. getExras reads category,
 * cityId, latitude and longitude from the intent, and findView starts the category request and
 * builds the pager adapter over the shared datas list. When the response arrives, datas is
 * refilled in place, the tab mode is chosen from the category count and the pager jumps to the tab
 * whose id matches category, falling back to the first tab.
 */
package com.raldeno.workershome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import butterknife.BindView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.ServiceCatePageAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;

import java.util.ArrayList;
import java.util.List;

public class ServiceCateActivity extends BaseActivity {
    @BindView(R.id.tl_cate)
    TabLayout tlCate;
    @BindView(R.id.vp_cate)
    ViewPager vpCate;
    private ServiceCatePageAdapter adapter;
    private ImageButton ibRight;
    private String cityId;
    private String latitude;
    private String longitude;
    private List<ServiceCateBean.CateBean> datas = new ArrayList<>();
    private String category;
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_service_cate);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("服务分类");
        ibRight = getRight();
        ibRight.setImageResource(R.mipmap.icon_sousuo);
        // The request is asynchronous, so its callback runs after the adapter below has been
        // created and attached.
        getCate();
        // The adapter holds this datas list, which the callback later refills in place before
        // notifying it.
        adapter = new ServiceCatePageAdapter(mContext,datas,cityId,latitude,longitude);
        vpCate.setAdapter(adapter);
        tlCate.setupWithViewPager(vpCate);
    }

    @Override
    protected void getExras() {
        category = getIntent().getStringExtra("category");
        cityId = getIntent().getStringExtra("cityId");
        latitude = getIntent().getStringExtra("latitude");
        longitude = getIntent().getStringExtra("longitude");
    }

    @Override
    protected void setListener() {
        ibRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext,SearchActivity.class);
                intent.putExtra("cityId",cityId);
                intent.putExtra("latitude",""+latitude);
                intent.putExtra("longitude",""+longitude);
                startActivity(intent);
            }
        });

    }

    private void getCate() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // An error code of "-1" ends here, leaving the current categories and tabs
                // unchanged.
                if (baseBean.getErrorCode().equals("-1")) {
                    return;
                }
                datas.clear();
                ServiceCateBean info = (ServiceCateBean) baseBean.getInfo();
                if (null == info) {
                    return;
                }
                // Five or more categories get scrollable tabs; fewer share the width in fixed
                // mode.
                if (info.getCate().size() >= 5) {
                    tlCate.setTabMode(TabLayout.MODE_SCROLLABLE);
                } else {
                    tlCate.setTabMode(TabLayout.MODE_FIXED);
                }
                datas.addAll(info.getCate());
                adapter.notifyDataSetChanged();

                // This local position shadows the field; it stays 0 when no category id matches,
                // so the first tab is shown.
                int position = 0;
                for (int i = 0; i < datas.size(); i++) {
                    if (datas.get(i).getId().equals(category)){
                        position = i;
                        break;
                    }
                }
                vpCate.setCurrentItem(position,true);
            }

            @Override
            public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
                super.onPostExecute(netWorker, netTask);
            }
        });
        network.cate();
    }
}
