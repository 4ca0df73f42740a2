/*
 * Runs the regional agent application screen. getExras reads any existing application from the
 * intent, maps its status code to one of four UI states and prefills the form; modifyForStatus
 * then shows or locks the widgets for that state. Province, city and district pickers each load
 * their options from the network and must be used in that order, because each choice clears the
 * levels below it. Choosing a district asks the server whether the area already has an agent,
 * which sets mayApply. On submit the form is checked, the application is sent, and the latest
 * status is fetched again to refresh the screen.
 */
package com.raldeno.workershome.activity;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.raldeno.workershome.R;
import com.raldeno.workershome.base.BaseActivity;
import com.raldeno.workershome.bean.AgentBean;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.bean.BaseInfoBean;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.utils.CommonUtil;
import com.raldeno.workershome.utils.DialogUtils;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.SharedPreferencesUtil;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.Map;

public class ApplyAgentActivity extends BaseActivity {
	/** 应征状态 */
	public static final int IS_APPLY = 11;
	/** 修改状态 */
	public static final int IS_MODIFY = 12;
	/** 等待状态 */
	public static final int IS_WATING = 13;
	/** 拒绝状态 */
	public static final int IS_REFUSE = 14;
	
	@BindView(R.id.tv_province) TextView tvProvince;
	@BindView(R.id.tv_city) TextView tvCity;
	@BindView(R.id.tv_area) TextView tvArea;
	@BindView(R.id.btn_agent_submit) Button btnAgentSubmit;
	@BindView(R.id.et_agent_name) EditText etAgentName;
	@BindView(R.id.et_agent_phone) EditText etAgentPhone;
	@BindView(R.id.et_agent_id) EditText etAgentId;
	@BindView(R.id.et_address) EditText etAddress;
	@BindView(R.id.tv_area_status) TextView tvAreaStatus;
	@BindView(R.id.fl_apply_state) FrameLayout flApplyState;
	@BindView(R.id.tv_right) TextView tvRight;
	@BindView(R.id.tb) Toolbar tb;
	@BindView(R.id.ll_apply_refuse) LinearLayout llApplyRefuse;
	@BindView(R.id.tv_apply_refuse_reason) TextView tvApplyRefuseReason;
	@BindView(R.id.tv_apply_waiting) TextView tvApplyWaiting;
	@BindView(R.id.tv_agent_income) TextView tvAgentIncome;
	@BindView(R.id.tv_title) TextView tvTitle;
	@BindView(R.id.ib_right) ImageButton ibRight;
	/**
	 * Current UI state, one of the four IS_ constants; getExras, the submit flow and the
	 * refusal-edit step change it, and modifyForStatus reads it.
	 */
	private int status = IS_APPLY;
	/**
	 * Selected area ids, filled from an existing application or from the pickers; a null id blocks
	 * selecting the next level down and blocks submitting.
	 */
	private String province_id;
	private String city_id;
	private String dist_id;
	/**
	 * Existing application passed in the intent; null when the user has none, which leaves the
	 * screen in the apply state.
	 */
	private AgentBean.AgentinfoBean agentInfo;
	/**
	 * 默认可以申请;
	 */
	private boolean mayApply = true;

	@Override
	protected void setListener() {
		
	}

	@Override
	protected void findView() {
		getCommonTitle().setText("应征区域代理");
		// Prefills the phone with the stored login phone; getExras may later replace it with the
		// phone from an existing application.
		etAgentPhone.setText(SharedPreferencesUtil.get(mContext, "phone"));
		getIncome();
	}
	
	/**
	 * 获取代理佣金
	 */
	private void getIncome(){
		WorkersHomeNetwork netWotker = new WorkersHomeNetwork(mContext);
		netWotker.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
			@Override
			public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
				// An error code of "1" means success in every response handler here; any other
				// code shows the server message instead.
				if ("1".equals(baseBean.getErrorCode())) {
					BaseInfoBean info = (BaseInfoBean) baseBean.getInfo();
					tvAgentIncome.setText(info.getInfo().getContent());
				} else {
					ToastUtil.showShortToast(mContext, baseBean.getMsg());
				}
				
			}
		});
		netWotker.baseInfo("11");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views are bound before super.onCreate, so the annotated fields are already set if
		// the base class calls findView or getExras from its onCreate.
		setContentView(R.layout.activity_apply_agent);
		ButterKnife.bind(this);
		super.onCreate(savedInstanceState);
	}
	
	
	@Override
	protected void getExras() {
		agentInfo = (AgentBean.AgentinfoBean) getIntent().getSerializableExtra("agentInfo");
		if (agentInfo == null) {
			status = IS_APPLY;
		}else {
			// Codes not handled here, such as "0", leave status at its IS_APPLY default.
			switch (agentInfo.getStatu()) {
			case "3":
				status = IS_REFUSE;
				break;
				
			case "1":
				status = IS_WATING;
				break;
				
			case "4":		// 代理被终止后可以再次获得代理
				status = IS_APPLY;
				ToastUtil.showShortToast(mContext, "你的代理已被终止");
			}
			// A terminated ("4") or not-applied ("0") record leaves the form empty so a fresh
			// application can be entered; every other status shows the saved data.
			if(!agentInfo.getStatu().equals("4") && !agentInfo.getStatu().equals("0")){		// 代理未被终止且不为"未申请"
				String str = agentInfo.getArea();
				// The area string is a JSON object of area id to area name, and an empty array
				// "[]" means no names were sent; the three id fields are only set inside this
				// branch.
				if(str != null && !"[]".equals(str)){
					Map<String,String> areaNames = (Map<String, String>) JSON.parse(str);
					tvProvince.setText(areaNames.get(agentInfo.getProvince_id()));
					province_id = agentInfo.getProvince_id();
					tvCity.setText(areaNames.get(agentInfo.getCity_id()));
					city_id = agentInfo.getCity_id();
					tvArea.setText(areaNames.get(agentInfo.getDist_id()));
					dist_id = agentInfo.getDist_id();
				}
				etAgentName.setText(agentInfo.getName());
				etAgentPhone.setText(agentInfo.getPhone());
				etAgentId.setText(agentInfo.getCard_id());
				etAddress.setText(agentInfo.getAddress());
				if (agentInfo.getStatu().equals("3")) {
					tvApplyRefuseReason.setText(agentInfo.getReason());			// 代理申请被拒绝原因
				}
			}
		}
		// Runs after the fields are filled, so the locked views already show the saved values.
		modifyForStatus();
	}
	
	@OnClick({R.id.tv_province, R.id.tv_city, R.id.tv_area,R.id.btn_agent_submit})
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_province:		// 选择的省份
			WorkersHomeNetwork nw = new WorkersHomeNetwork(mContext);
			nw.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
				@Override
				public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
					AreasBean info = (AreasBean) baseBean.getInfo();
					DialogUtils du = new DialogUtils(mContext);
					du.creatArrayDialog(info.getArea());
					du.setListener(new DialogUtils.ClickListener() {
						
						@Override
						public void onClickListener(DialogInterface dialog, int which) {
							AreasBean.AreaBean area = info.getArea().get(which);
							tvProvince.setText(area.getArea_name());
							// A new province invalidates any city and district chosen before, so
							// both ids are cleared and their labels reset to the prompt text.
							province_id = area.getId();
							city_id = null;
							tvCity.setText("请选择");
							dist_id = null;
							tvArea.setText("请选择");
							dialog.dismiss();
						}
					});
				}
			});
			// With only the third argument set, the request returns the top-level area list, which
			// is the province list here.
			nw.areas(null, null, "1", null);
			break;
		case R.id.tv_city:
			// A city list depends on the chosen province, so without one the request is not made.
			if (isNull(province_id)) {
				ToastUtil.showShortToast(mContext, "请先选择省级范围");
				return;
			}
			WorkersHomeNetwork net = new WorkersHomeNetwork(mContext);
			net.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
				@Override
				public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
					AreasBean info = (AreasBean) baseBean.getInfo();
					DialogUtils du = new DialogUtils(mContext);
					du.creatArrayDialog(info.getArea());
					du.setListener(new DialogUtils.ClickListener() {
						
						@Override
						public void onClickListener(DialogInterface dialog, int which) {
							AreasBean.AreaBean area = info.getArea().get(which);
							tvCity.setText(area.getArea_name());
							// Changing the city clears the district, which must be chosen again
							// for the new city.
							city_id = area.getId();
							dist_id = null;
							tvArea.setText("请选择");
							dialog.dismiss();
						}
					});
				}
			});
			net.areas(null, null, null, province_id);
			break;
		case R.id.tv_area:
			if (isNull(city_id)) {
				ToastUtil.showShortToast(mContext, "请先选择市");
				return;
			}
			nw = new WorkersHomeNetwork(mContext);
			nw.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
				@Override
				public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
					AreasBean info = (AreasBean) baseBean.getInfo();
					DialogUtils du = new DialogUtils(mContext);
					du.creatArrayDialog(info.getArea());
					du.setListener(new DialogUtils.ClickListener() {
						
						@Override
						public void onClickListener(DialogInterface dialog, int which) {
							AreasBean.AreaBean area = info.getArea().get(which);
							tvArea.setText(area.getArea_name());
							dist_id = area.getId();
							dialog.dismiss();
							// Each district choice starts a server check whose reply decides
							// whether submitting is allowed.
							getAgentCheckt(dist_id);		// 检测该区域是否有代理
						}
					});
				}
			});
			nw.areas(null, null, null, city_id);
			break;
		case R.id.btn_agent_submit:		// 提交申请
			
			// In the refused state the button is labelled as an edit button: the first tap only
			// unlocks the form for editing and sends nothing.
			if (status == IS_REFUSE) {
				status = IS_MODIFY;
				modifyForStatus();
				return;
			}
			if (isNull(province_id)) {
				ToastUtil.showShortToast(mContext, "请选择要代理的省");
				return;
			}
			if (isNull(city_id)) {
				ToastUtil.showShortToast(mContext, "请选择要代理的市");
				return;
			}
			if (isNull(dist_id)) {
				ToastUtil.showShortToast(mContext, "请选择要代理的区/县");
				return;
			}
			// 此区域已有代理
			if(!mayApply){
				ToastUtil.showShortToast(mContext, "此区域已有代理!");
				return;
			}
			String name = etAgentName.getText().toString().trim();
			if (isNull(name)) {
				etAgentName.requestFocus();
				etAgentName.setError("请输入您的姓名");
				return;
			}
			String phone = etAgentPhone.getText().toString().trim();
			if (isNull(phone)) {
				etAgentPhone.requestFocus();
				etAgentPhone.setError("请输入手机号");
				return;
			}
			if (!CommonUtil.isPhoneNumber(phone)) {
				etAgentPhone.requestFocus();
				etAgentPhone.setError("手机号格式错误");
				return;
			}
			String id = etAgentId.getText().toString().trim();
			if (isNull(id)) {
				etAgentId.requestFocus();
				etAgentId.setError("请输入身份证号");
				return;
			}
			// Accepts 15 characters (14 digits plus a digit or x) or 18 characters (17 digits plus
			// a digit or X, in either case); for example, 17 digits followed by "X" matches, while
			// 16 digits do not.
			if(!id.matches("^(\\d{14}|\\d{17})(\\d|[xX])$")){
				etAgentId.requestFocus();
				etAgentId.setError("身份证格式不正确");
				return;
			}

			String address = etAddress.getText().toString().trim();
			if (isNull(address)) {
				etAddress.requestFocus();
				etAddress.setError("请输入您的地址");
				return;
			}
			net = new WorkersHomeNetwork(mContext);
			net.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
				@Override
				public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
					if ("1".equals(baseBean.getErrorCode())) {
						ToastUtil.showShortToast(mContext, "申请成功,请等待申请结果");
						// After a successful submit the application status is requested again so
						// the screen shows the server's current state, not a state assumed here.
						WorkersHomeNetwork net = new WorkersHomeNetwork(mContext);
						net.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
							@Override
							public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
								if ("1".equals(baseBean.getErrorCode())) {
									AgentBean info = (AgentBean) baseBean.getInfo();
									AgentBean.AgentinfoBean info2 = info.getAgentinfo();
									// Only "3" and "1" change the state; any other code keeps the
									// current status, though modifyForStatus still runs.
									switch (info2.getStatu()) {
									case "3":
										status = IS_REFUSE;
										break;
									case "1":
										status = IS_WATING;
										break;
									}
									modifyForStatus();
								} else {
									ToastUtil.showShortToast(mContext, baseBean.getMsg());
								}
							}
						});
						net.agentInfo();
					}else {
						ToastUtil.showShortToast(mContext, baseBean.getMsg());
					}
				}
			});
			net.agentCreat(province_id, city_id, dist_id, name, phone, id, address);
			break;
		}
	}
	
	/**
	 * 检测此区域是否有代理
	 * @param dist_id
	 */
	private void getAgentCheckt(String dist_id){
		WorkersHomeNetwork net = new WorkersHomeNetwork(mContext);
		net.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {
			@Override
			public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
				if ("1".equals(baseBean.getErrorCode())) {
					// The info payload is a JSON string whose "result" field is "1" when the area
					// is free and "0" when it already has an agent.
					String jsonString = (String) baseBean.getInfo();
					JSONObject jsonObject = JSON.parseObject(jsonString);
					String result = (String) jsonObject.get("result");
					if("1".equals(result)){
						mayApply = true;
						tvAreaStatus.setText("*温馨提示:此区域可做代理,请申请");
					}else if("0".equals(result)){
						mayApply = false;
						tvAreaStatus.setText("*温馨提示:很抱歉，此区域已有代理");
					}
				}else {
					ToastUtil.showShortToast(mContext, baseBean.getMsg());
				}
			}
		});
		net.agentCheckt(dist_id);
	}
	
	/**
	 * 文本是否可点击
	 */
	private void setEnabled(boolean isEnable){
		// Locks or unlocks every input on the form together, so the pickers and text fields always
		// share one state.
		tvProvince.setEnabled(isEnable);
		tvCity.setEnabled(isEnable);
		tvArea.setEnabled(isEnable);
		etAgentName.setEnabled(isEnable);
		etAddress.setEnabled(isEnable);
		etAgentPhone.setEnabled(isEnable);
		etAgentId.setEnabled(isEnable);
		etAddress.setEnabled(isEnable);
		if(isEnable){
			Drawable navigator = getResources().getDrawable(R.mipmap.icon_xiala_jiantou);
			// setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are
			// set first from its minimum size.
			navigator.setBounds(0, 0, navigator.getMinimumWidth(), navigator.getMinimumHeight());
			tvProvince.setCompoundDrawables(null, null, navigator, null);
			tvCity.setCompoundDrawables(null, null, navigator, null);
			tvArea.setCompoundDrawables(null, null, navigator, null);
		}else{
			// Locked pickers lose the drop-down arrow so they no longer look selectable.
			tvProvince.setCompoundDrawables(null, null, null, null);
			tvCity.setCompoundDrawables(null, null, null, null);
			tvArea.setCompoundDrawables(null, null, null, null);
		}
	}
	
	/**
	 * 根据不同的状态修改UI
	 */
	private void modifyForStatus(){
		// IS_APPLY and IS_MODIFY produce the same editable form; only the refused and waiting
		// states show the status panel.
		switch (status) {
		case IS_APPLY:
			flApplyState.setVisibility(View.GONE);
			setEnabled(true);
			btnAgentSubmit.setVisibility(View.VISIBLE);
			btnAgentSubmit.setText("提交申请");
			tvAreaStatus.setVisibility(View.VISIBLE);
			break;
		case IS_MODIFY:
			flApplyState.setVisibility(View.GONE);
			setEnabled(true);
			btnAgentSubmit.setVisibility(View.VISIBLE);
			btnAgentSubmit.setText("提交申请");
			tvAreaStatus.setVisibility(View.VISIBLE);
			break;
		case IS_REFUSE:
			flApplyState.setVisibility(View.VISIBLE);
			tvApplyWaiting.setVisibility(View.GONE);
			llApplyRefuse.setVisibility(View.VISIBLE);
			setEnabled(false);
			btnAgentSubmit.setVisibility(View.VISIBLE);
			tvAreaStatus.setVisibility(View.GONE);
			// The same button becomes the edit button that onClick turns into an unlock step while
			// the refused state is active.
			btnAgentSubmit.setText("修改");
			break;
		case IS_WATING:
			flApplyState.setVisibility(View.VISIBLE);
			tvApplyWaiting.setVisibility(View.VISIBLE);
			llApplyRefuse.setVisibility(View.GONE);
			setEnabled(false);
			// While waiting, the submit button is hidden, so the only way out of this state is a
			// new status from the server.
			btnAgentSubmit.setVisibility(View.GONE);
			tvAreaStatus.setVisibility(View.GONE);
			
			break;
		}
	}
}
