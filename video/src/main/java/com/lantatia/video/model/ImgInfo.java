/*
 * Serializable image entry holding type, img and imgSrc strings, used as an element of EventInfo's
 * image list.
 */
package com.lantatia.video.model;

import java.io.Serializable;

public class ImgInfo implements Serializable {
     /**
      * Starts as "1" rather than null, so a new ImgInfo reports that type until setType changes
      * it.
      */
     private  String type="1";
    private String img;
    private String imgSrc;

    public String getImg() {
        return img;
    }

    public String getImgSrc() {
        return imgSrc;
    }

    public String getType() {
        return type;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public void setImgSrc(String imgSrc) {
        this.imgSrc = imgSrc;
    }

    public void setType(String type) {
        this.type = type;
    }
}
