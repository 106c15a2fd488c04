/*
 * Wraps one local image path in a public, mutable field.
 */
package com.britetec.qcxy_old.imageselector.bean;

/**
 * 本机的一张图片
 */
public class Image {

    public String path;

    public Image(String path) {
        this.path = path;
    }
}
