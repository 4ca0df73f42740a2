/*
 * Builds the home screen as a RecyclerView of adverts whose header carries everything above the
 * list, filled from five independent requests. loadHead fetches the banner, top advert, category
 * pages and demand categories in onCreate and again on pull-to-refresh. getService fetches the
 * advert list page by page for cityCode, latitude and longitude, which getCityInfo copies from
 * MainActivity before each reload. Picking a city writes it into MainActivity first and then
 * rereads it through getCityInfo. Header buttons check the login, then query the shop or agent
 * state before choosing which screen to open.
 */
package com.raldeno.workershome.fragment;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.raldeno.workershome.MainActivity;
import com.raldeno.workershome.R;
import com.raldeno.workershome.activity.AgentDetailActivity;
import com.raldeno.workershome.activity.ApplyAgentActivity;
import com.raldeno.workershome.activity.ApplyShopActivity;
import com.raldeno.workershome.activity.HomeHeadView;
import com.raldeno.workershome.activity.ReleaseAdvertActivity;
import com.raldeno.workershome.activity.SearchActivity;
import com.raldeno.workershome.activity.SelectCityActivity;
import com.raldeno.workershome.activity.ServiceDetailActivity;
import com.raldeno.workershome.activity.SystemMsgActivity;
import com.raldeno.workershome.activity.WebViewActivity;
import com.raldeno.workershome.adapter.HomeHotRVAdapter;
import com.raldeno.workershome.adapter.HomeProjectVpAdapter;
import com.raldeno.workershome.base.BaseFragment;
import com.raldeno.workershome.bean.AgentBean;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.bean.BannerInfoBean;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.login_and_register.LoginActivity;
import com.raldeno.workershome.network.DemoNetTaskExecuteListener;
import com.raldeno.workershome.network.WorkersHomeNetwork;
import com.raldeno.workershome.receiver.MsgReceiver;
import com.raldeno.workershome.rob_order.ReleaseRobActivity;
import com.raldeno.workershome.utils.CommonUtil;
import com.sdsanmi.framework.bean.BaseBean;
import com.sdsanmi.framework.image.ImageTask;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;
import com.sdsanmi.framework.util.ToastUtil;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 首页: banner, top ad, category pages, shortcuts, demand categories and the hot adverts of the
 * city, in one list whose header is HomeHeadView. The city comes from MainActivity's location, or
 * from SelectCityActivity.
 */
public class HomeFragment extends BaseFragment {
    /**
     * Request code that onActivityResult matches to recognise the city picker's answer.
     */
    private static final int SELECT_CITY = 1;

    private SwipeRefreshLayout srlHome;
    private RecyclerView rvHome;
    private ImageView ivTopAd;
    /**
     * Created together with the fragment. bindView in findView inflates its views, which the
     * listeners, the receiver and the request callbacks then reach through this field.
     */
    private HomeHeadView headView = new HomeHeadView();
    private HomeHotRVAdapter adapter;
    private MsgReceiver msgReceiver;
    /**
     * 1-based page of the advert list. It is reset to 1 on refresh and city change, incremented on
     * load-more, and read by getService's callback to choose between replacing and appending.
     */
    private int page = 1;

    /**
     * These three fields hold copies of MainActivity's values made in getCityInfo. Until that
     * runs, cityCode is null and both coordinates are 0.0.
     */
    private String cityCode;
    private double latitude;
    private double longitude;

    public String getCityCode() {
        return cityCode;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_home);
        super.onCreate(savedInstanceState);
        // The receiver only reveals the unread-message dot. A click on rlMsg hides it again.
        msgReceiver = new MsgReceiver() {
            @Override
            public void MsgResult() {
                headView.ivUnreadMsg.setVisibility(View.VISIBLE);
            }
        };
        // Registered on the activity, so onDestroy must unregister this same object, which it
        // does.
        getActivity().registerReceiver(msgReceiver, new IntentFilter("com.raldeno.workershome.msgRecevicer"));
        loadHead();
        // The location usually arrives later and calls getCityInfo itself.
        if (!isNull(((MainActivity) getActivity()).getCityCode())) {
            getCityInfo();
        }
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(msgReceiver);
        super.onDestroy();
    }

    @Override
    protected void findView() {
        // The status bar is translucent on the main screen.
        int statusBarHeight = ((MainActivity) getActivity()).getStatusBarHeight();
        if (statusBarHeight > 0) {
            rootView.setPadding(0, statusBarHeight, 0, 0);
        }
        srlHome = (SwipeRefreshLayout) rootView.findViewById(R.id.srl_home);
        rvHome = (RecyclerView) rootView.findViewById(R.id.rv_home);
        // The header is inflated once and added above the advert rows. ivTopAd is looked up inside
        // the header, not in rootView.
        View head = headView.bindView(getContext());
        ivTopAd = (ImageView) head.findViewById(R.id.iv_top_ad);
        // Starts empty; getService supplies the rows.
        adapter = new HomeHotRVAdapter(new ArrayList<ServiceListBean.ServiceBean>(), getContext(), false);
        adapter.addHeaderView(head);
        rvHome.setLayoutManager(new LinearLayoutManager(getContext()));
        rvHome.setAdapter(adapter);
    }

    @Override
    protected void setListener() {
        srlHome.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh reloads the header parts and restarts the list at page 1. The spinner is
                // stopped only in getService's callbacks, not in loadHead's.
                loadHead();
                page = 1;
                getService();
            }
        });
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The page advances before the request, so getService's callback appends because
                // page is no longer 1.
                page++;
                getService();
            }
        }, rvHome);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
                // The item is cast to ServiceBean, the adapter's element type, and its id selects
                // the advert to show.
                intent.putExtra("id", ((ServiceListBean.ServiceBean) adapter.getItem(position)).getId());
                intent.putExtra("isMyAdvert", false);
                startActivity(intent);
            }
        });
        headView.tvCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SelectCityActivity.class);
                // The current label is passed along. The picked area comes back in
                // onActivityResult under "cityName".
                intent.putExtra("city", headView.tvCity.getText().toString());
                startActivityForResult(intent, SELECT_CITY);
            }
        });
        headView.llHomeSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), SearchActivity.class);
                intent.putExtra("cityId", cityCode);
                // Coordinates travel as strings; before any location has been copied they are
                // "0.0".
                intent.putExtra("latitude", latitude + "");
                intent.putExtra("longitude", longitude + "");
                startActivity(intent);
            }
        });
        headView.rlMsg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the user is not logged in, only the login screen opens and the unread dot
                // stays as it was.
                if (!CommonUtil.isLogin(getContext())) {
                    startActivity(new Intent(getContext(), LoginActivity.class));
                    return;
                }
                // The dot is hidden before the message screen opens.
                headView.ivUnreadMsg.setVisibility(View.GONE);
                startActivity(new Intent(getContext(), SystemMsgActivity.class));
            }
        });
        headView.ivRegistShop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toApplyShop();
            }
        });
        headView.ivPublishAdvert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toReleaseAdvert();
            }
        });
        headView.ivForAgent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toApplyAgent();
            }
        });
        // Keeps the banner dots in step with the visible banner.
        headView.vpHome.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
        headView.vpHomeProject.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The category pager has only two dots, so any position beyond 1 leaves both
                // unhighlighted.
                headView.ivPoint1.setImageResource(position == 0 ? R.mipmap.icon_xinxiaoxi : R.mipmap.mobile_default);
                headView.ivPoint2.setImageResource(position == 1 ? R.mipmap.icon_xinxiaoxi : R.mipmap.mobile_default);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks, results without data and other request codes are ignored.
        if (requestCode == SELECT_CITY && resultCode == Activity.RESULT_OK && data != null) {
            AreasBean.AreaBean area = (AreasBean.AreaBean) data.getSerializableExtra("cityName");
            MainActivity main = (MainActivity) getActivity();
            // MainActivity is updated first because getCityInfo rereads the city from it. The
            // stored coordinates are left as they were.
            main.setCityCode(area.getId());
            main.setCityName(area.getArea_name());
            getCityInfo();
        }
    }

    /**
     * Takes the city and position from MainActivity and reloads the adverts for them.
     */
    public void getCityInfo() {
        MainActivity main = (MainActivity) getActivity();
        // Returns without loading when the views are not built yet or the fragment has no
        // activity, as getActivity() yields null once the fragment is detached.
        if (rootView == null || main == null) {
            return;
        }
        cityCode = main.getCityCode();
        latitude = main.getLatitude();
        longitude = main.getLongitude();
        headView.tvCity.setText(main.getCityName());
        page = 1;
        getService();
    }

    /**
     * The parts of the page that do not depend on the city.
     */
    private void loadHead() {
        // Four separate requests, each with its own network object and listener. They may complete
        // in any order, and each updates only its own header part. A response whose error code is
        // not "1" leaves that part as it was.
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    showBanner(((BannerInfoBean) baseBean.getInfo()).getBanner());
                }
            }
        });
        network.banner();

        network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    // The info is a JSON string carrying img, url and title. The image view is
                    // made visible only here, on success.
                    final JSONObject ad = JSON.parseObject((String) baseBean.getInfo());
                    ivTopAd.setVisibility(View.VISIBLE);
                    loadImage(ivTopAd, ad.getString("img"));
                    ivTopAd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            openWeb(ad.getString("url"), ad.getString("title"));
                        }
                    });
                }
            }
        });
        network.topad();

        network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    List<ServiceCateBean.CateBean> cates = ((ServiceCateBean) baseBean.getInfo()).getCate();
                    // as tall as the rows of the first page, 5 cells a row
                    View cell = LayoutInflater.from(getContext()).inflate(R.layout.item_item_home_project, null);
                    // measure(0, 0) passes an unspecified size on both axes, so the cell reports
                    // its natural height.
                    cell.measure(0, 0);
                    // Rows are rounded up and capped at fifteen categories. For example, 7
                    // categories give (7 + 4) / 5 = 2 rows, 20 give (15 + 4) / 5 = 3 rows, and
                    // none gives a height of 0.
                    headView.vpHomeProject.getLayoutParams().height = (Math.min(cates.size(), 15) + 4) / 5 * cell.getMeasuredHeight();
                    headView.vpHomeProject.setAdapter(new HomeProjectVpAdapter(getContext(), cates, HomeFragment.this));
                    // The page dots appear only when there are more categories than the fifteen
                    // the measured height covers.
                    headView.llProjectPoint.setVisibility(cates.size() > 15 ? View.VISIBLE : View.GONE);
                }
            }
        });
        network.cate();

        network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                if ("1".equals(baseBean.getErrorCode())) {
                    showRobCate(((ServiceCateBean) baseBean.getInfo()).getCate());
                }
            }
        });
        network.getRobCate();
    }

    /**
     * 热门服务: the city's adverts placed on the home page, 10 a page.
     */
    private void getService() {
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // Stops the spinner for any server answer. An error code other than "1" leaves the
                // rows and the load-more state as they were.
                srlHome.setRefreshing(false);
                if ("1".equals(baseBean.getErrorCode())) {
                    List<ServiceListBean.ServiceBean> service = ((ServiceListBean) baseBean.getInfo()).getService();
                    // Worked example with 23 adverts: page 1 gets 10 and load-more stays open,
                    // page 2 gets 10, page 3 appends 3 and stays open, and page 4 returns 0 and
                    // ends load-more. A first page under 10 ends load-more at once, since a full
                    // page holds 10.
                    if (page == 1) {
                        adapter.setNewData(service);
                        if (service.size() < 10) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    } else {
                        adapter.addData(service);
                        if (service.size() == 0) {
                            adapter.loadMoreEnd();
                        } else {
                            adapter.loadMoreComplete();
                        }
                    }
                }
            }

            @Override
            public void onFailed(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean, int failedType) {
                // The base listener handles the failure first, then the spinner stops and the
                // adapter shows its load-more failure state.
                super.onFailed(netWorker, netTask, baseBean, failedType);
                srlHome.setRefreshing(false);
                adapter.loadMoreFail();
            }
        });
        // The page number and the coordinates are all sent as decimal strings.
        network.service(cityCode, latitude + "", longitude + "", "1", null, null, null, null, null, "" + page);
    }

    private void showBanner(final List<BannerInfoBean.BannerBean> banners) {
        // Old dots are removed so that a refresh with a different banner count starts over.
        headView.llPoint.removeAllViews();
        float dp = getResources().getDisplayMetrics().density;
        for (int i = 0; i < banners.size(); i++) {
            // Each dot is 8 dp square with 3 dp on each side. At density 3 that is 24 px with 9 px
            // margins.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams((int) (8 * dp), (int) (8 * dp));
            lp.setMargins((int) (3 * dp), 0, (int) (3 * dp), 0);
            headView.llPoint.addView(new ImageView(getContext()), lp);
        }
        // Highlights the first dot before any page change has been reported.
        selectPoint(0);
        headView.vpHome.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return banners.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // instantiateItem returns the ImageView itself, so an identity check is enough
                // here.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Pages are built only when the pager asks for them, and destroyItem removes the
                // ones it drops.
                final BannerInfoBean.BannerBean banner = banners.get(position);
                ImageView iv = new ImageView(getContext());
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                loadImage(iv, banner.getImg());
                iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openWeb(banner.getUrl(), banner.getTitle());
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
    }

    private void selectPoint(int position) {
        // A position with no matching dot leaves every dot in the unselected image.
        for (int i = 0; i < headView.llPoint.getChildCount(); i++) {
            ((ImageView) headView.llPoint.getChildAt(i)).setImageResource(i == position ? R.mipmap.icon_xinxiaoxi : R.mipmap.mobile_default);
        }
    }

    /**
     * 发布需求: one cell for each demand category, opening the demand form for it.
     */
    private void showRobCate(List<ServiceCateBean.CateBean> cates) {
        // Cleared first so that a refresh does not add a second set of cells.
        headView.glHomeRob.removeAllViews();
        for (final ServiceCateBean.CateBean cate : cates) {
            View child = LayoutInflater.from(getContext()).inflate(R.layout.item_item_home_project, headView.glHomeRob, false);
            ((TextView) child.findViewById(R.id.tv_project_name)).setText(cate.getName());
            loadImage((ImageView) child.findViewById(R.id.iv_project_icon), cate.getIcon());
            child.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!CommonUtil.isLogin(getContext())) {
                        startActivity(new Intent(getContext(), LoginActivity.class));
                        return;
                    }
                    Intent intent = new Intent(getContext(), ReleaseRobActivity.class);
                    intent.putExtra("cate", cate);
                    startActivity(intent);
                }
            });
            // A width of 0 with a column weight of 1 makes the cells in a row share its width
            // equally instead of sizing to their content.
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED),
                    GridLayout.spec(GridLayout.UNDEFINED, 1f));
            lp.width = 0;
            headView.glHomeRob.addView(child, lp);
        }
    }

    private void loadImage(ImageView iv, String url) {
        // A string that is not a valid URL is only logged, and the view keeps its current image.
        try {
            imageWorker.loadImage(new ImageTask(iv, new URL(url), getContext()));
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    private void openWeb(String url, String title) {
        Intent intent = new Intent(getContext(), WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        startActivity(intent);
    }

    /**
     * 发布微广告: for an open shop under its daily limit, as MyAdvertActivity does.
     */
    private void toReleaseAdvert() {
        if (!CommonUtil.isLogin(getContext())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            return;
        }
        WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
        network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
            @Override
            public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                // A missing shop, or a status other than "1", is treated as not yet being a shop.
                ShopInfoBean info = (ShopInfoBean) baseBean.getInfo();
                if (info == null || info.getShop() == null || !"1".equals(info.getShop().getStatu())) {
                    ToastUtil.showShortToast(getContext(), "请先申请成为商家！");
                    return;
                }
                ShopInfoBean.ShopBean shop = info.getShop();
                String releaselimit = shop.getReleaselimit();
                // The daily limit applies only when both counts are present, and both must then
                // parse as integers. With a limit of 3 and 3 already released, the advert form
                // does not open.
                if (!isNull(releaselimit) && !isNull(shop.getRelease())
                        && Integer.parseInt(shop.getRelease()) >= Integer.parseInt(releaselimit)) {
                    ToastUtil.showShortToast(getContext(), "当日限发广告" + releaselimit + "条");
                    return;
                }
                Intent intent = new Intent(getContext(), ReleaseAdvertActivity.class);
                intent.putExtra("shop", shop);
                intent.putExtra("service_id", info.getService_id());
                startActivity(intent);
            }
        });
        network.shop();
    }

    /**
     * 申请成为商家, as SystemMsgActivity.toApplyShop.
     */
    public void toApplyShop() {
        if (CommonUtil.isLogin(getContext())) {
            WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    ShopInfoBean info = (ShopInfoBean) baseBean.getInfo();
                    Intent intent = new Intent(getContext(), ApplyShopActivity.class);
                    // An existing application, marked by an audit status, opens the form with the
                    // shop attached, and isApply is true only while its pay status is "0". Without
                    // one, the form opens with no shop and isApply true.
                    if (info != null && info.getShop() != null && info.getShop().getAudit_status() != null) {
                        intent.putExtra("isApply", "0".equals(info.getShop().getPay_status()));
                        intent.putExtra("shop", info.getShop());
                    } else
                        intent.putExtra("isApply", true);
                    startActivity(intent);
                }
            });
            network.shop();
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }

    /**
     * 应征区域代理, as SystemMsgActivity.toApplyAgent.
     */
    public void toApplyAgent() {
        if (CommonUtil.isLogin(getContext())) {
            WorkersHomeNetwork network = new WorkersHomeNetwork(getContext());
            network.setOnTaskExecuteListener(new DemoNetTaskExecuteListener(getContext()) {
                @Override
                public void onSuccess(RaldenoNetWorker netWorker, RaldenoNetTask netTask, BaseBean baseBean) {
                    if ("1".equals(baseBean.getErrorCode())) {
                        AgentBean.AgentinfoBean agentInfo = ((AgentBean) baseBean.getInfo()).getAgentinfo();
                        // Only status "2" counts as an agent and opens the details screen.
                        // Anything else, including missing agent info, opens the application
                        // screen, which receives the same possibly null agentInfo.
                        boolean agent = agentInfo != null && "2".equals(agentInfo.getStatu());
                        Intent intent = new Intent(getContext(), agent ? AgentDetailActivity.class : ApplyAgentActivity.class);
                        intent.putExtra("agentInfo", agentInfo);
                        startActivity(intent);
                    } else
                        ToastUtil.showShortToast(getContext(), baseBean.getMsg());
                }
            });
            network.agentInfo();
        } else {
            startActivity(new Intent(getContext(), LoginActivity.class));
        }
    }
}
