package com.raldeno.workershome.config;

/**
 * Describe：项目常量
 */
public class ProjectConstant {

	/**
	 * 设备唯一标识(用于存放于 Properties)
	 */
	public static final String CLIENT_ID = "client_id";
	/**
	 * 设备私有标识（用于签名验证使用）(用于存放于 Properties)
	 */
	public static final String PRIVATE_KEY = "private_key";
	/**
	 * 项目设备标识
	 */
	public static final String AGENT = "agent";

	/**
	 * 经度 lng (用于本地存放)
	 */
	public static final String LOCATION_LNG = "lng";
	/**
	 * 纬度 lat (用于本地存放)
	 */
	public static final String LOCATION_LAT = "lat";
	/**
	 * 城市code (用于本地存放)
	 */
	public static final String LOCATION_CODE = "code";

	/**
	 * 用户手机号 (用于本地存放)
	 */
	public static final String USER_NAME = "userName";

	/**
	 * 用户密码 (用于本地存放)
	 */
	public static final String USER_PWD = "userPwd";
	/**
	 * 检索关键字
	 */
	public static final String SEARCH_STRINGS = "searchStrings";

	/**
	 * 电子商务(易商)存放的平台分类目录
	 */
	public static final String CATEGORY = "category";

	/**
	 * 手机号
	 */
	public static final String PHONE = "phone";
    /**
     * 易商用户名
     */
    public static final String ES_USERNAME="esUserName";

    /**
     * 易商用户昵称
     */
    public static final String ES_NICKNAME="esNickName";

    /**
     * 易商用户密码
     */
    public static final String ES_PWD="esPassword";

    /**
     * 易商用户头像
     */
    public static final String ES_ICON="esIcon";

    /**
     * 易商用户商城名称
     */
    public static final String ES_SHOPNAME="esShopName";

    /**
     * 易商用户商城头像
     */
    public static final String ES_SHOPICON="esShopIcon";

    /**
     * 论坛身份秘钥
     */
    public static final String USER_KEY="userKey";

    /**
     * app启动次数
     */
    public static final String APP_START_COUNT = "appStartCount";

}
