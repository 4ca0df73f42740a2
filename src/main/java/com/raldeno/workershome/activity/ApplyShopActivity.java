/*
 * Hosts the shop form fragment, either to apply for a shop or to show an existing one. getExras
 * reads the apply flag and any existing shop from the intent and works out whether it is a
 * personal or individual-business shop. The public getters expose that state to other classes.
 * findView sets the title, the tabs and the right-hand appointment button to match. A registered
 * broadcast receiver switches the screen to the "my shop" view when a payment result arrives.
 */
package com.raldeno.workershome.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseFragmentActivity;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.fragment.ApplyShopFragment;
import com.raldeno.workershome.myinfo.MyAppointmentActivity;
import com.raldeno.workershome.receiver.PayReceiver;
import com.sdsanmi.framework.util.SharedPreferencesUtil;

public class ApplyShopActivity extends BaseFragmentActivity {
	@BindView(R.id.tl_apply_shop) TabLayout tlApplyShop;
	private TextView tvRight;

	public boolean isApply() {
		return isApply;
	}

	public ShopInfoBean.ShopBean getShop() {
		return shop;
	}
	

	public boolean isPersionShop() {
		return isPersionShop;
	}

	private PayReceiver receiver;
	
	private boolean isApply;		// 是否是申请店铺
	
	private ShopInfoBean.ShopBean shop;			// 已有店铺信息
	
	/**
	 * Starts as personal; getExras changes it from the shop's type, and each tab switch flips it.
	 */
	private boolean isPersionShop = true;			// true 为个人店铺, false 为个体户店铺
 
	@Override
	protected void setListener() {
		tlApplyShop.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabUnselected(TabLayout.Tab tab) {
				
			}

			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				// The flag is flipped instead of read from the tab position; with only two tabs,
				// each new selection is the other tab, while re-selecting a tab goes to
				// onTabReselected and changes nothing.
				isPersionShop = !isPersionShop;		// 反转个人与个体户选择
				FragmentManager manger = getSupportFragmentManager();
				FragmentTransaction transaction = manger.beginTransaction();
				// A new fragment replaces the old one on every tab switch, so no form input
				// carries over between the two shop types.
				transaction.replace(R.id.fl_content, new ApplyShopFragment());
				transaction.commit();
			}
			@Override
			public void onTabReselected(TabLayout.Tab tab) {
				
			}
		});
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_apply_shop);
		//注册广播接收器
		IntentFilter filter = new IntentFilter("com.raldeno.workershome.receiver");
		receiver = new PayReceiver() {
			@Override
			public void payResult() {
				tlApplyShop.setVisibility(View.GONE);
				getCommonTitle().setText("我的店铺");
			}
			
		};
		// Registered here and removed in onDestroy, so the receiver lives as long as the activity.
		registerReceiver(receiver, filter);
		super.onCreate(savedInstanceState);
	}
	@Override
	protected void findView() {
		tlApplyShop.addTab(tlApplyShop.newTab().setText("个人"), true);
		tlApplyShop.addTab(tlApplyShop.newTab().setText("个体户"), false);
		toogleFragment(ApplyShopFragment.class, R.id.fl_content, true);
		tvRight = getRightTextView();
		if (!isApply) {
			tlApplyShop.setVisibility(View.GONE);
			getCommonTitle().setText("我的店铺");
			// Only a shop whose audit status is "1" gets the appointment button; other shops keep
			// the right-hand view invisible but still taking up space.
			if (shop != null && "1".equals(shop.getAudit_status())) {	// 审核成功的店铺
				tvRight.setVisibility(View.VISIBLE);
				tvRight.setText("预约");
				
				tvRight.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View view) {
						Intent intent = new Intent(ApplyShopActivity.this, MyAppointmentActivity.class);
						intent.putExtra("shopId", SharedPreferencesUtil.get(mContext, "client_id"));
						startActivity(intent);
					}
				});
				
				
			}else {
				tvRight.setVisibility(View.INVISIBLE);
			}
		}else {
			tlApplyShop.setVisibility(View.VISIBLE);
			getCommonTitle().setText("申请成为商家");
			tvRight.setVisibility(View.INVISIBLE);
			if (shop != null) {
				if (isPersionShop) {
					tlApplyShop.getTabAt(0).select();
				}else {
					tlApplyShop.getTabAt(1).select();
				}
			}
		}
	}
	
	
	@Override
	protected void getExras() {
		isApply = getIntent().getBooleanExtra("isApply", false);
		shop = (ShopInfoBean.ShopBean) getIntent().getSerializableExtra("shop");
		
		if(shop != null){
			String shopTypes = shop.getTypes();
			if(shopTypes != null){
				// A type of "1" means a personal shop and any other non-null type means an
				// individual business; a null type keeps the personal default.
				if("1".equals(shopTypes)){
					isPersionShop = true;
				}else{
					isPersionShop = false;
				}
			}
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		super.onDestroy();
	}



	
}
