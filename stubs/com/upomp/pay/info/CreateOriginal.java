/*
 * Stand-in for the UnionPay mobile payment SDK (UPOMP, a billing service, not rebuilt): the plain
 * text of the order that the merchant's server signs.
 */
package com.upomp.pay.info;

public class CreateOriginal {
    public static String CreateOriginal_Sign(int type) {
        return "merchantId=" + Upomp_Pay_Info.merchantId + "&merchantOrderId=" + Upomp_Pay_Info.merchantOrderId
                + "&merchantOrderTime=" + Upomp_Pay_Info.merchantOrderTime + "&merchantOrderAmt="
                + Upomp_Pay_Info.merchantOrderAmt + "&merchantOrderDesc=" + Upomp_Pay_Info.merchantOrderDesc;
    }
}
