/*
 * Serializable set of public strings: logo, five numbered banners, title, videoUrl, contentType
 * and articleId, with no logic.
 */
package com.bm.futuretechcity.bean;

import java.io.Serializable;

public class FengCaiModel implements Serializable {
    public String logo;
    public String banner1;
    public String banner2;
    public String banner3;
    public String banner4;
    public String banner5;
    public String title;
    public String videoUrl;
    public String contentType;
    public String articleId;
}
