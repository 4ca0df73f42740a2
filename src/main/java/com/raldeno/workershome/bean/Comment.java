/*
 * Serializable record for one comment. It holds the comment's text and reply time, plus ids that
 * link it to a blog, that blog's client, a referenced entry and an acting user, along with the
 * acting user's nickname and icon. Being Serializable lets it be written out inside BlogBean.Blog.
 */
package com.raldeno.workershome.bean;

import java.io.Serializable;

/**
 * @class Comment
 * @brief 评论实体类
 **/
public class Comment implements Serializable {

    private String id;

    private String content;

    private String reply_time;

    /**
     * ref_id and ref_client_id are set independently. No code here keeps them consistent with each
     * other or with blog_id.
     */
    private String ref_id;

    private String ref_client_id;

    /**
     * type is opaque text; nothing here checks or interprets its value.
     */
    private String type;

    private String blog_id;

    private String blog_client_id;

    /**
     * The oper_ fields together describe the acting user. Each setter changes only its own field.
     */
    private String oper_client_id;

    private String oper_nick_name;

    private String oper_icon;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getReply_time() {
        return reply_time;
    }

    public void setReply_time(String reply_time) {
        this.reply_time = reply_time;
    }

    public String getRef_id() {
        return ref_id;
    }

    public void setRef_id(String ref_id) {
        this.ref_id = ref_id;
    }

    public String getRef_client_id() {
        return ref_client_id;
    }

    public void setRef_client_id(String ref_client_id) {
        this.ref_client_id = ref_client_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBlog_id() {
        return blog_id;
    }

    public void setBlog_id(String blog_id) {
        this.blog_id = blog_id;
    }

    public String getBlog_client_id() {
        return blog_client_id;
    }

    public void setBlog_client_id(String blog_client_id) {
        this.blog_client_id = blog_client_id;
    }

    public String getOper_client_id() {
        return oper_client_id;
    }

    public void setOper_client_id(String oper_client_id) {
        this.oper_client_id = oper_client_id;
    }

    public String getOper_nick_name() {
        return oper_nick_name;
    }

    public void setOper_nick_name(String oper_nick_name) {
        this.oper_nick_name = oper_nick_name;
    }

    public String getOper_icon() {
        return oper_icon;
    }

    public void setOper_icon(String oper_icon) {
        this.oper_icon = oper_icon;
    }
}
