/*
 * BaseBean subclass with public banner, title, description, article id and source id strings, and
 * no logic.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class HomeMainYaoWenMessage extends BaseBean {
    public String banner1;
    public String title;
    public String description;
    public String articleId;
    public String sourceId;
}
