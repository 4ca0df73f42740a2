/*
 * Builds and sends the app's backend requests, with one public method per call the screens need.
 * Each method picks a DemoHttpInformation constant for the endpoint, fills a fresh NetParams made
 * from mContext, and wraps both in a DemoNetTask. The task is typed with the bean class the
 * response should be parsed into, or gets null when no typed result is requested. The task then
 * goes to the inherited executeTask. Optional arguments are added only when isNull reports them
 * present, so absent fields are left out of the request map. No method returns a value, so
 * responses are handled wherever executeTask delivers them. blancePay is the exception: it builds
 * its own RaldenoHttpInfomation and a plain HashMap instead of using the endpoint constants and
 * NetParams.
 */
package com.raldeno.workershome.network;

import android.content.Context;

import com.raldeno.workershome.bean.AddressBean;
import com.raldeno.workershome.bean.AgentBean;
import com.raldeno.workershome.bean.AgentShopBean;
import com.raldeno.workershome.bean.AreasBean;
import com.raldeno.workershome.bean.BalanceBean;
import com.raldeno.workershome.bean.BannerInfoBean;
import com.raldeno.workershome.bean.BaseInfoBean;
import com.raldeno.workershome.bean.CollectionBean;
import com.raldeno.workershome.bean.ContactBean;
import com.raldeno.workershome.bean.DemandBean;
import com.raldeno.workershome.bean.EasemobsBean;
import com.raldeno.workershome.bean.FreshBean;
import com.raldeno.workershome.bean.ImageBean;
import com.raldeno.workershome.bean.LoactionCityBean;
import com.raldeno.workershome.bean.LuckDrawBean;
import com.raldeno.workershome.bean.MessageListBean;
import com.raldeno.workershome.bean.ModifyTimeBean;
import com.raldeno.workershome.bean.OauthLoginBean;
import com.raldeno.workershome.bean.OrderArrayBean;
import com.raldeno.workershome.bean.OrderByTimeBean;
import com.raldeno.workershome.bean.OrderInfoBean;
import com.raldeno.workershome.bean.PayBean;
import com.raldeno.workershome.bean.PaymentInfoBean;
import com.raldeno.workershome.bean.ReceiveDemandBean;
import com.raldeno.workershome.bean.ReceiveOrderDetailBean;
import com.raldeno.workershome.bean.RecordBean;
import com.raldeno.workershome.bean.ReleaseDemandBean;
import com.raldeno.workershome.bean.RobListBean;
import com.raldeno.workershome.bean.RobMsgBean;
import com.raldeno.workershome.bean.RobOrderDetailBean;
import com.raldeno.workershome.bean.ServiceCateBean;
import com.raldeno.workershome.bean.ServiceCommentBean;
import com.raldeno.workershome.bean.ServiceInfoBean;
import com.raldeno.workershome.bean.ServiceItemBean;
import com.raldeno.workershome.bean.ServiceListBean;
import com.raldeno.workershome.bean.ServiceTimeBean;
import com.raldeno.workershome.bean.ShopInfoBean;
import com.raldeno.workershome.bean.TokenBean;
import com.raldeno.workershome.bean.TopBean;
import com.raldeno.workershome.bean.UnitBean;
import com.raldeno.workershome.bean.UserBean;
import com.raldeno.workershome.bean.VersionInfoBean;
import com.raldeno.workershome.bean.WithdrawBean;
import com.sdsanmi.framework.net.RaldenoHttpInfomation;
import com.sdsanmi.framework.net.RaldenoNetTask;
import com.sdsanmi.framework.net.RaldenoNetWorker;

import java.util.HashMap;
import java.util.List;

/**
 * 继承了SanmiNetWorker的网络管理类，用来发送网络请求
 *
 * @see RaldenoNetWorker
 */
public class WorkersHomeNetwork extends RaldenoNetWorker {

    /**
     * Read by every request method except blancePay to build a new NetParams on each call, so
     * parameters never carry over from one request to the next.
     */
    private Context mContext;

    /**
     * The context goes both to RaldenoNetWorker and to mContext, so the NetParams built here use the
     * same context as the worker.
     */
    public WorkersHomeNetwork(Context context) {
        super(context);
        mContext = context;
    }


    /**
     * 用户登陆
     *
     * @param phone   手机号，必须是合法手机号
     * @param pwd     密码
     * @param isShow  是否显示dialog
     */
    public void login(final String phone, final String pwd, boolean isShow) {

        // The endpoint constant is the only thing that tells requests apart at this level;
        // everything after it follows the same build-params, wrap, execute pattern as the other
        // methods.
        DemoHttpInformation info = DemoHttpInformation.LOGIN;

        NetParams params = new NetParams(mContext);
        // Both credentials are added without an isNull check, so whatever the caller passes,
        // including null, goes straight to NetParams.add.
        params.add("phone", phone);
        params.add("pwd", pwd);


        // The response is parsed as UserBean. The null third argument means no file map is sent;
        // upLoad is the only method here that supplies one.
        DemoNetTask task = new DemoNetTask<UserBean>(info, params.getHashMap(), null, UserBean.class);
        // login is the only method that takes the show flag as a parameter. Most others keep
        // DemoNetTask's default, some force it to true or false, and addAddress derives it from
        // its id argument.
        task.setShow(isShow);
        executeTask(task);
    }

    /**
     * 获取令牌
     *
     * @param phone
     */
    public void getToken(String phone) {
        // Requests a TokenBean for the given phone. register, oauthBind, phoneEdit and forgetPass
        // each take a token argument next to a checkcode, and the caller supplies it.
        DemoHttpInformation info = DemoHttpInformation.GET_TOKEN;
        NetParams params = new NetParams(mContext);
        params.add("phone", phone);
        DemoNetTask task = new DemoNetTask<TokenBean>(info, params.getHashMap(), null, TokenBean.class);
        executeTask(task);
    }

    /**
     * 获取短信验证码
     *
     * @param phone
     * @param presend 0 1 不发送短信 仅生成code
     *                @param If_has 0检查是否有有效验证码 1没有验证码的情况下重新生成验证码
     */
    public void telCode(final String phone, String presend, final String If_has) {
        // The If_has argument is sent under the lowercase key if_has. presend and if_has are both
        // added without isNull checks, and the response is parsed as TokenBean, the same bean
        // getToken uses.
        DemoHttpInformation info = DemoHttpInformation.TEL_CODE;
        NetParams params = new NetParams(mContext);
        params.add("phone", phone);
        params.add("if_has", If_has);
        params.add("presend", presend);
        DemoNetTask task = new DemoNetTask<TokenBean>(info, params.getHashMap(), null, TokenBean.class);
        executeTask(task);
    }

    /**
     * 注册
     *
     * @param phone     手机号, 必须是合法手机号
     * @param pwd       密码
     * @param checkcode 短信验证码
     * @param token     令牌
     */
    public void register(final String phone, final String pwd, String checkcode, String token) {


        // All four fields are added unconditionally. Only the endpoint differs from forgetPass,
        // which sends the same four keys (phone, pwd, checkcode, token) and also expects a
        // UserBean.
        DemoHttpInformation info = DemoHttpInformation.REGSISTER;
        NetParams params = new NetParams(mContext);
        params.add("phone", phone);
        params.add("pwd", pwd);
        params.add("checkcode", checkcode);
        params.add("token", token);
        DemoNetTask task = new DemoNetTask<UserBean>(info, params.getHashMap(), null, UserBean.class);
        executeTask(task);
    }


    /**
     * 修改密码
     * @param oldpass 原密码
     * @param newpass 新密码
     * @param repass  确认密码
     */
    public void passEdit(String oldpass, String newpass, String repass){
        // The three passwords are sent exactly as given. This method does not compare newpass with
        // repass, so it also sends a mismatched pair unchanged.
        DemoHttpInformation info = DemoHttpInformation.PASS_EDIT;
        NetParams params = new NetParams(mContext);
        params.add("oldpass", oldpass);
        params.add("newpass", newpass);
        params.add("repass", repass);
        DemoNetTask task = new DemoNetTask<UserBean>(info, params.getHashMap(), null, UserBean.class);
        executeTask(task);
    }


    /**
     *  第三方授权登录
     * @param type 授权登录类型
     * @param openId 授权用户openId
     */
    public void oauthLogin(String type, String openId) {
        // The response is parsed as OauthLoginBean rather than the UserBean that login and
        // oauthBind return. The login type goes under the key type here.
        DemoHttpInformation info = DemoHttpInformation.OAUTH_LOGIN;
        NetParams params = new NetParams(mContext);
        params.add("openId", openId);
        params.add("type", type);
        DemoNetTask task = new DemoNetTask<OauthLoginBean>(info, params.getHashMap(), null, OauthLoginBean.class);
        executeTask(task);
    }

    /** 绑定手机(授权登录)
     *
     * @param type 授权登录类型
     * @param openId 授权用户openId
     * @param phone 手机号码,必须合法手机号
     * @param pwd 密码
     * @param checkcode 短信验证码
     * @param token
     * @param users is_already 是否已有帐号，yes已有帐号，仅绑定授权 no没有账户,新增授权用户
     */
    public void oauthBind(String type, String openId, String phone, String pwd, String checkcode, String token, String users){
        DemoHttpInformation info = DemoHttpInformation.OAUTH_BIND;
        NetParams params = new NetParams(mContext);
        params.add("openId", openId);
        // oauthBind sends the login type under oauth_type, while oauthLogin uses type for the same
        // value. Keep the two keys distinct when editing either method.
        params.add("oauth_type", type);
        params.add("phone", phone);
        params.add("pwd", pwd);
        params.add("checkcode", checkcode);
        params.add("token", token);
        // The users argument carries the yes/no flag the javadoc calls is_already, and it is sent
        // under the key users.
        params.add("users", users);
        DemoNetTask task = new DemoNetTask<UserBean>(info, params.getHashMap(), null, UserBean.class);
        executeTask(task);
    }



    /**
     * 获取分类
     */
    public void cate() {
        // No parameters are added, so the request carries an empty map. getRobCate calls the same
        // CATE endpoint with type set to "2", and both parse ServiceCateBean.
        DemoHttpInformation info = DemoHttpInformation.CATE;
        NetParams params = new NetParams(mContext);

        DemoNetTask task = new DemoNetTask<ServiceCateBean>(info, params.getHashMap(), null, ServiceCateBean.class);
        // The show flag is turned off here, as it is for location, easemobs, contact, messageRead,
        // pointList, turnplate, phoneEdit, serviceFresh and getRobCate.
        task.setShow(false);
        executeTask(task);
    }

    /**
     * 获取分类子类
     *
     * @param cat_id 所属分类、必须是合法cat_id
     */
    public void items(String cat_id) {
        // cat_id is sent without an isNull check. The parsed ServiceItemBean holds the children of
        // that category.
        DemoHttpInformation info = DemoHttpInformation.ITEMS;
        NetParams params = new NetParams(mContext);
        params.add("cat_id", cat_id);
        DemoNetTask task = new DemoNetTask<ServiceItemBean>(info, params.getHashMap(), null, ServiceItemBean.class);
        executeTask(task);
    }

    /**
     * 服务列表
     *  @param city     城市, 服务所在城市, 必须如：北京市
     * @param lat      latitude  纬度
     * @param lng      lon  经度
     * @param is_top   是否查看置顶服务 1查看置顶服务, 空或非1不查看
     * @param category 分类id
     * @param key_words 关键字, 被标题, 描述, 发布店铺模糊查询
     * @param sort 排序字段 distance, order_num, cash distance=距离, order_num=接单热度, cash=报酬
     * @param shop_id   店铺id
     * @param status
     * @param page      当前页码, 默认 1
     */
    public void service(String city, String lat, String lng, String is_top, String category,
                        String key_words, String sort, String shop_id, String status, String page) {
        // city, lat and lng are always sent; each remaining filter is added only when isNull is
        // false. Example: service(city, lat, lng, null, "5", null, "distance", null, null, "1")
        // sends city, lat, lng, category, page and sort, and leaves out is_top, key_words, shop_id
        // and status.
        DemoHttpInformation info = DemoHttpInformation.SERViCE;
        NetParams params = new NetParams(mContext);
        params.add("city", city);
        params.add("lat", lat);
        params.add("lng", lng);
        if(!isNull(is_top)){
            params.add("is_top", is_top);
        }

        if(!isNull(category)){
            params.add("category", category);
        }
        if(!isNull(key_words)){
            params.add("key_words", key_words);
        }
        // page is optional here, while orderList, favoriteList and message always send it.
        if(!isNull(page)) {
            params.add("page", page);
        }

        if(!isNull(shop_id)){
            params.add("shop_id", shop_id);
        }
        if(!isNull(status)){
            params.add("status", status);
        }

        if(!isNull(sort)){
            params.add("sort", sort);
        }

        DemoNetTask task = new DemoNetTask<ServiceListBean>(info, params.getHashMap(), null, ServiceListBean.class);
        executeTask(task);
    }



    /**
     * 上传图片
     *
     * @param img    图片
     * @param source images的key 在同一个模块中区分每张图片
     * @param width  上传图片宽度
     * @param height 上传图片高度
     */
    public void upLoad(String img, String source, String width, String height) {
        // width and height are added only when present; source is always added, because the
        // javadoc uses it to tell images apart within one module.
        DemoHttpInformation info = DemoHttpInformation.UPLOAD;
        NetParams params = new NetParams(mContext);
        if(!isNull(width)){
            params.add("width", width);
        }
        if(!isNull(height)){
            params.add("height", height);
        }
        params.add("source", source);

        // The image goes in a separate file map under the key img, not in the parameter map.
        // DemoNetTask receives it as its third argument, which every other NetParams-based method
        // leaves null.
        HashMap<String, String> fileMap = new HashMap<>();
        fileMap.put("img", img);

        // The response is parsed as ImageBean. serviceCreate and serviceUpdate send icon and
        // serviceImg as image source identifiers, the same kind of value passed as source here.
        DemoNetTask task = new DemoNetTask<ImageBean>(info, params.getHashMap(), fileMap, ImageBean.class);
        executeTask(task);
    }


    /**
     * 店铺创建
     *
     * @param province_id 省编号，必须是合法的编号
     * @param city_id     市编号，必须是合法的编号
     * @param dist_id     区编号，必须是合法的编号
     * @param category    店铺分类 id
     * @param types       认证类型 0 个人 1公司
     * @param address     详细地址
     * @param shop_name   店铺名称
     * @param law_name    法人代表名称
     * @param z_card      身份证正面 图片地址
     * @param f_card      身份证反面 图片地址
     * @param phone       绑定的手机号
     * @param icon        店铺图标
     * @param service     自主服务
     * @param is_door     上门服务
     * @param cash        服务开始报酬
     * @param min_cash
     * @param max_cash
     * @param unit        计量单位 如 次，个，小时，趟
     * @param memo        店铺介绍
     * @param person      负责人姓名
     * @param slng        经度
     * @param slat        纬度
     * @param items       所属分类子项 id
     */
    public void shopCreate(String province_id, String city_id, String dist_id, String category,
                           String types, String address, String shop_name, String law_name,
                           String z_card, String f_card, String phone, String icon, String service,
                           String is_door, String cash, String min_cash, String max_cash, String unit,
                           String memo, String person, String slng, String slat, List<String> items,
                           String cardid, String location, String token, String code) {
        // Location ids, category, types, the pricing fields, unit, coordinates, items, cardid and
        // location are always sent. The descriptive and contact fields, plus token and code, are
        // added only when present.
        DemoHttpInformation info = DemoHttpInformation.SHOP_CREATE;
        NetParams params = new NetParams(mContext);
        params.add("province_id", province_id);
        params.add("city_id", city_id);
        params.add("dist_id", dist_id);
        params.add("category", category);
        params.add("types", types);

        params.add("cash", cash);
        params.add("min_cash", min_cash);
        params.add("max_cash", max_cash);
        params.add("unit", unit);
        params.add("slng", slng);
        params.add("slat", slat);
        // items is a List handed straight to NetParams.add, so NetParams decides how it is
        // serialised. cardid, location, token and code have no javadoc entries, but they are sent
        // under exactly these keys.
        params.add("items", items);
        params.add("cardid", cardid);
        params.add("location", location);

        // From here on each field goes in only when isNull is false. Example: a call with null
        // law_name and null memo sends neither key, while an empty items list is still added above
        // because that line has no guard.
        if(!isNull(address)){
            params.add("address", address);
        }

        if(!isNull(shop_name)){
            params.add("shop_name", shop_name);
        }
        if(!isNull(law_name)){
            params.add("law_name", law_name);
        }
        if(!isNull(z_card)){
            params.add("z_card", z_card);
        }
        if(!isNull(f_card)){
            params.add("f_card", f_card);
        }
        if(!isNull(phone)){
            params.add("phone", phone);
        }
        if(!isNull(person)){
            params.add("person", person);
        }

        if(!isNull(icon)){
            params.add("icon", icon);
        }
        if(!isNull(service)){
            params.add("service", service);
        }
        if(!isNull(is_door)){
            params.add("is_door", is_door);
        }
        if(!isNull(memo)){
            params.add("memo", memo);
        }
        // token and code are both optional, so a shop can be created without them and the keys are
        // simply missing from the map.
        if(!isNull(token)) {
            params.add("token", token);
        }
        if(!isNull(code)) {
            params.add("code", code);
        }
        // The bean class is null, so no typed response is requested. Many write-style calls here
        // (serviceCreate, orderCreate, favorite, logout and others) do the same.
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 关闭店铺
     */
    public void closeShop(){
        // Reuses the SHOP_CREATE endpoint with a single key statu set to "0". Unlike shopCreate,
        // it asks for a ShopInfoBean in the response.
        DemoHttpInformation info = DemoHttpInformation.SHOP_CREATE;
        NetParams params = new NetParams(mContext);
        params.add("statu", "0");
        DemoNetTask task = new DemoNetTask<ShopInfoBean>(info, params.getHashMap(), null, ShopInfoBean.class);
        executeTask(task);
    }

    /**
     * 店铺详情
     */
    public void shop() {
        // Without shop_id the request carries no parameters. The overload below adds shop_id, and
        // both parse ShopInfoBean from the same SHOP endpoint.
        DemoHttpInformation info = DemoHttpInformation.SHOP;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<ShopInfoBean>(info, params.getHashMap(), null, ShopInfoBean.class);
        executeTask(task);
    }


    /**
     * 店铺详情
     *
     * @param shop_id 店铺编号，必须是合法
     */
    public void shop(String shop_id) {
        // shop_id is added without an isNull check, so passing null still adds the key. Use the
        // no-argument overload to leave it out.
        DemoHttpInformation info = DemoHttpInformation.SHOP;
        NetParams params = new NetParams(mContext);
        params.add("shop_id", shop_id);
        DemoNetTask task = new DemoNetTask<ShopInfoBean>(info, params.getHashMap(), null, ShopInfoBean.class);
        executeTask(task);
    }


    /**
     * 计量单位
     */
    public void unit() {
        // Takes no parameters; the UnitBean response is parsed the same way whatever the caller's
        // state.
        DemoHttpInformation info = DemoHttpInformation.UNIT;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<UnitBean>(info, params.getHashMap(), null, UnitBean.class);
        executeTask(task);
    }


    /**
     * 分类子项信息
     *
     * @param id
     */
    public void baseInfo(String id) {
        // Sends only id and parses BaseInfoBean; id is added without a guard.
        DemoHttpInformation info = DemoHttpInformation.BASE_INFO;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask<BaseInfoBean>(info, params.getHashMap(), null, BaseInfoBean.class);
        executeTask(task);
    }

    /**
     * 编辑服务
     *
     * @param id            服务id
     * @param title         标题
     * @param category      服务分类 id
     * @param icon          服务图片、用图片 source 标识
     * @param show_pic      首页显示图片
     * @param phone         联系电话
     * @param content       服务详情
     * @param items_id      所属子分类 id 数组传值
     * @param province_id   省编号，必须是合法的编号
     * @param city_id       市编号，必须是合法的编号
     * @param serviceImg    服务详情图片、用图片 source 标识
     * @param is_top        是否预约使用推荐推广 0否 1是
     * @param top_days      推广时长、天
     * @param cate_days     分类置顶时长、天
     * @param range         服务范围
     */
    public void serviceUpdate(String id, String title, String category, String icon, String show_pic,
                              String phone, String content, List<String> items_id, String province_id,
                              String city_id, List<String> serviceImg, String is_top, String top_days,
                              String cate_days, String range) {
        // Same request shape as serviceCreate, plus id. It also differs in that is_top is optional
        // here, while title, category, images, phone, content, items_id, region ids, serviceImg
        // and range are always sent.
        DemoHttpInformation info = DemoHttpInformation.SERVICE_UPDATE;
        NetParams params = new NetParams(mContext);

        params.add("title", title);
        params.add("id", id);
        params.add("category", category);
        params.add("icon", icon);
        params.add("show_pic", show_pic);
        params.add("phone", phone);
        params.add("content", content);
        // items_id and serviceImg are List values passed to NetParams.add, so NetParams decides
        // their wire format. An empty list is still added because there is no guard.
        params.add("items_id", items_id);
        params.add("province_id", province_id);
        params.add("city_id", city_id);
        params.add("serviceImg", serviceImg);

        params.add("range", range);
        // is_top, top_days and cate_days are each added only when isNull is false. Example:
        // serviceUpdate(..., null, null, null, range) sends range but none of the three promotion
        // keys.
        if(!isNull(is_top)){
            params.add("is_top", is_top);
        }
        if(!isNull(top_days)){
            params.add("top_days", top_days);
        }
        if(!isNull(cate_days)){
            params.add("cate_days", cate_days);
        }
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 创建服务
     *
     * @param title       标题
     * @param category    服务分类 id
     * @param icon        服务图片、用图片 source 标识
     * @param show_pic    首页显示图片
     * @param phone       联系电话
     * @param content     服务详情
     * @param items_id    所属子分类 id 数组传值
     * @param province_id 省编号，必须是合法的编号
     * @param city_id     市编号，必须是合法的编号
     * @param serviceImg  服务详情图片、用图片 source 标识
     * @param is_top      是否预约使用推荐推广 0否 1是
     * @param top_days    推广时长、天
     * @param cate_days   分类置顶时长、天
     * @param range       服务范围
     */
    public void serviceCreate(String title, String category, String icon, String show_pic, String phone,
                              String content, List<String> items_id, String province_id, String city_id,
                              List<String> serviceImg, String is_top, String top_days, String cate_days, String range) {
        // Unlike serviceUpdate, this method sends is_top unconditionally; only top_days and
        // cate_days are optional.
        DemoHttpInformation info = DemoHttpInformation.SERVICE_CREATE;
        NetParams params = new NetParams(mContext);

        params.add("title", title);
        params.add("category", category);
        params.add("icon", icon);
        params.add("show_pic", show_pic);
        params.add("phone", phone);
        params.add("content", content);
        params.add("items_id", items_id);
        params.add("province_id", province_id);
        params.add("city_id", city_id);
        params.add("serviceImg", serviceImg);
        params.add("is_top", is_top);
        params.add("range", range);
        // The promotion durations are dropped when absent. A caller who passes is_top "1" without
        // top_days therefore sends is_top alone.
        if(!isNull(top_days)){
            params.add("top_days", top_days);
        }
        if(!isNull(cate_days)){
            params.add("cate_days", cate_days);
        }
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 搜索地区
     *
     * @param is_hot     是否是热门地区、1热门地址，空或非1非热门
     * @param first_char 地区名简拼、如北京市、首字母为 b
     * @param level      地区等级。 1省 2市 3县
     * @param parent     上级地区
     */
    public void areas(String is_hot, String first_char, String level, String parent) {
        // Every filter is optional, so areas(null, null, null, null) sends an empty parameter set.
        // Example: areas(null, null, "2", provinceId) sends only level and parent, asking for the
        // level 2 entries under that parent.
        DemoHttpInformation info = DemoHttpInformation.AREAS;
        NetParams params = new NetParams(mContext);
        if(!isNull(is_hot)){
            params.add("is_hot", is_hot);
        }
        if(!isNull(first_char)){
            params.add("first_char", first_char);
        }
        if(!isNull(level)){
            params.add("level", level);
        }
        if(!isNull(parent)){
            params.add("parent", parent);
        }

        DemoNetTask task = new DemoNetTask<AreasBean>(info, params.getHashMap(), null, AreasBean.class);
        executeTask(task);
    }

    /**
     * 定位城市
     *
     * @param slng 经度
     * @param slat 纬度
     * @param city
     * @param fail
     */
    public void location(String slng, String slat, String city, String fail) {
        // slng, slat and city are always sent; fail is added only when present. The response is
        // parsed into LoactionCityBean.
        DemoHttpInformation info = DemoHttpInformation.LOCATION;
        NetParams params = new NetParams(mContext);
        params.add("slng", slng);
        params.add("slat", slat);
        params.add("city", city);
        if(!isNull(fail)){
            params.add("fail", fail);
        }
        DemoNetTask task = new DemoNetTask<LoactionCityBean>(info, params.getHashMap(), null, LoactionCityBean.class);
        // The show flag is off here, as it is for the other lookups in this class that run without
        // the user asking for them.
        task.setShow(false);
        executeTask(task);
    }

    /**
     * 地址列表
     */
    public void addressList() {
        // No parameters are added. The AddressBean response lists the saved addresses that
        // addAddress edits and addressDel removes by id.
        DemoHttpInformation info = DemoHttpInformation.ADDRESS_LIST;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<AddressBean>(info, params.getHashMap(), null, AddressBean.class);
        executeTask(task);

    }

    /**
     * 添加用户地址
     *
     * @param id          是否是编辑，有id编辑，没有id新增
     * @param contact     联系人名称
     * @param phone       联系人电话
     * @param province_id 省id
     * @param pro_name    省名称
     * @param city_id     市id
     * @param city_name   市名称
     * @param dist_id     区 id
     * @param address     详细地址
     * @param position    地址位置
     * @param is_default  设为默认地址、1 设为默认
     */
    public void addAddress(String id, String contact, String phone, String province_id, String pro_name,
                           String city_id, String city_name, String dist_id, String dist_name, String address,
                           String position,  String slng, String slat, String is_default) {
        // Every field is optional, so only the non-null parts are sent. Per the javadoc, whether
        // id is present decides between editing an existing address and adding a new one.
        DemoHttpInformation info = DemoHttpInformation.ADD_ADDRESS;
        NetParams params = new NetParams(mContext);
        if(!isNull(id)){
            params.add("id", id);
        }
        if(!isNull(contact)){
            params.add("contact", contact);
        }
        if(!isNull(phone)){
            params.add("phone", phone);
        }
        if(!isNull(province_id)){
            params.add("province_id", province_id);
        }
        if(!isNull(pro_name)){
            params.add("pro_name", pro_name);
        }
        if(!isNull(city_id)){
            params.add("city_id", city_id);
        }
        if(!isNull(city_name)){
            params.add("city_name", city_name);
        }
        if(!isNull(dist_id)){
            params.add("dist_id", dist_id);
        }
        if(!isNull(dist_name)){
            params.add("dist_name", dist_name);
        }
        if(!isNull(address)){
            params.add("address", address);
        }
        if(!isNull(position)){
            params.add("position", position);
        }
        if(!isNull(slng)){
            params.add("slng", slng);
        }
        if(!isNull(slat)){
            params.add("slat", slat);
        }
        if(!isNull(is_default)){
            params.add("is_default", is_default);
        }

        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        // The show flag follows isNull(id). Example: addAddress(null, ...) calls setShow(true)
        // because a new address is being added; addAddress("12", ...) calls setShow(false) for an
        // edit.
        task.setShow(isNull(id));
        executeTask(task);

    }

    /**
     * 服务详情
     *
     * @param id 服务id
     */
    public void serviceInfo(String id) {
        // Sends the service id and parses ServiceInfoBean; id is added without an isNull check.
        DemoHttpInformation info = DemoHttpInformation.SERVICE_INFO;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask<ServiceInfoBean>(info, params.getHashMap(), null, ServiceInfoBean.class);
        executeTask(task);

    }

    /**
     * 订单详情
     *
     * @param id
     */
    public void orderInfo(String id) {
        // Sends the order id and parses OrderInfoBean; id is added without an isNull check.
        DemoHttpInformation info = DemoHttpInformation.ORDER_INFO;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask<OrderInfoBean>(info, params.getHashMap(), null, OrderInfoBean.class);
        executeTask(task);
    }

    /**
     * 下单
     *
     * @param id         填写单号修改单子
     * @param service_id 服务 id
     * @param memo       留言
     * @param addr_id    地址id
     * @param start_time 服务动手时间
     * @param items      所有类目id
     */
    public void orderCreate(String id, String service_id, String memo, String addr_id, List<String> start_time,
                            List<String> items) {
        // id is added only when present, which per the javadoc turns the call into an edit of an
        // existing order. service_id, memo, addr_id and both lists are always sent.
        DemoHttpInformation info = DemoHttpInformation.ORDER_CREATE;
        NetParams params = new NetParams(mContext);
        if(!isNull(id)){
            params.add("id", id);
        }
        params.add("service_id", service_id);
        params.add("memo", memo);
        params.add("addr_id", addr_id);
        // start_time is a List here, while addRobDemand sends start_time as a single String. Keep
        // the two types apart when sharing caller code.
        params.add("start_time", start_time);
        params.add("items", items);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);

    }

    /**
     * 订单操作
     *
     * @param id
     * @param act      pay 已支付, finish 已完成, confirm 已确认, cancel 已取消, refunds 退款
     * @param count
     * @param unit     计量单位 如 次，个，小时，趟
     * @param memo     留言
     * @param cash     自定义费用
     * @param fee_id   1、设置完成 完成费用 id
     *                 2、发起退款的时候 退单费用 id
     *                 3、同意退款和拒绝退款的时候 退单费用 id
     */
    public void orderOperation(String id, String act, String count, String unit, String memo, String cash, List<String> fee_id) {
        // id and act are always sent; count, unit, cash and memo go in only when isNull is false.
        DemoHttpInformation info = DemoHttpInformation.ORDER_OPERATION;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        params.add("act", act);
        if(!isNull(count)){
            params.add("count", count);
        }
        if(!isNull(unit)){
            params.add("unit", unit);
        }
        if(!isNull(cash)){
            params.add("cash", cash);
        }
        if(!isNull(memo)){
            params.add("memo", memo);
        }
        // fee_id is added only when the list is non-null and non-empty, so both null and an empty
        // list leave the key out. Example: orderOperation(id, "finish", null, null, null, null,
        // emptyList) sends just id and act.
        if(fee_id != null && fee_id.size() > 0){
            params.add("fee_id", fee_id);
        }


        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }


    /**
     * 获取置顶服务费用
     */
    public void getTopFee(String city){
        // city is sent without an isNull check, and the TopBean response is parsed from
        // GET_TOP_FEE.
        DemoHttpInformation info = DemoHttpInformation.GET_TOP_FEE;
        NetParams params = new NetParams(mContext);
        params.add("city", city);
        DemoNetTask task = new DemoNetTask<TopBean>(info, params.getHashMap(), null, TopBean.class);
        executeTask(task);
    }

    /**
     * 获取店铺服务时间
     *
     * @param shop_id
     */
    public void serviceTime(String shop_id) {
        // Sends shop_id and parses ServiceTimeBean; shop_id is added without an isNull check.
        DemoHttpInformation info = DemoHttpInformation.SERVICE_TIME;
        NetParams params = new NetParams(mContext);
        params.add("shop_id", shop_id);
        DemoNetTask task = new DemoNetTask<ServiceTimeBean>(info, params.getHashMap(), null, ServiceTimeBean.class);
        executeTask(task);
    }

    /**
     * 订单列表
     * u: 获取请求来源、order_status 订单状态字段, 多个用英文逗号连接 1已支付待施工 2 施工中 是否退款 refunds申请退款 3 施工完成
     * 4申请线下支付 5 交易完成 6 取消 7 申请退款 8 拒绝退款 9 同意退款 10 已退款
     * h: 获取请求来源、order_status 同 u 来源
     *
     * @param category
     * @param ordertype
     * @param page
     */
    public void orderList(String category, String ordertype, String page) {
        // All three parameters are sent unconditionally, unlike the guarded filters in service().
        // A null page therefore still adds the key.
        DemoHttpInformation info = DemoHttpInformation.ORDER_LIST;
        NetParams params = new NetParams(mContext);
        params.add("category", category);
        params.add("ordertype", ordertype);
        params.add("page", page);
        DemoNetTask task = new DemoNetTask<OrderArrayBean>(info, params.getHashMap(), null, OrderArrayBean.class);
        executeTask(task);
    }

    /**
     * 收藏
     *
     * @param service_id 添加收藏、服务id
     * @param id         删除收藏、收藏id
     * @param act        空：添加收藏   del：删除收藏
     */
    public void favorite(String service_id, String id, String act) {
        // service_id and id are each optional, but act is always added. The javadoc pairs
        // service_id with adding a favourite and id with removing one (act del), so a caller
        // normally fills only one of the two.
        DemoHttpInformation info = DemoHttpInformation.FAVORITE;
        NetParams params = new NetParams(mContext);
        if(!isNull(service_id)){
            params.add("service_id", service_id);
        }
        if(!isNull(id)){
            params.add("id", id);
        }

        params.add("act", act);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 收藏列表
     * @param page 当前第几页
     */
    public void favoriteList(String page) {
        // page is always sent. The response is parsed as CollectionBean for the favourites that
        // favorite() adds and removes.
        DemoHttpInformation info = DemoHttpInformation.FAVORITE_LIST;
        NetParams params = new NetParams(mContext);
        params.add("page", page);
        DemoNetTask task = new DemoNetTask<CollectionBean>(info, params.getHashMap(), null, CollectionBean.class);
        executeTask(task);
    }

    /**
     * 订单评论
     * @param order_id 订单编号
     * @param content 评论内容
     * @param pic 评论图片、数组 如 [1,2,3,4]
     * @param star 评价星级 1~5
     */
    public  void commentCreate(String order_id, String content, List<String> pic, String star){
        // order_id, content and star are always sent. pic is checked only for null, so an empty
        // list is still passed to NetParams, unlike fee_id in orderOperation, which must also be
        // non-empty.
        DemoHttpInformation info = DemoHttpInformation.COMMENT_CREATE;
        NetParams params = new NetParams(mContext);
        params.add("order_id", order_id);
        params.add("content", content);
        if(pic != null) {
            params.add("pic", pic);
        }
        params.add("star", star);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 评论列表
     * @param shop_id 店铺id 查看某个店铺底下点评
     * @param mine 查看用户点评
     * @param service_id 服务id 查看某个服务点评
     * @param order_id 我的点评查看问价
     * @param page 查看页数
     */
    public void serviceComment(String shop_id, String mine, String service_id, String order_id, String page){
        // All five filters are optional, and the keys the caller fills choose which comments come
        // back. Example: serviceComment(null, null, "7", null, "1") sends only service_id and
        // page.
        DemoHttpInformation info = DemoHttpInformation.SERVICE_COMMENT;
        NetParams params = new NetParams(mContext);
        if(!isNull(shop_id)){
            params.add("shop_id", shop_id);
        }
        if(!isNull(mine)){
            params.add("mine", mine);
        }
        if(!isNull(service_id)){
            params.add("service_id", service_id);
        }
        if(!isNull(order_id)){
            params.add("order_id", order_id);
        }
        if(!isNull(page)){
            params.add("page", page);
        }
        DemoNetTask task = new DemoNetTask<ServiceCommentBean>(info, params.getHashMap(), null, ServiceCommentBean.class);
        executeTask(task);

    }

    /**
     * 某一时间下的区间定单
     * @param servicetime
     */
    public void getOrderByTime(String servicetime){
        // Sends servicetime and parses OrderByTimeBean. serviceTimeSet writes under the same key
        // to a different endpoint.
        DemoHttpInformation info = DemoHttpInformation.GET_ORDER_BY_TIME;
        NetParams params = new NetParams(mContext);
        params.add("servicetime", servicetime);
        DemoNetTask task = new DemoNetTask<OrderByTimeBean>(info, params.getHashMap(), null, OrderByTimeBean.class);
        executeTask(task);
    }

    /**
     * Sends one servicetime value and requests no bean. serviceTimeSetInfo fetches the related
     * ModifyTimeBean from the SERVICE_TIME_SET_INFO endpoint.
     */
    public void serviceTimeSet(String servicetime){
        DemoHttpInformation info = DemoHttpInformation.SERVICE_TIME_SET;
        NetParams params = new NetParams(mContext);
        params.add("servicetime", servicetime);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 服务时间信息
     */
    public void serviceTimeSetInfo(){
        // No parameters are added, so the ModifyTimeBean response depends only on the server's
        // view of the current user.
        DemoHttpInformation info = DemoHttpInformation.SERVICE_TIME_SET_INFO;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<ModifyTimeBean>(info, params.getHashMap(), null, ModifyTimeBean.class);
        executeTask(task);
    }

    /**
     *
     * @param id 查询单个服务、服务 id
     * @param act 服务操作 void 为手动下线、   out： 下线做了删除处理
     */
    public void serviceOperation(String id, String act){
        // id and act are both optional, so serviceOperation(null, null) sends an empty parameter
        // set to SERVICE_OPERATION.
        DemoHttpInformation info = DemoHttpInformation.SERVICE_OPERATION;
        NetParams params = new NetParams(mContext);
        if(!isNull(id)){
            params.add("id", id);
        }
        if(!isNull(act)){
            params.add("act", act);
        }
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 删除地址
     * @param id 地址id
     */
    public void addressDel(String id){
        // Sends the address id with no isNull check and requests no bean.
        DemoHttpInformation info = DemoHttpInformation.ADDRESS_DEL;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 申请代理
     * @param province_id 省ID
     * @param city_id 市ID
     * @param dist_id 县ID
     * @param payee 收款人
     * @param pay_phone 收款人电话
     * @param card_id 收款卡卡号
     * @param address 收款人地址
     */
    public void agentCreat(String province_id, String city_id, String dist_id, String payee,
                           String pay_phone, String card_id, String address){
        // payee and pay_phone are sent under the keys name and phone. All seven fields are added
        // without isNull checks.
        DemoHttpInformation info = DemoHttpInformation.AGENT;
        NetParams params = new NetParams(mContext);
        params.add("province_id", province_id);
        params.add("city_id", city_id);
        params.add("dist_id", dist_id);
        params.add("name", payee);
        params.add("phone", pay_phone);
        params.add("card_id", card_id);
        params.add("address", address);

        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 获取代理信息
     */
    public void agentInfo(){
        // No parameters are added, and the response is parsed as AgentBean.
        DemoHttpInformation info = DemoHttpInformation.AGENT_INFO;
        NetParams params = new NetParams(mContext);

        DemoNetTask task = new DemoNetTask<AgentBean>(info, params.getHashMap(), null, AgentBean.class);
        executeTask(task);
    }

    /**
     * 提现
     * @param account_id 结算卡 ID
     * @param cash 提现金额
     */
    public void withdraw(String account_id, String cash){
        // account_id and cash are both always sent, as given. The amount is not checked or
        // converted here.
        DemoHttpInformation info = DemoHttpInformation.WITHDRAW;
        NetParams params = new NetParams(mContext);
        params.add("account_id", account_id);
        params.add("cash", cash);

        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * page arrives as a String here, while drawList, money, pointList, turnplate and robMyDeamand
     * take an int. All of them put it into the map with "" + page.
     */
    public void agentShop(String page){
        DemoHttpInformation info = DemoHttpInformation.AGENT_SHOP;
        NetParams params = new NetParams(mContext);
        params.add("page", ""+page);

        DemoNetTask task = new DemoNetTask<AgentShopBean>(info, params.getHashMap(), null, AgentShopBean.class);
        executeTask(task);

    }

    /**
     * The int page becomes its decimal text through concatenation. Example: drawList(3) sends page
     * "3"; the response is parsed as WithdrawBean.
     */
    public void drawList(int page){
        DemoHttpInformation info = DemoHttpInformation.DRAW_LIST;
        NetParams params = new NetParams(mContext);
        params.add("page", ""+page);
        DemoNetTask task = new DemoNetTask<WithdrawBean>(info, params.getHashMap(), null, WithdrawBean.class);
        executeTask(task);

    }
    /**
     * 获取App版本
     */
    public void version(){
        // No parameters are added; the response is parsed into VersionInfoBean.
        DemoHttpInformation info = DemoHttpInformation.VERSION;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<VersionInfoBean>(info, params.getHashMap(), null, VersionInfoBean.class);
        executeTask(task);
    }

    /**
     * Sends the feedback text under content. The response type given is VersionInfoBean, the same
     * as version().
     */
    public void advise(String content){
        DemoHttpInformation info = DemoHttpInformation.ADVISE;
        NetParams params = new NetParams(mContext);
        params.add("content", content);
        DemoNetTask task = new DemoNetTask<VersionInfoBean>(info, params.getHashMap(), null, VersionInfoBean.class);
        executeTask(task);
    }

    /**
     *
     * @param id
     * @param type 2.重新支付
     * @param fee_id 重新支付 退单费用id、以数组形式传
     */
    public void payInfo(String id, String type, List<String> fee_id){
        // id is optional and type is always sent. fee_id follows the same rule as in
        // orderOperation: it is added only when the list is non-null and non-empty.
        DemoHttpInformation info = DemoHttpInformation.PAY_INFO;
        NetParams params = new NetParams(mContext);
        if(!isNull(id)){
            params.add("id", id);
        }
        params.add("type", type);
        if(fee_id != null && fee_id.size() > 0){
            params.add("fee_id", fee_id);
        }

        DemoNetTask task = new DemoNetTask<PaymentInfoBean>(info, params.getHashMap(), null, PaymentInfoBean.class);
        executeTask(task);
    }

    /**
     * 支付
     * @param id
     * @param type 2.重新支付
     * @param payType 3、线下支付
     * @param cash  线下支付的金额
     * @param fee_id 重新支付 退单费用id、以数组形式传
     */
    public void pay(String id, String type, String payType, String cash,List<String> fee_id){
        // id and cash are optional, while type and payType are always sent. fee_id is added only
        // when the list is non-null and non-empty, and the response is parsed as PayBean.
        DemoHttpInformation info = DemoHttpInformation.PAY;
        NetParams params = new NetParams(mContext);
        if(!isNull(id)){
            params.add("id", id);
        }
        if(!isNull(cash)){
            params.add("cash", cash);
        }
        params.add("type", type);
        params.add("payType", payType);
        if(fee_id != null && fee_id.size() > 0){
            params.add("fee_id", fee_id);
        }
        DemoNetTask task = new DemoNetTask<PayBean>(info, params.getHashMap(), null, PayBean.class);
        executeTask(task);
    }

    /**
     * Sends dist_id alone and requests no bean.
     */
    public void agentCheckt(String dist_id){
        DemoHttpInformation info = DemoHttpInformation.AGENT_CHECKT;
        NetParams params = new NetParams(mContext);
        params.add("dist_id", dist_id);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);

    }

    /**
     * 广告
     */
    public void banner(){
        // No parameters are added, and the response is parsed into BannerInfoBean.
        DemoHttpInformation info = DemoHttpInformation.BANNER;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<BannerInfoBean>(info, params.getHashMap(), null, BannerInfoBean.class);
        executeTask(task);
    }

    /**
     * The int page is turned into text. Example: money(2) sends page "2" and parses BalanceBean.
     */
    public void money(int page){
        DemoHttpInformation info = DemoHttpInformation.MONEY;
        NetParams params = new NetParams(mContext);
        params.add("page", "" + page);
        DemoNetTask task = new DemoNetTask<BalanceBean>(info, params.getHashMap(), null, BalanceBean.class);
        executeTask(task);
    }

    /**
     * Sends an empty parameter set to SIGN and requests no bean.
     */
    public void sign(){
        DemoHttpInformation info = DemoHttpInformation.SIGN;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * Sends an empty parameter set to TOPAD and requests no bean.
     */
    public void topad(){
        DemoHttpInformation info = DemoHttpInformation.TOPAD;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 注销登录
     */
    public void logout(){
        // Sends an empty parameter set to LOGOUT and requests no typed response.
        DemoHttpInformation info = DemoHttpInformation.LOGOUT;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 查询非钱包支付订单是否成功
     * @param order_no
     */
    public void payStatus(String order_no){
        // Sends order_no with no isNull check. No bean is requested, so the outcome is only what
        // executeTask reports.
        DemoHttpInformation info = DemoHttpInformation.PAY_STATUS;
        NetParams params = new NetParams(mContext);
        params.add("order_no", order_no);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 获取环信账号
     */
    public void easemobs(){
        // act is fixed to "getuser" rather than taken from the caller, and the show flag is off.
        // The response is parsed as EasemobsBean.
        DemoHttpInformation info = DemoHttpInformation.EASEMOBS;
        NetParams params = new NetParams(mContext);
        params.add("act", "getuser");
        DemoNetTask task = new DemoNetTask<EasemobsBean>(info, params.getHashMap(), null, EasemobsBean.class);
        task.setShow(false);
        executeTask(task);
    }

    /**
     * 获取联系人列表
     */
    public void contact(){
        // No parameters are added, the show flag is off, and the response is parsed into
        // ContactBean.
        DemoHttpInformation info = DemoHttpInformation.CONTACT;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<ContactBean>(info, params.getHashMap(), null, ContactBean.class);
        task.setShow(false);
        executeTask(task);

    }

    /**
     * 消息列表
     */
    public void message(String page){

        // page is a String and is always sent, with no isNull check.
        DemoHttpInformation info = DemoHttpInformation.MESSAGE;
        NetParams params = new NetParams(mContext);
        params.add("page", page);
        DemoNetTask task = new DemoNetTask<MessageListBean>(info, params.getHashMap(), null, MessageListBean.class);
        executeTask(task);

    }

    /**
     * 删除消息
     * @param msg_id
     */
    public void messageDel(String msg_id){
        // Sends msg_id with no isNull check and requests no bean.
        DemoHttpInformation info = DemoHttpInformation.MESSAGEDEL;
        NetParams params = new NetParams(mContext);
        params.add("msg_id", msg_id);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * Same single msg_id key as messageDel but a different endpoint, and the show flag is turned
     * off.
     */
    public void messageRead(String msg_id){
        DemoHttpInformation info = DemoHttpInformation.MESSAGE_READ;
        NetParams params = new NetParams(mContext);
        params.add("msg_id", msg_id);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        task.setShow(false);
        executeTask(task);
    }

    /**
     * The int page is turned into text, e.g. pointList(1) sends "1". The show flag is off and the
     * response is parsed as RecordBean.
     */
    public void pointList(int page){
        DemoHttpInformation info = DemoHttpInformation.POINT_LIST;
        NetParams params = new NetParams(mContext);
        params.add("page", ""+page);
        DemoNetTask task = new DemoNetTask<RecordBean>(info, params.getHashMap(), null, RecordBean.class);
        task.setShow(false);
        executeTask(task);
    }

    /**
     * Same paging pattern as pointList, parsed as LuckDrawBean with the show flag off.
     */
    public void turnplate(int page){
        DemoHttpInformation info = DemoHttpInformation.TURNPLATE;
        NetParams params = new NetParams(mContext);
        params.add("page", ""+page);
        DemoNetTask task = new DemoNetTask<LuckDrawBean>(info, params.getHashMap(), null, LuckDrawBean.class);
        task.setShow(false);
        executeTask(task);
    }

    /**
     * phone, checkcode, token and pwd are all sent unguarded, the show flag is off, and the
     * response type given is LuckDrawBean.
     */
    public void phoneEdit(String phone, String checkcode, String token, String pwd){
        DemoHttpInformation info = DemoHttpInformation.PHONE_EDIT;
        NetParams params = new NetParams(mContext);
        params.add("phone", phone);
        params.add("checkcode", checkcode);
        params.add("token", token);
        params.add("pwd", pwd);
        DemoNetTask task = new DemoNetTask<LuckDrawBean>(info, params.getHashMap(), null, LuckDrawBean.class);
        task.setShow(false);
        executeTask(task);
    }

    /**
     * Sends the service id with the show flag off and parses FreshBean.
     */
    public void serviceFresh(String id){
        DemoHttpInformation info = DemoHttpInformation.SERVICE_FRESH;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask<FreshBean>(info, params.getHashMap(), null, FreshBean.class);
        task.setShow(false);
        executeTask(task);
    }

    /**
     * Same four keys as register, sent to FORGET_PASS, with the response also parsed as UserBean.
     */
    public void forgetPass(String phone, String pwd, String checkcode, String token){
        DemoHttpInformation info = DemoHttpInformation.FORGET_PASS;
        NetParams params = new NetParams(mContext);
        params.add("phone", phone);
        params.add("pwd", pwd);
        params.add("checkcode", checkcode);
        params.add("token", token);
        DemoNetTask task = new DemoNetTask<UserBean>(info, params.getHashMap(), null, UserBean.class);
        executeTask(task);
    }

    /**
     * 余额支付
     * @param url
     * @param attach
     * @param body
     * @param nonce_str
     * @param out_trade_no
     * @param spbill_create_ip
     * @param timestamp
     * @param total_fee
     * @param sign
     */
    public void blancePay(final String url, String attach, String body, String nonce_str, String out_trade_no,
                             String spbill_create_ip, String timestamp, String total_fee, String sign) {
        // This request does not go through DemoHttpInformation or NetParams. The caller supplies
        // the full URL, and it is wrapped in an anonymous RaldenoHttpInfomation. isRootPath returns
        // true so that the URL is the caller's own path, and url is final so the anonymous class
        // can capture it.
        RaldenoHttpInfomation info = new RaldenoHttpInfomation() {
            @Override
            public int getId() {
                return 100;
            }

            @Override
            public String getUrlPath() {
                return url;
            }

            @Override
            public String getDescription() {
                return "余额支付";
            }

            @Override
            public boolean isRootPath() {
                return true;
            }
        };
        // A plain HashMap replaces NetParams, so the request map holds only the eight keys put
        // below. HashMap accepts null values, so a null argument is stored as a null entry instead
        // of being skipped.
        HashMap<String, String> params = new HashMap<>();
        params.put("attach", attach);
        params.put("body", body);
        params.put("nonce_str", nonce_str);
        params.put("out_trade_no", out_trade_no);
        params.put("spbill_create_ip", spbill_create_ip);
        params.put("timestamp", timestamp);
        params.put("total_fee", total_fee);
        // sign is forwarded as the caller gave it; this method computes nothing over the other
        // seven fields.
        params.put("sign", sign);

        // This uses the base RaldenoNetTask instead of DemoNetTask. No bean class is given, so no
        // typed response is requested.
        RaldenoNetTask netTask = new RaldenoNetTask<Object>(info, params, null, null);
        executeTask(netTask);
    }




    /*************************************************抢单************************************************/

    /**
     * 获取抢单服务分类
     */
    public void getRobCate(){
        // Same CATE endpoint as cate(), with type fixed to "2" to mark the order-grabbing variant.
        // Every other request in this section sets the show flag to true explicitly; this one
        // turns it off.
        DemoHttpInformation info = DemoHttpInformation.CATE;
        NetParams params = new NetParams(mContext);
        params.add("type", "2");
        DemoNetTask task = new DemoNetTask<ServiceCateBean>(info, params.getHashMap(), null, ServiceCateBean.class);
        task.setShow(false);
        executeTask(task);
    }

    /**
     * 获取服务抢单分类 列表排序
     */
    public void getRobCateSort(){
        // Sends no parameters and parses the sorted category list as ServiceCateBean, the same
        // bean getRobCate uses.
        DemoHttpInformation info = DemoHttpInformation.ROB_GET_CATE_SORT;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<ServiceCateBean>(info, params.getHashMap(), null, ServiceCateBean.class);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 设置服务抢单分类接口
     */
    public void setRobCateSort(List<String> ids){
        DemoHttpInformation info = DemoHttpInformation.ROB_SET_CATE_SORT;
        NetParams params = new NetParams(mContext);
        // The whole id list is sent under the single key cate_id. NetParams decides how the list
        // is serialised, and setRobMsg uses the same key.
        params.add("cate_id", ids);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 需求列表
     * @param cate_id
     * @param lat
     * @param lng
     * @param page
     */
    public void getDemandList(String cate_id, String lat, String lng, int page){
        // cate_id, lat and lng are each optional, while the int page is always sent. Example:
        // getDemandList(null, null, null, 1) sends only page "1".
        DemoHttpInformation info = DemoHttpInformation.ROB_DEMAND_LIST;
        NetParams params = new NetParams(mContext);
        if(!isNull(cate_id)){
            params.add("cate_id", cate_id);
        }
        if(!isNull(lat)){
            params.add("lat", lat);
        }
        if(!isNull(lng)){
            params.add("lng", lng);
        }
        params.add("page", "" + page);
        DemoNetTask task = new DemoNetTask<RobListBean>(info, params.getHashMap(), null, RobListBean.class);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 谁看过我的消息列表
     */
    public void getRobMsg(){
        // No parameters are added, and the response is parsed into RobMsgBean.
        DemoHttpInformation info = DemoHttpInformation.ROB_MSG_GET;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask<RobMsgBean>(info, params.getHashMap(), null, RobMsgBean.class);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 谁看过我的消息设置
     * @param ids
     */
    public void setRobMsg(List<String> ids){
        DemoHttpInformation info = DemoHttpInformation.ROB_MSG_SET;
        NetParams params = new NetParams(mContext);
        // The ids are sent under cate_id, the same key setRobCateSort uses, but to the ROB_MSG_SET
        // endpoint.
        params.add("cate_id", ids);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 发布需求
     * @param category_id
     * @param addr_id
     * @param start_time
     * @param content
     * @param img
     */
    public void addRobDemand(String category_id, String addr_id, String start_time, String content, List<String> img){
        // All five fields are always sent. start_time is a single String here, and img is a List
        // passed to NetParams.add without a null or empty check.
        DemoHttpInformation info = DemoHttpInformation.ROB_DEMAND_ADD;
        NetParams params = new NetParams(mContext);
        params.add("category_id", category_id);
        params.add("addr_id", addr_id);
        params.add("start_time", start_time);
        params.add("content", content);
        params.add("img", img);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 需求详情
     * @param id
     * @param lat
     * @param lng
     */
    public void robDemandInfo(String id, String lat, String lng){
        // id, lat and lng are always sent, unlike getDemandList, where the coordinates are
        // optional. The response is parsed as DemandBean.
        DemoHttpInformation info = DemoHttpInformation.ROB_DEMAND_INFO;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        params.add("lat", lat);
        params.add("lng", lng);
        DemoNetTask task = new DemoNetTask<DemandBean>(info, params.getHashMap(), null, DemandBean.class);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 创建订单
     * @param id 再次支付需要传这个id
     * @param service_id 服务id
     * @param cash 抢单专用，指定抢单需要支付金额
     */
    public void createRobOrder(String id, String service_id, String cash){
        // id is added only when present; per the javadoc it is needed for a repeat payment. type
        // is fixed to "2" beside service_id and cash.
        DemoHttpInformation info = DemoHttpInformation.ROB_ORDER_CREATE;
        NetParams params = new NetParams(mContext);
        if(!isNull(id)){
            params.add("id", id);
        }
        params.add("service_id", service_id);
        params.add("cash", cash);
        params.add("type", "2");
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 我的需求列表
     * @param page
     */
    public void robMyDeamand(int page){
        // The int page is turned into text; the response is parsed into ReleaseDemandBean.
        DemoHttpInformation info = DemoHttpInformation.ROB_DEMAND_MY;
        NetParams params = new NetParams(mContext);
        params.add("page", "" + page);
        DemoNetTask task = new DemoNetTask<ReleaseDemandBean>(info, params.getHashMap(), null, ReleaseDemandBean.class);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 我的需求详情
     * @param id
     */
    public void robMyDemandDetail(String id){
        // Sends id and parses RobOrderDetailBean.
        DemoHttpInformation info = DemoHttpInformation.ROB_DEMAND_MY_DETAIL;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask<RobOrderDetailBean>(info, params.getHashMap(), null, RobOrderDetailBean.class);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 撤消需求
     * @param id
     */
    public void robDemandCancle(String id){
        // Sends id alone and requests no bean.
        DemoHttpInformation info = DemoHttpInformation.ROB_DEMAND_CANCLE;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 需求接单列表
     * @param page
     * @param lat
     * @param lng
     */
    public void robShopDemand(int page, String lat, String lng){
        // page, lat and lng are all sent. Here the coordinates have no isNull guard, unlike
        // getDemandList. The response is parsed as ReceiveDemandBean.
        DemoHttpInformation info = DemoHttpInformation.ROB_DEMAND_ORDER;
        NetParams params = new NetParams(mContext);
        params.add("page", "" + page);
        params.add("lat", lat);
        params.add("lng", lng);
        DemoNetTask task = new DemoNetTask<ReceiveDemandBean>(info, params.getHashMap(), null, ReceiveDemandBean.class);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 需求接单详情
     * @param id
     * @param lat
     * @param lng
     */
    public void robOrderDemandDetail(String id, String lat, String lng){
        // id, lat and lng are all sent unguarded, and the response is parsed as
        // ReceiveOrderDetailBean.
        DemoHttpInformation info = DemoHttpInformation.ROB_DEMAND_ORDER_DETAIL;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        params.add("lat", lat);
        params.add("lng", lng);
        DemoNetTask task = new DemoNetTask<ReceiveOrderDetailBean>(info, params.getHashMap(), null, ReceiveOrderDetailBean.class);
        task.setShow(true);
        executeTask(task);
    }

    /**
     * 删除抢单记录
     * @param id
     */
    public void robDemandDel(String id){
        // Sends id alone and requests no bean, with the show flag on like the rest of this
        // section.
        DemoHttpInformation info = DemoHttpInformation.ROB_DEMAND_DEL;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask<Object>(info, params.getHashMap(), null, null);
        task.setShow(true);
        executeTask(task);
    }

}
