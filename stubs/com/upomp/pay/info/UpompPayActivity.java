/*
 * Stand-in for the UnionPay mobile payment SDK (UPOMP, a billing service, not rebuilt): its pay screen.
 * It pays nothing: it answers the order it was given (extra "xml") with an unpaid reply (result extra
 * "xml", UTF-8 bytes) and closes.
 */
package com.upomp.pay.info;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UpompPayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String request = getIntent().getStringExtra("xml");
        String reply = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><upomp application=\"LanchPay.Rsp\">"
                + field(request, "merchantId") + field(request, "merchantOrderId") + field(request, "merchantOrderTime")
                + "<respCode>unpaid</respCode><respDesc>未支付</respDesc></upomp>";
        setResult(RESULT_OK, new Intent().putExtra("xml", reply.getBytes(StandardCharsets.UTF_8)));
        finish();
    }

    private static String field(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">(.*?)</" + name + ">").matcher(xml == null ? "" : xml);
        return "<" + name + ">" + (m.find() ? m.group(1) : "") + "</" + name + ">";
    }
}
