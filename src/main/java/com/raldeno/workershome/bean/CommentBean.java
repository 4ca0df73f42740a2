package com.raldeno.workershome.bean;

import java.util.ArrayList;

/**
 * Holds a page of comments of a post.
 */
public class CommentBean {

    private ArrayList<Comment> comment;

    public ArrayList<Comment> getComment() {
        return comment;
    }

    public void setComment(ArrayList<Comment> comment) {
        this.comment = comment;
    }
}
