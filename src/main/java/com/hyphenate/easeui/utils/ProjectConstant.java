/*
 * Defines six string constants, named for a login password, avatar, nickname, chat id, store
 * avatar and store name.
 */
package com.hyphenate.easeui.utils;

public class ProjectConstant {
    public static final String ES_PWD = "esPassword";// 登陆账号密码
    public static final String ES_ICON = "esIcon";// 头像
    public static final String ES_NICKNAME = "esNickName";// 昵称
    public static final String ES_USERNAME = "esUserName";// 环信ID
    public static final String ES_SHOPICON = "esShopIcon";// 门店头像
    public static final String ES_SHOPNAME = "esShopName";// 门店名称
}
