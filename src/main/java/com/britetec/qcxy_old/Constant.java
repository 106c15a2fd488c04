/*
 * Mutable static holders for Alipay notify URLs, one per payment purpose, which stay null until
 * assigned at runtime.
 */
package com.britetec.qcxy_old;

/**
 * 全局常量：支付宝回调地址，启动时由服务器下发（advList.alipayPath）后写入
 */
public class Constant {

    public static String ALIPAY_NOTIFY_URL_CHONG_ZHI;   //充值
    public static String ALIPAY_NOTIFY_URL_DA_SHANG;    //打赏
    public static String ALIPAY_NOTIFY_URL_DA_SHANG_LOU;    //打赏楼
    public static String ALIPAY_NOTIFY_URL_PAO_TUI;     //跑腿
    public static String ALIPAY_NOTIFY_URL_AROUND;      //附近
}
