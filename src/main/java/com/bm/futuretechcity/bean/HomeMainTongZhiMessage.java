/*
 * Three public strings: a title, a source id and an article id.
 */
package com.bm.futuretechcity.bean;

public class HomeMainTongZhiMessage {
    public String title;
    public String sourceId;
    public String articleId;
}
