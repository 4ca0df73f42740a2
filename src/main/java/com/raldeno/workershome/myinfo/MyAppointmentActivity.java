/*
 * Shows a shop's bookable service time slots as tabs, one page per day, with each page a
 * four-column grid of slots. getServiceTime runs on every onResume. It fetches the slot schedule
 * for shopId, rebuilds the parallel titles and datas lists and notifies the pager, whose pages
 * read those two lists by position. When a time extra is present, only that day is shown and the
 * modify action is hidden; otherwise every day in the schedule is shown and the modify action
 * opens the time-editing screen. Tapping a slot whose status is "2" fetches the order booked at
 * that time and shows it in a popup, which the back key closes before it leaves the screen.
 */
package com.raldeno.workershome.myinfo;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.AppointmentItemRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.OrderByTimeBean;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.TimesUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.TimeUtil;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class MyAppointmentActivity extends BaseActivity {

    @BindView(R.id.tl)
    TabLayout tb;
    @BindView(R.id.vp)
    ViewPager vp;
    private TextView tvRight;
    private PagerAdapter pagerAdapter;
    private List<String> titles = new ArrayList<>();
    /**
     * One slot list per tab. Index i here pairs with index i in titles, and both lists are cleared
     * and refilled together on each successful schedule load.
     */
    private List<List<ServiceTimeBean.ServiceTime>> datas = new ArrayList<>();
    private String shopId;
    /**
     * Optional day filter from the launching intent. When it is non-null, the schedule is narrowed
     * to that one day and the modify action is hidden.
     */
    private String time;
    private PopupWindow popupWindow;
    /**
     * Set while the order popup is on screen and cleared by its dismiss listener; onBackPressed
     * reads it to decide whether back closes the popup or the screen.
     */
    private boolean ispopuShow = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_appointment);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void findView() {
        getCommonTitle().setText("我的预约");
        tvRight = getRightTextView();
        tvRight.setText("修改");
        if (time != null) {
            tvRight.setVisibility(View.GONE);
        } else {
            tvRight.setVisibility(View.VISIBLE);
        }

        // Pages are built on demand from datas, and each one inflates a fresh grid with its own
        // adapter over that day's slot list.
        pagerAdapter = new PagerAdapter() {
            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_appointment, null);
                RecyclerView rv = (RecyclerView) inflate.findViewById(R.id.rv_item_appointment);
                rv.setLayoutManager(new GridLayoutManager(mContext, 4));
                AppointmentItemRVAdapter baseQuickAdapter = new AppointmentItemRVAdapter(MyAppointmentActivity.this, datas.get(position));
                baseQuickAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        //查询已预约的时间的订单
                        ServiceTimeBean.ServiceTime item = (ServiceTimeBean.ServiceTime) adapter.getItem(position);
                        // Only slots with status "2" react to a tap. The lookup key joins the day
                        // (parentTime) and the slot time with a single space.
                        if (item.getStatus().equals("2")) {
                            getOrderFromTime(view, item.getParentTime() + " " + item.getTime());
                        }
                    }
                });
                rv.setAdapter(baseQuickAdapter);
                inflate.setTag(baseQuickAdapter);
                container.addView(inflate);
                return inflate;
            }

            // The page objects are the inflated views themselves, so removing the object is enough
            // here, and isViewFromObject can match by identity.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getCount() {
                return datas.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // Returning POSITION_NONE makes every notifyDataSetChanged destroy and recreate
                // all pages, so a reload with a different set of days or slots replaces the old
                // grids instead of leaving them in place.
                return POSITION_NONE;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // This relies on titles and datas always having the same size, since getCount is
                // taken from datas.
                return titles.get(position);
            }
        };
        vp.setAdapter(pagerAdapter);
        tb.setupWithViewPager(vp);


    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading here rather than in onCreate refreshes the slots each time the screen comes
        // back, for example after returning from the modify screen.
        getServiceTime();
    }

    /**
     * Asks the server for the order booked at the given day-and-time string. On error code "1" it
     * shows the first order of the returned list in a popup anchored to the tapped slot view; any
     * other code shows the server message as a toast.
     */
    private void getOrderFromTime(final View view, String time) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    OrderByTimeBean info = (OrderByTimeBean) baseBean.getInfo();
                    OrderByTimeBean.OrderlistBean orderlistBean = info.getOrderlist().get(0);

                    showPopu(view, orderlistBean);
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }
        });
        network.getOrderByTime(time);
    }

    private void showPopu(View view, OrderByTimeBean.OrderlistBean orderlistBean) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_order_bytime_popu, null);
        ((TextView) inflate.findViewById(R.id.tv_popu_name)).setText(orderlistBean.getContact());
        ((TextView) inflate.findViewById(R.id.tv_popu_phone)).setText(orderlistBean.getPhone());
        ((TextView) inflate.findViewById(R.id.tv_popu_address)).setText(orderlistBean.getAddress());
        ((TextView) inflate.findViewById(R.id.tv_popu_time)).setText(orderlistBean.getStart_time());

        // The popup is created focusable and then has focus turned off, so key events including
        // back keep going to the activity; that is why onBackPressed dismisses it by hand.
        popupWindow = new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(false);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                ispopuShow = false;
            }
        });
        // A background drawable is set, even one wrapping no bitmap, because on older platform
        // versions outside-touch dismissal only works when the popup has a background.
        popupWindow.setBackgroundDrawable(new BitmapDrawable(mContext.getResources(), (Bitmap) null));
        // The offsets shift the popup left and up by half of the anchor's layout-param width and
        // height, so it opens from the anchor's middle rather than below its bottom-left corner.
        popupWindow.showAsDropDown(view, -view.getLayoutParams().width / 2, -view.getLayoutParams().height / 2);
        ispopuShow = true;
    }

    @Override
    protected void getExras() {
        shopId = getIntent().getStringExtra("shopId");
        time = getIntent().getStringExtra("time");
    }

    @Override
    protected void setListener() {
        tvRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyAppointmentActivity.this, ModifyAppointmentTimeActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * Loads the schedule for shopId and rebuilds the tabs. The servicetime field arrives as a JSON
     * string holding an object keyed by day, where each value is an array of slot objects with
     * time and status fields.
     */
    private void getServiceTime() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    // The lists are cleared only after a success code, so a failed load leaves the
                    // current tabs in place.
                    titles.clear();
                    datas.clear();
                    ServiceTimeBean info = (ServiceTimeBean) baseBean.getInfo();
                    String servicetime = info.getServicetime();
                    // A null or "[]" schedule ends with no tabs. The adapter is still notified so
                    // that the old pages are removed.
                    if (isNull(servicetime) || "[]".equals(servicetime)) {
                        pagerAdapter.notifyDataSetChanged();
                        return;
                    }
                    Map<String, List<JSONObject>> map = (Map<String, List<JSONObject>>) JSON.parse(servicetime);
                    Set<String> strings = map.keySet();
                    List<String> key = new ArrayList<>();
                    for (String string : strings) {
                        key.add(string);
                    }
                    // Day keys sort as strings. With keys in the yyyy-MM-dd form used below,
                    // string order matches date order, so index 0 is the earliest day.
                    Collections.sort(key);


                    if (time != null) {
                        //只显示时间一天的
                        String s = TimeUtil.TransTime(time, "yyyy-MM-dd");
                        List<JSONObject> jsonObjects = map.get(s);
                        List<ServiceTimeBean.ServiceTime> list = new ArrayList<>();
                        if (jsonObjects == null) {
                            // If the requested day is no longer offered, a toast is shown and no
                            // tabs are left.
                            ToastUtil.showShortToast(mContext, "预约时间已失效");
                            pagerAdapter.notifyDataSetChanged();
                            return;
                        }
                        for (JSONObject serviceTime : jsonObjects) {
                            ServiceTimeBean.ServiceTime slot = new ServiceTimeBean.ServiceTime();
                            slot.setTime(serviceTime.getString("time"));
                            slot.setStatus(serviceTime.getString("status"));

                            slot.setParentTime(s);

                            slot.setWeekDay(TimesUtils.getWeekDay(s, "yyyy-MM-dd"));
                            list.add(slot);
                        }
                        // The single tab's title is the bare day key, with no weekday line.
                        titles.add(s);
                        datas.add(list);
                    } else {
                        for (int i = 0; i < key.size(); i++) {
                            List<ServiceTimeBean.ServiceTime> list = new ArrayList<>();
                            List<JSONObject> serviceTimes = map.get(key.get(i));
                            for (JSONObject serviceTime : serviceTimes) {
                                ServiceTimeBean.ServiceTime slot = new ServiceTimeBean.ServiceTime();
                                slot.setTime(serviceTime.getString("time"));
                                slot.setStatus(serviceTime.getString("status"));

                                slot.setParentTime(key.get(i));
                                // The first sorted day is labelled "今天" and the second "明天"; from
                                // the third day on, the label is the weekday from TimesUtils. With
                                // three days, the labels read 今天, 明天 and then the third day's
                                // weekday.
                                if (i == 0) {
                                    slot.setWeekDay("今天");
                                }
                                if (i == 1) {
                                    slot.setWeekDay("明天");
                                }
                                if (i > 1) {
                                    slot.setWeekDay(TimesUtils.getWeekDay(key.get(i), "yyyy-MM-dd"));
                                }
                                list.add(slot);
                            }
                            // The title takes its label from the day's first slot, since every
                            // slot of one day gets the same label. The "\n\r" separator puts the
                            // day key on its own line in the tab.
                            titles.add(list.get(0).getWeekDay() + "\n\r" + key.get(i));

                            datas.add(list);
                        }
                    }
                    pagerAdapter.notifyDataSetChanged();
                }
            }
        });
        network.serviceTime(shopId);
    }

    @Override
    public void onBackPressed() {
        // Back closes an open order popup first, and only leaves the screen when no popup is
        // showing.
        if (ispopuShow) {
            popupWindow.dismiss();
        } else {
            super.onBackPressed();
        }
    }

}
