/*
 * Stand-in for the UnionPay mobile payment SDK (UPOMP, a billing service, not rebuilt): the request
 * that starts a payment, the order with the server's signature.
 */
package com.upomp.pay.info;

public class XmlDefinition {
    public static String ReturnXml(String sign, int type) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Req\">"
                + "<merchantId>" + Upomp_Pay_Info.merchantId + "</merchantId>"
                + "<merchantOrderId>" + Upomp_Pay_Info.merchantOrderId + "</merchantOrderId>"
                + "<merchantOrderTime>" + Upomp_Pay_Info.merchantOrderTime + "</merchantOrderTime>"
                + "<sign>" + sign + "</sign></upomp>";
    }
}
