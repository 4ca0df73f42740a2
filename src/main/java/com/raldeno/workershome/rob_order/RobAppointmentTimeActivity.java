/*
 * Lets the user pick a half-hour service slot over the next seven days and hands the choice back
 * to the caller. findView builds a ViewPager with one grid page per day and links the tabs to it.
 * It then fills titles and datas via getServiceTime and refreshes the pager. Tapping an available
 * slot stores it in selTime and redraws the attached pages; selTime starts from the launching
 * intent, and onBackPressed returns its current value as the result.
 */
package com.raldeno.workershome.rob_order;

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
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.SelRobTimeItemRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.utils.TimesUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RobAppointmentTimeActivity extends BaseActivity {
  @BindView(R.id.tl)
  TabLayout tb;
  @BindView(R.id.vp)
  ViewPager vp;
  @BindView(R.id.btn_appointment)
  Button btnAppointment;
  private PagerAdapter pagerAdapter;
  /**
   * titles and datas are parallel lists indexed by day: page p's tab title is titles.get(p) and
   * its slot grid is datas.get(p).
   */
  private List<String> titles = new ArrayList<>();
  private List<List<ServiceTimeBean.ServiceTime>> datas = new ArrayList<>();
  /**
   * One choice shared by all pages; getSelTime exposes it to code that holds this activity.
   */
  private ServiceTimeBean.ServiceTime selTime;
  private boolean ispopuShow = false;

  public ServiceTimeBean.ServiceTime getSelTime() {
    return selTime;
  }

  public void setSelTime(ServiceTimeBean.ServiceTime selTime) {
    this.selTime = selTime;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // The layout is set before super.onCreate, so the views exist by the time super.onCreate runs.
    setContentView(R.layout.activity_rob_appointment_time);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void findView() {
    getCommonTitle().setText("选择服务时间");
    pagerAdapter = new PagerAdapter() {
      @Override
      public Object instantiateItem(ViewGroup container, int position) {
        View inflate = LayoutInflater.from(mContext).inflate(R.layout.item_appointment, null);
        RecyclerView rv = (RecyclerView) inflate.findViewById(R.id.rv_item_appointment);
        rv.setLayoutManager(new GridLayoutManager(mContext,4));
        SelRobTimeItemRVAdapter selRobTimeItemRVAdapter = new SelRobTimeItemRVAdapter(RobAppointmentTimeActivity.this, datas.get(position));
        selRobTimeItemRVAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
          @Override
          public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
            // This position is the slot index within the day's grid, not the page position.
            ServiceTimeBean.ServiceTime item = (ServiceTimeBean.ServiceTime) adapter.getItem(position);
            // Slots whose status is not "1" ignore the tap and leave the previous choice in place.
            if ("1".equals(item.getStatus())) {
              selTime = item;
              // Only pages currently attached to the ViewPager are children here, each tagged with
              // its adapter; pages created later get a new adapter built from the same data.
              for (int i = 0; i < vp.getChildCount(); i++) {
                Object tag = vp.getChildAt(i).getTag();
                if (tag != null) ((SelRobTimeItemRVAdapter) tag).notifyDataSetChanged();
              }
            }
          }
        });
        rv.setAdapter(selRobTimeItemRVAdapter);
        inflate.setTag(selRobTimeItemRVAdapter);
        container.addView(inflate);
        return inflate;
      }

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
        // POSITION_NONE makes notifyDataSetChanged destroy and recreate every page, which is how
        // the pages appear once getServiceTime fills the lists after setAdapter.
        return POSITION_NONE;
      }

      @Override
      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      @Override
      public CharSequence getPageTitle(int positon) {
        return titles.get(positon);
      }

    };
    vp.setAdapter(pagerAdapter);
    tb.setupWithViewPager(vp);
    getServiceTime();
  }

  @Override
  protected void onResume() {
    super.onResume();
  }

  @Override
  protected void setListener() {

  }

  @Override
  protected void getExras() {
    selTime = (ServiceTimeBean.ServiceTime) getIntent().getSerializableExtra("selTime");
  }

  private void getServiceTime() {
    for (int i = 0; i < 7; i++) {
      // Adds i whole days in milliseconds; the int product peaks at 86,400,000 × 6 = 518,400,000,
      // within int range, before being widened to long.
      Date date = new Date(System.currentTimeMillis() + 24 * 60 * 60 * 1000 * i);
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.getDefault());
      String parentTime = sdf.format(date);
      List<ServiceTimeBean.ServiceTime> timeBeanList = new ArrayList<>();
      for (int j = 0; j < 28; j++) {
        ServiceTimeBean.ServiceTime serviceTime = new ServiceTimeBean.ServiceTime();
        // j / 2 + 8 is integer arithmetic done before string concatenation, so j = 0 gives "8:00",
        // j = 1 gives "8:30" and j = 27 gives "21:30": 28 slots with hours not zero-padded.
        serviceTime.setTime(j / 2 + 8 + ":" + (j % 2 == 0 ? "00" : "30"));
        // Every generated slot is marked "1", so every slot can be selected.
        serviceTime.setStatus("1");
        serviceTime.setParentTime(parentTime);
        // The first two days get fixed labels for today and tomorrow; later days get a weekday
        // name from TimesUtils for the formatted date.
        if (i == 0) serviceTime.setWeekDay("今天");
        if (i == 1) serviceTime.setWeekDay("明天");
        if (i > 1) serviceTime.setWeekDay(TimesUtils.getWeekDay(parentTime, "yyyy-MM-dd"));
        timeBeanList.add(serviceTime);
      }
      // The tab title stacks the day label over the date, taken from the first slot since all
      // slots of a day share both.
      titles.add(timeBeanList.get(0).getWeekDay() + "\n\r" + parentTime);
      datas.add(timeBeanList);
    }
    pagerAdapter.notifyDataSetChanged();
  }

  @Override
  public void onBackPressed() {
    Intent intent = new Intent();
    // selTime is null if none was passed in and nothing was tapped; it is returned with RESULT_OK
    // either way.
    intent.putExtra("selTime", selTime);
    setResult(RESULT_OK,intent);
    super.onBackPressed();
  }

  @OnClick(R.id.btn_left_ib)
  public void onViewClicked() {
    onBackPressed();
  }
}
