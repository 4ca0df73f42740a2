/*
 * Hosts a five-tab bottom bar that swaps one fragment at a time into a single container, and keeps
 * the user's location for the rest of the app. During creation it reads the status bar height,
 * starts a one-shot AMap location request and checks the server for a newer app version. The
 * location callback sends the fix, or a failure flag, to the server. The server reply (or, on a
 * failed request, the fix's adcode) then fills the shared latitude, longitude, city name and city
 * id, saves them, and asks the Home fragment to refresh. An "act" intent extra is acted on once in
 * onResume to open a Home fragment flow, and a second back press within three seconds closes every
 * activity.
 */
package com.raldeno.workershome;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.raldeno.workershome.base.BaseFragmentActivity;
import com.raldeno.workershome.bean.LoactionCityBean;
import com.raldeno.workershome.bean.VersionInfoBean;
import com.raldeno.workershome.fragment.AgentBasketFragment;
import com.raldeno.workershome.fragment.ForumFragment;
import com.raldeno.workershome.fragment.HomeFragment;
import com.raldeno.workershome.fragment.MyInfoFragment;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.rob_order.RobFragment;
import com.raldeno.workershome.service.DownLoadService;
import com.raldeno.workershome.utils.ChatUtils;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.BaseActivityManager;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.BaseUtil;
import com.sdsanmi.framework.util.ToastUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * Host screen with five bottom tabs. It fetches the city once at start, checks for updates and
 * exits on a double back press. Only tab 0 is open without login.
 */
public class MainActivity extends BaseFragmentActivity {
    /**
     * Tab positions follow the order of addItem calls in findView: 0 home, 1 rob orders, 2 basket,
     * 3 mine, 4 forum, matching the cases in setListener.
     */
    @BindView(R.id.bnb_main)
    BottomNavigationBar bnbMain;
    @BindView(R.id.fl_main_content)
    FrameLayout flMainContent;
    @BindView(R.id.ll_main)
    LinearLayout llMain;

    /**
     * Index of the last tab whose fragment was actually shown; a refused login-gated tab leaves it
     * unchanged.
     */
    private int selPostion = 0;
    /**
     * Read from the intent's "act" extra; onResume handles "toShop" or "toAgent" once, then sets
     * it back to null.
     */
    private String act;
    /**
     * Stays -1 when the system has no "status_bar_height" dimen; otherwise holds the height in
     * pixels.
     */
    private int statusBarHeight = -1;

    public String getAct() {
        return act;
    }

    public void setAct(String act) {
        this.act = act;
    }

    public LinearLayout getLlMain() {
        return llMain;
    }

    // --声明AMapLocationClient类对象
    private AMapLocationClient mLocationClient;
    // --声明定位回调监听器
    private AMapLocationListener mLocationListener;
    // --声明AMapLocationClientOption对象
    private AMapLocationClientOption mLocationOption;
    public int getStatusBarHeight() {
        return statusBarHeight;
    }

    /**
     * These accessors let other code read or replace the location state; until a callback fills
     * them, the doubles are 0.0 and the strings are null.
     */
    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCityName() {
        return cityName;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    /**
     * Filled from a successful fix, and replaced by the server area's coordinates when the fix
     * failed.
     */
    private double longitude;//lng
    private double latitude;//lat

    /**
     * Null after a good fix and "1" after a failed one; sent with the location request, and
     * decides whether the server's area overrides the name and coordinates. A null location result
     * leaves it as it was.
     */
    private  String fail;
    /**
     * Set only by the server reply or by the adcode fallback in onFailed, never directly from the
     * fix.
     */
    private String cityCode;//城市ID
    private String cityName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // From KitKat on, the status bar is made translucent, so content is drawn beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);

        }
        setContentView(R.layout.activity_main);
        ButterKnife.bind(this);
        getStatusBarHeight1();
        // The location result arrives later through the listener, so the fields above may still be
        // empty when the fragments first load.
        loactionCity();
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the update dialog is built on the fully created activity.
        getVersion(mContext);
    }


    private void getStatusBarHeight1() {
        // getIdentifier returns 0 when the name is not found, which the check below uses to keep
        // the -1 default.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = getResources().getDimensionPixelSize(resourceId);
        }
    }

    @Override
    protected void findView() {

        // Mode and items must be set before initialise(), which builds the tabs from them.
        bnbMain.setMode(BottomNavigationBar.MODE_FIXED);

        bnbMain.addItem(new BottomNavigationItem(R.mipmap.tab_shouye, "首页").setInactiveIcon(getResources().getDrawable(R.mipmap.icon_hui_shouye)))
                .setActiveColor(R.color.textRed)
                .addItem(new BottomNavigationItem(R.mipmap.qiangdan2, "抢单").setInactiveIcon(getResources().getDrawable(R.mipmap.qiangdan)))
                .setActiveColor(R.color.textRed)
                .addItem(new BottomNavigationItem(R.mipmap.tab_daibankuang, "待办筐").setInactiveIcon(getResources().getDrawable(R.mipmap.icon_hui_daibankuang)))
                .setActiveColor(R.color.textRed)
                .addItem(new BottomNavigationItem(R.mipmap.tab_wode, "我的").setInactiveIcon(getResources().getDrawable(R.mipmap.tab_hui_wode)))
                .setActiveColor(R.color.textRed)
                .addItem(new BottomNavigationItem(R.mipmap.tab_luntan, "论坛").setInactiveIcon(getResources().getDrawable(R.mipmap.tab_hui_luntan)))
                .setActiveColor(R.color.textRed)
                .setFirstSelectedPosition(0)
                .initialise();
        // Shows Home to match the first selected position 0 and the initial selPostion of 0.
        toogleFragment(HomeFragment.class, R.id.fl_main_content, true);
    }

    /**
     * 去登录
     */
    public void toLogin() {
        // Moves the bar back to the home tab before opening the login screen.
        setbnbSelPostion(0);
        Intent intent = new Intent(mContext, LoginActivity.class);
        startActivity(intent);
    }

    public void setbnbSelPostion(int position) {
        // Guards against calls made before ButterKnife has bound the bar.
        if (bnbMain != null) {
            bnbMain.selectTab(position);
        }

    }

    @Override
    protected void getExras() {
        // Null when the launching intent has no "act" extra.
        act = getIntent().getStringExtra("act");
    }

    @Override
    protected void setListener() {

        bnbMain.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // Tabs 0 and 4 open without a login; tabs 1 to 3 need CommonUtil.isLogin, and
                // otherwise open the login screen and move the bar back.
                switch (position) {
                    case 0:
                        toogleFragment(HomeFragment.class, R.id.fl_main_content, true);
                        selPostion = position;
                        break;
                    case 1:
                        if (CommonUtil.isLogin(mContext)) {
                            toogleFragment(RobFragment.class, R.id.fl_main_content, true);
                            selPostion = position;
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            // selPostion is always 0 to 4 here, so this selects Home in every
                            // case. selPostion itself is left as it was.
                            bnbMain.selectTab(selPostion <= 0 ? selPostion : 0);
                        }
                        break;
                    case 2:
                        if (CommonUtil.isLogin(mContext)) {
                            toogleFragment(AgentBasketFragment.class, R.id.fl_main_content, true);
                            selPostion = position;
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            bnbMain.selectTab(selPostion <= 0 ? selPostion : 0);
                        }
                        break;
                    case 3:
                        if (CommonUtil.isLogin(mContext)) {
                            toogleFragment(MyInfoFragment.class, R.id.fl_main_content, true);
                            selPostion = position;
                        } else {
                            Intent intent = new Intent(mContext, LoginActivity.class);
                            startActivity(intent);
                            bnbMain.selectTab(selPostion <= 0 ? selPostion : 0);
                        }
                        break;
                    case 4:
                        toogleFragment(ForumFragment.class, R.id.fl_main_content, true);
                        selPostion = position;
                        break;
                }
            }

            // Both callbacks are empty, so tapping the current tab again does not reload its
            // fragment.
            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        // Handled before super.onResume. The Home fragment is found by a tag equal to its class
        // name; if none exists the request is dropped, but the bar still moves to tab 0.
        if (!isNull(act)) {
            setbnbSelPostion(0);
            FragmentManager manager = getSupportFragmentManager();
            String tag = HomeFragment.class.getName();
            Fragment fragment = manager.findFragmentByTag(tag);
            if ("toShop".equals(act)) {
                if (fragment != null) {
                    ((HomeFragment) fragment).toApplyShop();
                }
            } else if ("toAgent".equals(act)) {
                if (fragment != null) {
                    ((HomeFragment) fragment).toApplyAgent();
                }
            }
            // Cleared so a later resume does not repeat the redirect; values other than the two
            // handled ones are cleared too.
            act = null;
        }
        super.onResume();
    }

    /**
     * 定位
     */
    private void loactionCity() {
        //初始化定位
        //--声明定位回调监听器

        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A null result skips both branches, but the server request below is still sent
                // with whatever values the fields already hold.
                if (aMapLocation != null) {
                    // AMap reports success with error code 0.
                    if (aMapLocation.getErrorCode() == 0) {
                        cityName = aMapLocation.getCity();
                        latitude = aMapLocation.getLatitude();
                        longitude = aMapLocation.getLongitude();
                        fail = null;
                    } else {
                        Log.e("AmapError", "location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                        ToastUtil.showShortToast(mContext, "定位失败,错误码:" + aMapLocation.getErrorCode() + ",使用默认地址");

                        // Marks the fix as failed so the server area supplies name and
                        // coordinates.
                        fail = "1";
                    }
                }
                // Built inside the callback; with setOnceLocation(true) one request is expected
                // per start.
                WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
                network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

                    @Override
                    public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                        // "1" is the success code in this API's replies, here and in the version
                        // check.
                        if (("1").equals(baseBean.getErrorCode())) {
                            LoactionCityBean bean = (LoactionCityBean) baseBean.getInfo();
                            cityCode = bean.getArea().getId();

                            // Only after a failed fix do the server area's values replace the fix;
                            // a non-numeric slat or slng makes parseDouble throw.
                            if (!isNull(fail)) {
                                cityName = bean.getArea().getName();
                                latitude = Double.parseDouble(bean.getArea().getSlat());
                                longitude = Double.parseDouble(bean.getArea().getSlng());
                            }



                            // Refreshes the Home fragment only if it was added under its class
                            // name as tag.
                            Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
                            if (fragment != null) {
                                ((HomeFragment) fragment).getCityInfo();
                            }


                        } else {
                            ToastUtil.showShortToast(mContext, baseBean.getMsg());
                        }
                        // Saved on every reply. On a non-success reply the fix values (or 0.0 and
                        // a null city id) are stored; latitude 36.65, for example, is saved as
                        // "36.65".
                        CommonUtil.saveLocation(mContext, latitude + "", longitude + "", cityCode);

                    }

                    @Override
                    public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int errorType) {
                        // With no server answer, the city id comes from this callback's adcode
                        // with its last two digits set to "00". For example, 370102 becomes
                        // 370100. Without a fix there is no adcode, and the city id stays as it was.
                        String cityCodeNew = aMapLocation == null ? null : aMapLocation.getAdCode();
                        if (!isNull(cityCodeNew) && cityCodeNew.length() > 2) {
                            cityCode = cityCodeNew.substring(0, (cityCodeNew.length() - 2)) + "00";
                        }
                        Fragment fragment = getSupportFragmentManager().findFragmentByTag(HomeFragment.class.getName());
                        if (fragment != null) {
                            ((HomeFragment) fragment).getCityInfo();
                        }

                        CommonUtil.saveLocation(mContext, latitude + "", longitude + "", cityCode);
                        // Runs last, so the base listener's failure handling comes after the
                        // location is saved.
                        super.onFailed(netWorker, netTask, baseBean, errorType);
                    }


                });
                // Longitude is sent first and latitude second; after a failed fix both still hold
                // their previous values, 0.0 the first time.
                network.location(longitude + "", latitude + "", cityName,fail);
            }
        };
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //--设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption  =  new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //获取一次定位结果：默认是false
        mLocationOption.setOnceLocation(true);
        //获取最近精度最高的一次定位结果
        mLocationOption.setOnceLocationLatest(true);
        //--给定位客户端对象设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //--启动定位
        mLocationClient.startLocation();
    }

    /**
     * 检查版本更新
     *
     * @param mContext
     */
    private void getVersion(Context mContext) {
        WorkersHomeNetwork network = new WorkersHomeNetwork(mContext);
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(mContext) {

            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    try {
                        final VersionInfoBean bean=(VersionInfoBean) baseBean.getInfo();
                        // Skips the check when the reply has no version block or a negative
                        // version code.
                        if(bean!=null && bean.getVersion() !=null && bean.getVersion().getVersion_code()>=0) {
                            int appVersionCode=bean.getVersion().getVersion_code();
                            int currentVersionCode = BaseUtil.getAppVersionCode(mContext);
                            // Only a strictly newer code shows the dialog: a server value of 12
                            // against an installed 11 prompts, while 11 against 11 does not.
                            if(appVersionCode>currentVersionCode) {
                                final AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
                                View view =LayoutInflater.from(mContext).inflate(R.layout.layout_download,null);
                                final AlertDialog dialog=builder.create();
                                builder.setView(view);
                                dialog.setView(view);
                                view.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // Hands the download URL from the reply to
                                        // DownLoadService, then closes the dialog.
                                        Intent intent = new Intent(mContext, DownLoadService.class);
                                        intent.putExtra("url", bean.getVersion().getUrl());
                                        mContext.startService(intent);
                                        dialog.dismiss();

                                    }
                                });
                                view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                });
                                dialog.show();
                            }
                        }
                    } catch (PackageManager.NameNotFoundException e) {
                        // BaseUtil.getAppVersionCode can throw this; the stack trace is printed
                        // and no dialog is shown.
                        e.printStackTrace();
                    }
                } else {
                    ToastUtil.showShortToast(mContext, baseBean.getMsg());
                }
            }


        });
        // No onFailed override here, so a failed request is left to DemoNetTaskExecuteListener's
        // own handling.
        network.version();
    }

    /**
     * 退出应用
     */
    private static Boolean isExit = false;

    @Override
    public void onBackPressed() {
        exitDoubleClick();
    }

    private void exitDoubleClick() {
        // Example: a press at 0 s sets the flag and a press at 2 s exits; a press at 4 s finds the
        // flag reset by the timer and only shows the toast again.
        if (!isExit) {
            isExit = true;
            ToastUtil.showShortToast(this, "再按一次退出程序");
            Timer exitTime = new Timer();
            // The timer task runs on the Timer's own thread and only resets the flag after 3000
            // ms.
            exitTime.schedule(new TimerTask() {
                @Override
                public void run() {
                    isExit = false;
                }
            }, 3000);
        } else {
            // Closes every activity known to BaseActivityManager before the normal back handling
            // finishes this one.
            BaseActivityManager.finishAll();
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Leaving the main screen logs out of chat, releases the location client and clears the
        // saved location.
        ChatUtils.logout();
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        CommonUtil.cearLocation(mContext);
        super.onDestroy();
    }

}
