/*
 * Serializable through BaseBean; public title, source name, article id and source id.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class HomeNewModel extends BaseBean {

    public String title;
    public String sourceName;
    public String articleId;
    public  String sourceId;
}
