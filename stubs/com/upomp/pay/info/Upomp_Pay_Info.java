/*
 * Stand-in for the UnionPay mobile payment SDK (UPOMP, a billing service, not rebuilt): the order of
 * the payment being started, as the app fills it in before it starts the payment.
 */
package com.upomp.pay.info;

public class Upomp_Pay_Info {
    public static String tag = "upomp";
    public static String merchantId = "";
    public static String merchantOrderId = "";
    public static String merchantOrderTime = "";
    public static String merchantOrderAmt = "";
    public static String merchantOrderDesc = "";
    public static String originalsign = "";
    public static String xmlSign = "";
}
