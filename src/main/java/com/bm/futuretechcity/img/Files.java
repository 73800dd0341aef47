package com.bm.futuretechcity.img;

/**
 * 与utils.Files相同的图片文件缓存
 */
public class Files extends com.bm.futuretechcity.utils.Files {
}
