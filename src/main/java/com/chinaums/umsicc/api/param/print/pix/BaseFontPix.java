package com.chinaums.umsicc.api.param.print.pix;

/**
 * 打印字体点阵
 */
public abstract class BaseFontPix {
}
