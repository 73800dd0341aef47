/*
 * Defines the name string of one custom permission under this app's package.
 */
package com.bm.futuretechcity;

public final class Manifest { 
    public static final class permission { 
        public static final String JPUSH_MESSAGE="com.bm.futuretechcity.permission.JPUSH_MESSAGE";
}
}
