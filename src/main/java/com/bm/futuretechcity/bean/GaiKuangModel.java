/*
 * Public string fields for an image, a video and content text, with no behaviour.
 */
package com.bm.futuretechcity.bean;

public class GaiKuangModel {
    public String img;
    public String video;
    public String content;
}
