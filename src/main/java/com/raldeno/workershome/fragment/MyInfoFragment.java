/*
 * Shows the user's profile page and routes each tapped entry to its screen. The profile (avatar,
 * nickname, combined balance, points and sign-in state) is fetched from the server on every resume
 * and on pull-to-refresh. getCentinfo sends that request, and its listener either resets the
 * widgets to logged-out defaults or hands the payload to setInfo, which fills them; the whole
 * reply is kept in the info field. onClick checks login before each entry and sends logged-out
 * users to the login screen. The sign-in, shop, advert and agent entries first query the server
 * and choose what to do from the reply; widgets are bound by ButterKnife in onCreateView.
 */
package com.raldeno.workershome.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.AgentDetailActivity;
import com.raldeno.workershome.activity.ApplyAgentActivity;
import com.raldeno.workershome.activity.ApplyShopActivity;
import com.raldeno.workershome.base.BaseFragment;
import com.raldeno.workershome.bean.AgentBean;
import com.raldeno.workershome.bean.CentInfoBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.myinfo.AddressManagementActivity;
import com.raldeno.workershome.myinfo.InfoActivity;
import com.raldeno.workershome.myinfo.IntegralActivity;
import com.raldeno.workershome.myinfo.MyAdvertActivity;
import com.raldeno.workershome.myinfo.MyCardActivity;
import com.raldeno.workershome.myinfo.MyCollectionActivity;
import com.raldeno.workershome.myinfo.MyOrderActivity;
import com.raldeno.workershome.myinfo.SettingActivity;
import com.raldeno.workershome.network.DemoHttpInformation;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.network.WorkersHomeYztNetwork;
import com.raldeno.workershome.pay.BalanceManagementActivity;
import com.raldeno.workershome.pay.ChangePaymentActivity;
import com.raldeno.workershome.rob_order.MyReleaseRobOrderListActivity;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.TimeUtil;
import com.sdsanmi.framework.util.ToastUtil;
import com.sdsanmi.framework.widget.RoundedImageView;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

/**
 * 我的
 * 
 */
public class MyInfoFragment extends BaseFragment {
	@BindView(R.id.iv_head_pic)
	RoundedImageView ivHeadPic;// 头像
	@BindView(R.id.tv_setting)
	TextView tvSetting;// 设置
	@BindView(R.id.tv_info)
	TextView tvInfo;// 个人信息
	@BindView(R.id.tv_name)
	TextView tvName;// 名字
	@BindView(R.id.tv_rich)
	TextView tvRich;// 余额
	@BindView(R.id.tv_sign)
	TextView tvSign;// 签到日期
	@BindView(R.id.tv_score)
	TextView tvSore;// 积分
	@BindView(R.id.tv_sign_status)
	TextView tvSignStatus;// 签到按钮
	@BindView(R.id.iv_recharge)
	ImageView ivRecharge;// 充值
	@BindView(R.id.srl_my_info)
	SwipeRefreshLayout srlMyInfo;// 滑动控制
	@BindView(R.id.ll_recharge)
	LinearLayout llRecharge;// 充值
	@BindView(R.id.ll_sign_time)
	LinearLayout llSignTime;// 签到
	@BindView(R.id.ll_integral)
	LinearLayout llIntegral;// 积分抽奖
	@BindView(R.id.rl_my_order)
	RelativeLayout rlMyOrder;// 我的订单
	@BindView(R.id.rl_my_card)
	RelativeLayout rlMyCard;// 我的卡券
	@BindView(R.id.rl_my_post)
	RelativeLayout rlMyPost;// 我的帖子
	@BindView(R.id.rl_my_collection)
	RelativeLayout rlMyCollection;// 我的收藏
	@BindView(R.id.rl_address)
	RelativeLayout rlAddress;// 收货地址
	@BindView(R.id.rl_my_shop)
	RelativeLayout rlMyShop;// 添加商家
	@BindView(R.id.rl_my_advertisement)
	RelativeLayout rlMyAdvertisement;// 我的广告
	@BindView(R.id.rl_contact)
	RelativeLayout rlContact;// 联系我们
	/**
	 * Status badge shown only when the profile's category is "1"; it is hidden for any other
	 * category and when the user is logged out.
	 */
	@BindView(R.id.tv_state)
	TextView tvState;
	/**
	 * Last successful profile reply, null until one arrives; the points-draw entry reads its prize
	 * score from here.
	 */
	private CentInfoBean info;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The layout id is handed over before super.onCreate runs; the view built from it is the
		// one onCreateView later binds.
		setContentView(R.layout.fragment_my_info);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Reloading on every resume makes changes made in screens opened from here, such as
		// sign-in, recharge or profile edits, show when the user comes back.
		getCentinfo();
	}

	/**
	 * 初始化个人信息
	 */
	private void getCentinfo() {
		// A new network object and listener are created for each call, and the result is applied
		// by the listener rather than returned to the caller.
		WorkersHomeYztNetwork network = new WorkersHomeYztNetwork(getContext());
		network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
			@Override
			public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
				// An errorCode of "-1" with msg "needlogin" resets the page to logged-out
				// defaults. Any other refusal leaves the shown values untouched.
				if (baseBean.getErrorCode().equals("-1")) {
					if (baseBean.getMsg().equals("needlogin")) {//未登录或登录过期
						ivHeadPic.setImageResource(R.mipmap.bg_mrtx);
						tvName.setText("");
						tvRich.setText("0.00");
						tvSign.setText(TimeUtil.getCurrentTime("yyyy-MM-dd"));
						tvSore.setText("0");
						tvSignStatus.setText("签到");
						tvState.setVisibility(View.GONE);
					}
				} else if ("1".equals(baseBean.getErrorCode())) {
					// The whole reply is stored so the points-draw entry can read it later;
					// setInfo ignores a null inner payload, leaving the current values on screen.
					info = (CentInfoBean) (baseBean.getInfo());
					setInfo(info.getInfo());
				}
			}

			@Override
			public void onPreExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
			}

			@Override
			public void onPostExecute(RaldenoNetWorker netWorker, RaldenoNetTask netTask) {
				// Runs after the request finishes whatever the outcome, so a pull-to-refresh
				// spinner never stays on; super is still called so the shared listener's
				// completion handling also runs.
				if (srlMyInfo.isRefreshing())
					srlMyInfo.setRefreshing(false);
				super.onPostExecute(netWorker, netTask);
			}
		});
		network.centinfo();
	}

	/**
	 * 设置中心信息
	 */
	private void setInfo(CentInfoBean.InfoBean info) {
		if (info != null) {
			try {
				String path = info.getIcon();
				// A null or malformed icon path makes the URL constructor throw
				// MalformedURLException, so the default head image is shown instead and the
				// remaining fields are still filled below.
				URL url = new URL(path);
				float dm = getResources().getDisplayMetrics().density;
				// Requested decode size is 60 dp square converted to pixels: density 2.0 gives 120
				// x 120 and density 1.5 gives 90 x 90.
				int minLenght = (int) (60 * dm);
				ImageTask task = new ImageTask(ivHeadPic, url, this, new ImageTask.Size(minLenght, minLenght)) {
					@Override
					public void beforeload() {
						// The placeholder head image shows while the download runs and is restored
						// if the download fails.
						imageView.setImageResource(R.mipmap.icon_touxiang);
					}

					@Override
					public void failed() {
						imageView.setImageResource(R.mipmap.icon_touxiang);
					}
				};
				imageWorker.loadImage(task);
			} catch (MalformedURLException e) {
				ivHeadPic.setImageResource(R.mipmap.bg_mrtx);
			}
			tvName.setText(info.getNickname());
			String s = info.getCategory();
			if ("1".equals(s)) {
				tvState.setVisibility(View.VISIBLE);
			} else {
				tvState.setVisibility(View.GONE);
			}
			// Shown balance is rich plus money, formatted by CommonUtil.formatDouble; for example
			// "12.5" and "3" are summed to 15.5 before formatting. parseDouble throws on a null or
			// non-numeric string, which would leave balance, date, score and sign-in label unset.
			double rich = Double.parseDouble(info.getRich());
			double money = Double.parseDouble(info.getMoney());
			s = CommonUtil.formatDouble(rich + money);
			tvRich.setText(s);
			tvSign.setText(info.getDate());
			tvSore.setText(info.getScore());
			// The label reads as signed in only when the server's current date string exactly
			// equals the last sign-in date string.
			if (info.getDate().equals(info.getSign())) {
				tvSignStatus.setText("已签到");
			} else {
				tvSignStatus.setText("签到");
			}
		}
	}

	@Override
	protected void findView() {
		// Draws the head picture as a circle.
		ivHeadPic.setOval(true);
	}

	@Override
	protected void setListener() {
		srlMyInfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				// Pull-to-refresh reruns the same profile request; its onPostExecute is what stops
				// the spinner.
				getCentinfo();
			}
		});
	}

	@OnClick({ R.id.tv_setting, R.id.ll_recharge, R.id.iv_head_pic, R.id.tv_info, R.id.iv_recharge, R.id.ll_sign_time,
			R.id.ll_integral, R.id.rl_my_shop, R.id.rl_my_advertisement, R.id.rl_my_order, R.id.rl_my_card, R.id.rl_my_collection,
			R.id.rl_address, R.id.rl_contact, R.id.rl_my_post })
	public void onClick(View view) {
		Intent intent;
		// Every entry except contact checks login first and opens the login screen when logged
		// out; contact delegates to toApplyAgent, which makes the same check itself. The head
		// picture and the info text both lead to the same profile screen.
		switch (view.getId()) {
		case R.id.ll_recharge:// 充值
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), BalanceManagementActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_head_pic:// 个人信息
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), InfoActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_info:// 个人信息
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), InfoActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.tv_setting:// 设置
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), SettingActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.iv_recharge:// 充值
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), ChangePaymentActivity.class);
				// Unlike the recharge row, which opens balance management, this icon goes straight
				// to the payment screen with the recharge flag and type set.
				intent.putExtra("isRecharge", true);
				intent.putExtra("type", "recharge");
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_sign_time:// 签到
			if (CommonUtil.isLogin(getContext())) {
				// Sends the sign-in request; on errorCode "1" the profile is reloaded so the date,
				// points and sign-in label update, and any other reply leaves the page unchanged.
				WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
				network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
					@Override
					public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
						if ("1".equals(baseBean.getErrorCode())) {
							getCentinfo();
						}
					}
				});
				network.sign();
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.ll_integral:// 积分抽奖
			if (CommonUtil.isLogin(getContext())) {
				Date date = new Date();
				long time = date.getTime();
				intent = new Intent(getContext(), IntegralActivity.class);
				// The draw page URL carries the stored user key and the current time in
				// milliseconds, so each opening requests a distinct address.
				intent.putExtra("url", DemoHttpInformation.SYS_ROOT2.getUrlPath() + "block/draw.html?usercode=" + SharedPreferencesUtil.get(getContext(), "userKey") + "&time="
						+ time);
				// The prize score comes from the last profile reply; an empty string is passed
				// when none has loaded yet.
				intent.putExtra("score", info!= null && info.getInfo() != null ? info.getInfo().getPrize_score() : "");
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_my_shop:// 添加商家
			if (CommonUtil.isLogin(getContext())) {
				WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
				network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
					@Override
					public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
						// This reply is used without checking its errorCode, and the apply screen
						// opens in every case.
						ShopInfoBean shopBean = (ShopInfoBean) baseBean.getInfo();
						Intent intent = new Intent(getContext(), ApplyShopActivity.class);
						// With no shop record or no audit status, the screen opens as a new
						// application. With a shop whose pay status is "0", it opens in apply mode
						// with the shop attached; any other pay status opens it in non-apply mode
						// with the shop.
						if (shopBean != null && shopBean.getShop() != null && shopBean.getShop().getAudit_status() != null) {
							if (shopBean.getShop().getPay_status().equals("0")) {
								intent.putExtra("isApply", true);
								intent.putExtra("shop", shopBean.getShop());
							} else {
								intent.putExtra("isApply", false);
								intent.putExtra("shop", shopBean.getShop());
							}
						} else {
							intent.putExtra("isApply", true);
						}
						startActivity(intent);
					}
				});
				network.shop();
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_my_advertisement:// 我的广告
			if (CommonUtil.isLogin(getContext())) {
				WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
				network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
					@Override
					public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
						if ("1".equals(baseBean.getErrorCode())) {
							ShopInfoBean shopBean = (ShopInfoBean) baseBean.getInfo();
							// Only a shop whose statu is "1" opens the advert list; any other
							// status, or no shop, shows a toast asking the user to apply as a
							// merchant first, and a refused request shows the server message.
							if (shopBean != null && shopBean.getShop() != null && shopBean.getShop().getStatu().equals("1")) {
								Intent intent = new Intent(getContext(), MyAdvertActivity.class);
								intent.putExtra("shop", shopBean.getShop());
								startActivity(intent);
							} else {
								ToastUtil.showShortToast(mContext, "请先申请成为商家！");
							}
						} else {
							ToastUtil.showShortToast(mContext, baseBean.getMsg());
						}
					}
				});
				network.shop();
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_my_order:// 我的订单
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), MyOrderActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_my_card:// 我的卡券
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), MyReleaseRobOrderListActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_my_post:// 我的帖子
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), MyCardActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_my_collection:// 我的收藏
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), MyCollectionActivity.class);
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_address:// 收货地址
			if (CommonUtil.isLogin(getContext())) {
				intent = new Intent(getContext(), AddressManagementActivity.class);
				intent.putExtra("isMy", true);
				startActivity(intent);
			} else {
				intent = new Intent(getContext(), LoginActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.rl_contact:// 联系我们
			toApplyAgent();// 申请代理界面
			break;
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);
		// Binds the annotated fields and the click handler to the view built by the base class;
		// every bound widget is null until this runs.
		ButterKnife.bind(this, view);
		return view;
	}

	/**
	 * 申请代理界面
	 */
	public void toApplyAgent() {
		if (CommonUtil.isLogin(getContext())) {// 已经登录
			WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
			network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
				@Override
				public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
					// A refused request only shows the server message. Otherwise agent status "2"
					// opens the agent detail screen, and any other status or a missing agent
					// record opens the application screen, passing the record even when it is
					// null.
					if ("1".equals(baseBean.getErrorCode())) {
						AgentBean agent = (AgentBean) baseBean.getInfo();
						AgentBean.AgentinfoBean info = agent.getAgentinfo();
						if (info != null && "2".equals(info.getStatu())) {// 已经加入代理
							Intent intent = new Intent(getContext(), AgentDetailActivity.class);
							intent.putExtra("agentInfo", info);
							startActivity(intent);
						} else {// 尝试申请
							Intent intent = new Intent(getContext(), ApplyAgentActivity.class);
							intent.putExtra("agentInfo", info);
							startActivity(intent);
						}
					} else {
						ToastUtil.showShortToast(mContext, baseBean.getMsg());
					}
				}

			});
			network.agentInfo();
		} else {
			Intent intent = new Intent(getContext(), LoginActivity.class);
			startActivity(intent);
		}
	}

}
