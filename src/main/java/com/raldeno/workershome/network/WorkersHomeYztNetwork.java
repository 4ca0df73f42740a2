/*
 * Builds and sends the app's profile, bank card and forum requests on top of WorkersHomeNetwork.
 * Every method follows one pattern: pick a DemoHttpInformation constant, start a NetParams from
 * the stored Context, add fields, wrap them with a reply bean class (or null) in a DemoNetTask,
 * and hand it to executeTask. Nothing is returned. Callers such as the bank card and balance
 * screens call setOnTaskExecuteListener first and read the reply in that listener's onSuccess.
 * Optional fields are added only when isNull does not flag them, so those keys are left out of the
 * request.
 */
package com.raldeno.workershome.network;

import android.content.Context;

import com.raldeno.workershome.bean.BankBean;
import com.raldeno.workershome.bean.BlogBean;
import com.raldeno.workershome.bean.BlogInfoBean;
import com.raldeno.workershome.bean.CentInfoBean;
import com.raldeno.workershome.bean.CommentBean;
import com.raldeno.workershome.bean.UserInfoBean;

import java.util.List;

public class WorkersHomeYztNetwork extends WorkersHomeNetwork {
    /**
     * Used by every request method to build its NetParams.
     */
    private Context mContext;

    public WorkersHomeYztNetwork(Context mContext) {
        super(mContext);
        this.mContext = mContext;
    }

    /**
     * Fetches the user's profile with no fields beyond what NetParams starts with. The reply is
     * handed to the task as UserInfoBean.
     */
    public void userinfo() {
        DemoHttpInformation information = DemoHttpInformation.USERINFO;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null, UserInfoBean
                .class);
        executeTask(task);
    }

    /**
     * Partial profile update: each argument that isNull flags is left out of the request. For
     * example, if only nickname passes the check, the request carries that one field besides what
     * NetParams starts with. No reply class is given.
     */
    public void userinfoEdit(String phone, String nickname, String icon, String sex, String
            real_name, String birthday) {
        DemoHttpInformation information = DemoHttpInformation.USERINFO_EDIT;
        NetParams params = new NetParams(mContext);
        if (!isNull(phone))
            params.add("phone", phone);
        if (!isNull(nickname))
            params.add("nickname", nickname);
        if (!isNull(icon))
            params.add("icon", icon);
        if (!isNull(sex))
            params.add("sex", sex);
        if (!isNull(real_name))
            params.add("real_name", real_name);
        if (!isNull(birthday))
            params.add("birthday", birthday);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 获取个人中心信息
     */
    public void centinfo() {
        // The reply is read as CentInfoBean. The balance screen adds its rich and money values to
        // show the total.
        DemoHttpInformation information = DemoHttpInformation.CENTINFO;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null, CentInfoBean
                .class);
        executeTask(task);
    }

    /**
     * 添加或者修改银行卡
     *
     * @param category  类别
     * @param name      持卡人姓名
     * @param account   卡号
     * @param bank_name 银行名
     * @param open_bank 具体开户行
     * @param id        修改的银行卡代码
     */
    public void bankCreate(String category, String name, String account, String bank_name,
                           String open_bank, String id) {
        // Create and edit share one endpoint. The five card fields are always sent, and id is
        // added only when it passes isNull. AddAndModifyBankCardActivity passes null when adding
        // and the card's id when editing, so whether id appears is what separates the two cases.
        DemoHttpInformation information = DemoHttpInformation.BANK_CREATE;
        NetParams params = new NetParams(mContext);
        params.add("category", category);
        params.add("name", name);
        params.add("account", account);
        params.add("bank_name", bank_name);
        params.add("open_bank", open_bank);
        if (!isNull(id))
            params.add("id", id);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 获取银行卡信息
     */
    public void bank() {
        // Lists the user's cards, with the reply read as BankBean.
        DemoHttpInformation information = DemoHttpInformation.BANK;
        NetParams params = new NetParams(mContext);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null, BankBean
                .class);
        executeTask(task);
    }

    /**
     * 删除银行卡
     *
     * @param id 银行卡id
     */
    public void bankDel(String id) {
        // id is sent as given, with no isNull check.
        DemoHttpInformation information = DemoHttpInformation.BANK_DEL;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 发布帖子
     *
     * @param content 内容
     * @param bbsimg  图片
     */
    public void bbsBlogs(String content, List<String> bbsimg) {
        // bbsimg goes in as the whole list through NetParams.add. Both fields are always sent, and
        // no reply class is given.
        DemoHttpInformation information = DemoHttpInformation.BBS_BLOGS;
        NetParams params = new NetParams(mContext);
        params.add("content", content);
        params.add("bbsimg", bbsimg);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null, null);
        executeTask(task);
    }

    /**
     * 获取论坛帖子
     *
     * @param key_words 关键字
     * @param mine      我发布的
     * @param about_us  给我的
     * @param page      页码
     */
    public void bbs(String key_words, String mine, String about_us, String
            page) {
        // All four filters are optional. With none set, the request carries only what NetParams
        // starts with. The reply is read as BlogBean.
        DemoHttpInformation information = DemoHttpInformation.BBS;
        NetParams params = new NetParams(mContext);
        if (!isNull(key_words))
            params.add("key_words", key_words);
        if (!isNull(mine))
            params.add("mine", mine);
        if (!isNull(about_us))
            params.add("about_us", about_us);
        if (!isNull(page))
            params.add("page", page);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null, BlogBean
                .class);
        executeTask(task);
    }

    /**
     * 获取帖子数据详情
     *
     * @param id 帖子id
     */
    public void bbsBlogInfo(String id) {
        // id is always sent, and the reply is read as BlogInfoBean.
        DemoHttpInformation information = DemoHttpInformation.BBS_BLOG_INFO;
        NetParams params = new NetParams(mContext);
        params.add("id", id);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null,
                BlogInfoBean.class);
        executeTask(task);
    }

    /**
     * 获取帖子评论
     *
     * @param bbsid 帖子ID
     * @param page  页数
     */
    public void bbsComment(String bbsid, String page) {
        // bbsid is required, while page is added only when it passes isNull. The reply is read as
        // CommentBean.
        DemoHttpInformation information = DemoHttpInformation.BBS_COMMENT;
        NetParams params = new NetParams(mContext);
        params.add("bbsid", bbsid);
        if (!isNull(page))
            params.add("page", page);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null,
                CommentBean.class);
        executeTask(task);
    }

    /**
     * 评论及操作
     *
     * @param content       评论内容
     * @param ref_id        回复ID
     * @param ref_client_id 回复人
     * @param act           操作类型
     * @param blog_id       帖子ID
     */
    public void bbsOperation(String content, String ref_id, String ref_client_id, String act,
                             String blog_id) {
        // act and blog_id are always sent. The content and reply-target fields are optional, so a
        // call that only performs an act on a post can leave those three out by passing values
        // that isNull flags.
        DemoHttpInformation information = DemoHttpInformation.BBS_OPERATION;
        NetParams params = new NetParams(mContext);
        if (!isNull(content))
            params.add("content", content);
        if (!isNull(ref_id))
            params.add("ref_id", ref_id);
        if (!isNull(ref_client_id))
            params.add("ref_client_id", ref_client_id);
        params.add("act", act);
        params.add("blog_id", blog_id);
        DemoNetTask task = new DemoNetTask(information, params.getHashMap(), null, null);
        executeTask(task);
    }
}
