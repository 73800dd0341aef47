package com.bm.futuretechcity.img;

/**
 * 与utils.Net相同的资源下载
 */
public class Net extends com.bm.futuretechcity.utils.Net {
}
