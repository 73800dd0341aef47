/*
 * Holds a moduleId and moduleName pair as public strings in a BaseBean subclass.
 */
package com.bm.futuretechcity.bean;

import com.bm.futuretechcity.base.BaseBean;

public class YiJianModel extends BaseBean {
	public String moduleId;
	public String moduleName;
}
