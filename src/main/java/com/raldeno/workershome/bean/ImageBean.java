package com.raldeno.workershome.bean;

/**
 * Reply of an upload: the stored image path.
 */
public class ImageBean {

    private String img;

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }
}
