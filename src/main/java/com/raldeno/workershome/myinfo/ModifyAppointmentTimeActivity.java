/*
 * Lets the worker edit per-date service time slots, shown as one tab per date with a four-column
 * grid of slots on each tab. findView fires the fetch and builds a PagerAdapter over two parallel
 * lists, `titles` (date keys) and `datas` (slot lists). Both lists stay empty until the fetch
 * callback fills them in sorted date order and refreshes the pager. Tapping a slot flips its
 * status in place on the shared ServiceTime objects. The modify button turns those same objects
 * back into a date-keyed JSON map and submits it.
 */
package com.raldeno.workershome.myinfo;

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
import com.raldeno.workershome.adapter.ModifyTimeRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ModifyTimeBean;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModifyAppointmentTimeActivity extends BaseActivity {
    @BindView(R.id.tl)
    TabLayout tl;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.btn_modify)
    Button btnModify;

    private PagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();//TabLayout上的标题
    /**
     * `datas.get(i)` holds the slots for the date in `titles.get(i)`; the fetch callback is the
     * only place that appends to either list, and it appends to both together.
     */
    private ArrayList<List<ServiceTimeBean.ServiceTime>> datas = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_appointment_time);
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("修改预约时间");

        // The fetch callback calls pagerAdapter.notifyDataSetChanged, so the adapter built below
        // must already exist when the response arrives.
        getServiceTime();

        pagerAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View contentView = LayoutInflater.from(mContext).inflate(R.layout.item_appointment, null);

                RecyclerView rv = (RecyclerView) contentView.findViewById(R.id.rv_item_appointment);
                rv.setLayoutManager(new GridLayoutManager(mContext, 4));

                // The adapter wraps the very list stored in `datas`, so status edits made here are
                // what onClick later serializes.
                ModifyTimeRVAdapter adapter = new ModifyTimeRVAdapter(ModifyAppointmentTimeActivity.this, datas.get(position));
                adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        ServiceTimeBean.ServiceTime serviceTime = (ServiceTimeBean.ServiceTime) adapter.getItem(position);
                        // Status "0" or "-1" becomes "1", and "1" becomes "-1"; any other status
                        // is left as is, though the item is still redrawn. This `position` is the
                        // item index within the grid, not the page index.
                        switch (serviceTime.getStatus()) {
                            case "0":
                            case "-1":
                                serviceTime.setStatus("1");
                                break;
                            case "1":
                                serviceTime.setStatus("-1");
                                break;
                        }
                        adapter.notifyItemChanged(position);
                    }
                });
                rv.setAdapter(adapter);
                container.addView(contentView);
                return contentView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // instantiateItem returns the inflated view itself as the page key, which is why
                // removal casts it and isViewFromObject compares by identity.
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                // The count is zero until the fetch callback fills `datas`, so the pager and tabs
                // start empty.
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

    @Override
    protected void getExras() {

    }

    @Override
    protected void setListener() {

    }

    private void getServiceTime() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    ModifyTimeBean bean = (ModifyTimeBean) baseBean.getInfo();
                    String servicetime = bean.getTimeinfo().getHasset();//已设置的服务时间
                    // An empty string or "[]" returns early: no tabs are created and the pager is
                    // not refreshed.
                    if (isNull(servicetime) || "[]".equals(servicetime)) return;
                    // The payload is parsed as an object whose keys are dates and whose values are
                    // lists of objects carrying "time" and "status" fields.
                    Map<String, List<JSONObject>> maps = (Map<String, List<JSONObject>>) JSON.parse(servicetime);
                    Set<String> keySet = maps.keySet();//用来存放key-----日期
                    List<String> dates = new ArrayList<>();//把key转换为列表,方便进行排序
                    for (String key : keySet) {
                        dates.add(key);
                    }
                    // The sort is a plain string sort, which matches date order only when all keys
                    // share one zero-padded, year-first format.
                    Collections.sort(dates); //对key也就是日期进行排序
                    for (int i = 0; i < dates.size(); i++) {
                        List<ServiceTimeBean.ServiceTime> list = new ArrayList<>();
                        List<JSONObject> jsonObjects = maps.get(dates.get(i));
                        for (int j = 0; j < jsonObjects.size(); j++) {
                            JSONObject jsonObject = jsonObjects.get(j);
                            ServiceTimeBean.ServiceTime serviceTime = new ServiceTimeBean.ServiceTime();
                            String time = jsonObject.getString("time");
                            String status = jsonObject.getString("status");
                            // 状态为0时,第21个以后的时段置为-1,其余置为1
                            if ("0".equals(status)) {
                                if (j > 20) {
                                    status = "-1";
                                } else {
                                    status = "1";
                                }
                            }
                            serviceTime.setTime(time);
                            serviceTime.setStatus(status);
                            // Each slot records its date key so onClick can rebuild the map
                            // without consulting `titles`.
                            serviceTime.setParentTime(dates.get(i));
                            list.add(serviceTime);
                        }
                        titles.add(dates.get(i));
                        datas.add(list);
                    }
                    // Refreshing here makes getCount pick up the new size and lets the TabLayout
                    // rebuild its tabs from getPageTitle.
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        network.serviceTimeSetInfo();
    }

    @OnClick(R.id.btn_modify)
    public void onClick() {
        // The map is rebuilt from the live slot objects, so it reflects every toggle made in the
        // grids.
        Map<String, List<JSONObject>> maps = new HashMap<>();
        for (List<ServiceTimeBean.ServiceTime> data : datas) {
            List<JSONObject> jsonObjects = new ArrayList<>();
            for (ServiceTimeBean.ServiceTime entity : data) {
                JSONObject object = new JSONObject();
                object.put("time", entity.getTime());
                object.put("status", entity.getStatus());
                jsonObjects.add(object);
            }
            // get(0) requires each date list to hold at least one slot, since the date key is read
            // from its first entry.
            String date = data.get(0).getParentTime();//这个集合里的所有时间------它们的父时间都是同一个
            maps.put(date, jsonObjects);
        }

        // The serialized form maps each date to an array of {"time","status"} objects, the same
        // shape that getServiceTime parses.
        String s = JSON.toJSONString(maps);//HM转string
        log_e("................" + s);

        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Error code "1" confirms the change and closes the screen; any other code shows
                // the server's message and stays on the screen.
                if ("1".equals(baseBean.getErrorCode())) {
                    ToastUtil.showShortToast(mContext, "修改成功");
                    finish();
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        network.serviceTimeSet(s);
    }
}
