/*
 * Serializable via BaseBean; public banner, title, article id and source id strings.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class HomeImageModel extends BaseBean {
    public String banner1;
    public String title;
    public String articleId;
    public String sourceId;
}
