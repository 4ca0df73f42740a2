/*
 * Lets the user pick a service time slot for a shop and returns it to the caller. The shop's
 * schedule comes from the server as JSON keyed by date. It is sorted and turned into one ViewPager
 * page per day: a four-column grid of slots under a tab titled with the day label and date.
 * Tapping a slot whose status is "1" makes it the selection and refreshes the visible pages. Back
 * and the button both return the selection as a RESULT_OK result.
 */
package com.raldeno.workershome.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.SelTimeItemRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.TimesUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelTimeActivity extends BaseActivity {

    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.btn)
    Button btn;
    private String shopId;
    /**
     * titles and datas are appended together, so each index holds one day's tab title and that
     * day's slots.
     */
    private List<String> titles=new ArrayList<>();
    private List<List<ServiceTimeBean.ServiceTime>> datas=new ArrayList<>();
    private PagerAdapter pagerAdapter;
    /**
     * Starts as the slot passed in through the intent, if any, and is replaced by each valid tap.
     */
    private ServiceTimeBean.ServiceTime selTime;

    public ServiceTimeBean.ServiceTime getSelTime() {
        return selTime;
    }

    public void setSelTime(ServiceTimeBean.ServiceTime selTime) {
        this.selTime = selTime;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_sel_time);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("选择服务时间");
        getServiceTime();
        pagerAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built on demand from datas, so a page created after the data loads
                // shows that day's slots.
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_appointment, null);
                RecyclerView rv= (RecyclerView) inflate.findViewById(R.id.rv_item_appointment);
                rv.setLayoutManager(new GridLayoutManager(mContext,4));
                // The slot adapter is given the activity itself, which exposes getSelTime.
                SelTimeItemRVAdapter adapter = new SelTimeItemRVAdapter(SelTimeActivity.this, datas.get(position));
                rv.setAdapter(adapter);
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ServiceTimeBean.ServiceTime time = (ServiceTimeBean.ServiceTime) adapter.getItem(position);
                        // Slots whose status is not "1" are ignored when tapped.
                        if ("1".equals(time.getStatus())) {
                             selTime = time;
                            // refresh every page so the previous selection is cleared
                            for (int i = 0; i < vp.getChildCount(); i++) {
                                View childAt = vp.getChildAt(i);
                                Object tag = childAt.getTag();
                                if (tag!=null) {
                                    ((SelTimeItemRVAdapter)tag).notifyDataSetChanged();
                                }
                            }
                        }
                    }
                });
                // The tag lets the click loop find each attached page's adapter.
                inflate.setTag(adapter);
                container.addView(inflate);
                return inflate;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // Stays at zero until the schedule loads, so the pager is empty until then.
                return datas.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }
        };
        vp.setAdapter(pagerAdapter);
        tl.setupWithViewPager(vp);
    }

    private void getServiceTime() {
        WorkersHomeNetwork network=new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext){
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, final BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    ServiceTimeBean info = (ServiceTimeBean) baseBean.getInfo();
                    String servicetime = info.getServicetime();
                    // A null, empty or "[]" value is skipped, which leaves no pages. Only a JSON
                    // object can be cast to the date-keyed map below.
                    if (!isNull(servicetime)&&!"[]".equals(servicetime)) {
                        Map<String, List<JSONObject>> parse = (Map<String, List<JSONObject>>) JSON.parse(servicetime);
                        Set<String> strings = parse.keySet();
                        List<String> dates=new ArrayList<>();
                        for (String s : strings) {
                            dates.add(s);
                        }
                        // The sort is on strings; for zero-padded yyyy-MM-dd keys, string order
                        // matches date order.
                        Collections.sort(dates);
                        for (int i = 0; i < dates.size(); i++) {
                            List<ServiceTimeBean.ServiceTime> serviceTimesLit=new ArrayList<>();
                            List<JSONObject> serviceTimes = parse.get(dates.get(i));
                            for (JSONObject object : serviceTimes) {
                                ServiceTimeBean . ServiceTime serviceTime = new ServiceTimeBean.ServiceTime();
                                serviceTime.setTime(object.getString("time"));
                                serviceTime.setStatus(object.getString("status"));
                                serviceTime.setParentTime(dates.get(i));
                                // The day label depends on the position after sorting. The first
                                // key is labelled as today and the second as tomorrow; every later
                                // key gets its weekday from TimesUtils.
                                if (i==0) {
                                    serviceTime.setWeekDay("今天");
                                }
                                if (i==1) {
                                    serviceTime.setWeekDay("明天");
                                }
                                if (i>1){
                                    serviceTime.setWeekDay(TimesUtils.getWeekDay(dates.get(i),"yyyy-MM-dd"));
                                }
                                serviceTimesLit.add(serviceTime);
                            }
                            // A tab title is the day label, plus "(约满)" when no slot has status
                            // "1", followed by a line break and the date key. A day without slots
                            // still gets its label.
                            String weekDay = i == 0 ? "今天" : i == 1 ? "明天" : TimesUtils.getWeekDay(dates.get(i), "yyyy-MM-dd");
                            boolean fullyBooked = isFullyBooked(serviceTimesLit);
                            if (fullyBooked) {
                                titles.add(weekDay+"(约满)"+"\n\r"+dates.get(i));
                            }else {
                                titles.add(weekDay+"\n\r"+dates.get(i));
                            }
                            datas.add(serviceTimesLit);
                        }
                        // The lists are only appended to, so a second response would add its days
                        // after the first.
                        pagerAdapter.notifyDataSetChanged();
                    }
                }
            }
        });
        network.serviceTime(shopId);
    }
    /**
     * Returns true when no slot has status "1", which includes a day with no slots at all.
     */
    private boolean isFullyBooked(List<ServiceTimeBean.ServiceTime> serviceTimesLit) {
        for (ServiceTimeBean.ServiceTime time : serviceTimesLit) {
            if (time.getStatus().equals("1")) {
                return false;
            }
        }
        return true;
    }

    @Override
    protected void getExras() {
        shopId = getIntent().getStringExtra("shopId");
        // An earlier choice passed in by the caller stays selected when nothing new is tapped.
        ServiceTimeBean.ServiceTime time = (ServiceTimeBean.ServiceTime) getIntent().getSerializableExtra("selTime");
        if (time != null) {
            selTime=time;
        }
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void onBackPressed() {
        // The result is RESULT_OK even when selTime is null, meaning no slot was passed in or
        // tapped.
        Intent intent=new Intent();
        intent.putExtra("selTime",selTime);
        setResult(RESULT_OK,intent);
        super.onBackPressed();
    }

    @OnClick(R.id.btn)
    public void onClick() {
        // The button takes the same path as Back, so both return the selection.
        onBackPressed();
    }
}
