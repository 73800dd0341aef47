/*
 * Empty Serializable parent whose subclasses inherit serializability and a fixed serialVersionUID.
 */
package com.bm.futuretechcity.base;

import java.io.Serializable;

public class BaseBean implements Serializable{
	private static final long serialVersionUID = -1266948548719965133L;
	

}
