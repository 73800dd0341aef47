/*
 * Declares an empty class with no fields or methods.
 */
package com.bm.futuretechcity.bean.test;

public class DemoFour {

}
