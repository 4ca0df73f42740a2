/*
 * Shows one demand's details fetched from the server and lets the worker quote a price on it.
 * getExras reads orderId and isRob from the intent and sends the detail request with the stored
 * location. On a successful response the callback fills the text views and image grid and inflates
 * an action panel into flType. The panel switches between a rob button and a price entry;
 * confirming a price calls createOrder, whose success opens ReceiveRobOrderDetailActivity for the
 * new order and closes this screen.
 */
package com.raldeno.workershome.rob_order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.R;
import com.raldeno.workershome.adapter.ItemRobPicRVAdapter;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.DemandBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.yanzhenjie.album.Album;

import java.util.ArrayList;

public class RobDemandDetailActivity extends BaseActivity {
  @BindView(R.id.tv_post_time)
  TextView tvPostTime;
  @BindView(R.id.tv_rob_cate)
  TextView tvRobCate;
  @BindView(R.id.tv_appointment_name)
  TextView tvAppointmentName;
  @BindView(R.id.tv_appointment_distance)
  TextView tvAppointmentDistance;
  @BindView(R.id.tv_appointment_address)
  TextView tvAppointmentAddress;
  @BindView(R.id.tv_time)
  TextView tvTime;
  @BindView(R.id.tv_describe)
  TextView tvDescribe;
  @BindView(R.id.rv_rob_pic)
  RecyclerView rvRobPic;
  @BindView(R.id.fl_type)
  FrameLayout flType;
  @BindView(R.id.iv_call_phone)
  ImageView ivCallPhone;
  @BindView(R.id.iv_chat)
  ImageView ivChat;
  @BindView(R.id.iv_shop_pic)
  ImageView ivShopPic;
  @BindView(R.id.tv_shop_name_phone)
  TextView tvShopNamePhone;
  @BindView(R.id.iv_call_shop_phone)
  ImageView ivCallShopPhone;
  @BindView(R.id.iv_shop_chat)
  ImageView ivShopChat;
  @BindView(R.id.tv_shop_name)
  TextView tvShopName;
  @BindView(R.id.tv_shop_credit)
  TextView tvShopCredit;
  @BindView(R.id.tv_shop_volume)
  TextView tvShopVolume;
  @BindView(R.id.ll_shop_detail)
  LinearLayout llShopDetail;
  /**
   * Both come from the launching intent; isRob is read before the request is sent, so the response
   * callback sees its final value.
   */
  private String orderId;
  private boolean isRob;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    setContentView(R.layout.activity_rob_demand_detail);
    // Binding happens before super.onCreate so the annotated fields are filled before the base
    // class's onCreate runs.
    ButterKnife.bind(this);
    super.onCreate(savedInstanceState);
  }

  @Override
  protected void findView() {
    getCommonTitle().setText("抢单详情");
  }

  @Override
  protected void getExras() {
    orderId = getIntent().getStringExtra("orderId");
    isRob = getIntent().getBooleanExtra("isRob",false);
    // The request uses the orderId read just above, so it must come after that read.
    getDemandInfo();
  }

  private void getDemandInfo() {
    WorkersHomeNetwork workersHomeNetwork = new WorkersHomeNetwork(mContext);
    workersHomeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
      @Override
      public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
        // Only an error code of "1" updates the screen; any other code leaves the views untouched
        // here.
        if ("1".equals(baseBean.getErrorCode())) {
          DemandBean info = (DemandBean)baseBean.getInfo();
          DemandBean.DemandInfoBean demandInfo = info.getDemandInfo();
          tvPostTime.setText(demandInfo.getCreate_time());
          tvRobCate.setText(demandInfo.getCategory_name());
          tvAppointmentName.setText(demandInfo.getContact());
          tvAppointmentAddress.setText(demandInfo.getAddress());
          tvTime.setText(demandInfo.getStart_time());
          tvDescribe.setText(demandInfo.getContent());
          // A distance string d is displayed as "(d)".
          tvAppointmentDistance.setText("("+demandInfo.getDistance()+")");
          ItemRobPicRVAdapter itemRobPicRVAdapter = new ItemRobPicRVAdapter(mContext, demandInfo.getImages());
          itemRobPicRVAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
              // Opens the gallery on the tapped image with the whole image list passed in;
              // checkFunction(false) turns off its checking feature.
              ArrayList<String> datas =(ArrayList<String>) adapter.getData();
              switch (view.getId()) {
                case R.id.image:
                  Album.gallery(RobDemandDetailActivity.this)
                      .checkedList(datas)
                      .checkFunction(false)
                      .currentPosition(position)
                      .start();
                  break;
              }
            }
          });
          // Vertical scrolling is disabled so the image grid does not scroll on its own inside the
          // page.
          rvRobPic.setLayoutManager(new GridLayoutManager(mContext,3){
            @Override
            public boolean canScrollVertically() {
              return false;
            }
          });
          rvRobPic.setAdapter(itemRobPicRVAdapter);
          // The shop card and both contact icons are hidden on this screen.
          llShopDetail.setVisibility(View.GONE);
          ivCallPhone.setVisibility(View.GONE);
          ivChat.setVisibility(View.GONE);
          // Clearing first means a repeated load replaces the action panel instead of stacking a
          // second one.
          flType.removeAllViews();
          View inflate = LayoutInflater.from(mContext).inflate(R.layout.layout_rob_order_new, null);
          View llPrice = inflate.findViewById(R.id.ll_item_price);
          View llRob = inflate.findViewById(R.id.ll_item_rob);
          // isRob true opens directly on the price entry; otherwise the rob button shows first and
          // leads to it.
          if (isRob) {
            llPrice.setVisibility(View.VISIBLE);
            llRob.setVisibility(View.GONE);
          }else{
            llPrice.setVisibility(View.GONE);
            llRob.setVisibility(View.VISIBLE);
          }
          TextView tvNumber = (TextView) inflate.findViewById(R.id.tv_item_number);
          EditText etMoney = (EditText) inflate.findViewById(R.id.et_item_money);
          // The prefix is three characters, so the span from 3 to count length + 3 colours just
          // the number: a count of "12" gives an 8-character text with red over indices 3 to 5.
          SpannableString spannableString = new SpannableString("当前有"+demandInfo.getOrderCount()+"份报价");
          spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.textRed)), 3,demandInfo.getOrderCount().length()+3 , Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
          tvNumber.setText(spannableString);
          // This button only swaps panels; nothing is sent until the confirm button.
          inflate.findViewById(R.id.btn_item_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              llPrice.setVisibility(View.VISIBLE);
              llRob.setVisibility(View.GONE);
            }
          });
          inflate.findViewById(R.id.btn_item_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Text that isNull judges empty after trimming shows a toast; otherwise the trimmed
              // amount is sent with the demand's own id, not the orderId from the intent.
              String trim = etMoney.getText().toString().trim();
              if (isNull(trim)) {
                ToastUtil.showShortToast(mContext, "请输入您的报价");
              }else{
                createOrder(demandInfo.getId(),trim);
              }
            }
          });
          // Cancel returns to the rob button even when the screen opened on the price entry.
          inflate.findViewById(R.id.btn_item_cancle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              llPrice.setVisibility(View.GONE);
              llRob.setVisibility(View.VISIBLE);
            }
          });
          flType.addView(inflate);
        }
      }
    });
    // The latitude and longitude stored in shared preferences are sent alongside orderId.
    workersHomeNetwork.robDemandInfo(orderId, SharedPreferencesUtil.get(mContext,"lat"),SharedPreferencesUtil.get(mContext,"lng"));
  }

  private void createOrder(String demandid,String money) {
    WorkersHomeNetwork workersHomeNetwork = new WorkersHomeNetwork(mContext);
    workersHomeNetwork.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
      @Override
      public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
        if (baseBean.getErrorCode().equals("1")) {
          // info is parsed as a JSON string whose "id" field holds the new order's id.
          String info = (String)baseBean.getInfo();
          JSONObject jsonObject = JSON.parseObject(info);
          String orderId = jsonObject.getString("id");
          // A missing id keeps this screen open with a toast instead of navigating.
          if (orderId != null) {
            Intent intent = new Intent(mContext, ReceiveRobOrderDetailActivity.class);
            intent.putExtra("orderId", orderId);
            startActivity(intent);
            // Finishing here means back from the order detail does not return to the quote form.
            finish();
          }else{
            ToastUtil.showShortToast(mContext, "订单编号获取失败");
          }
        }
      }
    });
    workersHomeNetwork.createRobOrder(null, demandid, money);
  }

  @Override
  protected void setListener() {

  }


  @OnClick({R.id.iv_chat, R.id.iv_call_phone, R.id.iv_call_shop_phone, R.id.iv_shop_chat})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_chat:
        break;
      case R.id.iv_call_phone:
        break;
      case R.id.iv_call_shop_phone:
        break;
      case R.id.iv_shop_chat:
        break;
    }
  }

}
