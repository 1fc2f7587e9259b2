package com.quadalor.activity.recharge;

import android.view.View;
import android.widget.Toast;

/**
 * Checks the card number and password for the card's operator (spaces removed), then submits
 * the order. Kind 708 has no card number to check.
 */
final class PayClickListener implements View.OnClickListener {
    final KcRechargeAll activity;

    PayClickListener(KcRechargeAll activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String cardNo = activity.serialField.getText().toString().replaceAll(" ", "");
        String cardPwd = activity.pwdField.getText().toString().replaceAll(" ", "");
        String kind = activity.payKind;
        if (!kind.equals("708") && cardNo.length() < 5) {
            activity.mToast.show("请输入充值卡号", Toast.LENGTH_SHORT);
            return;
        }
        if (cardPwd.length() < 5) {
            activity.mToast.show("请输入充值卡密码", Toast.LENGTH_SHORT);
            return;
        }
        boolean cardNoOk = true;
        boolean cardPwdOk = true;
        if (kind.equals("701")) {
            int n = cardNo.length();
            int p = cardPwd.length();
            cardNoOk = n == 10 || n == 16 || n == 17;
            cardPwdOk = p == 8 || p == 17 || p == 18 || p == 21;
        } else if (kind.equals("702")) {
            cardNoOk = cardNo.length() == 15;
            cardPwdOk = cardPwd.length() == 19;
        } else if (kind.equals("703")) {
            cardNoOk = cardNo.length() == 19;
            cardPwdOk = cardPwd.length() == 18;
        }
        if (!cardNoOk) {
            activity.mToast.show("充值卡序列号位数不对，请输入正确的充值卡序列号！", Toast.LENGTH_SHORT);
            return;
        }
        if (!cardPwdOk) {
            activity.mToast.show("充值卡密码位数不对，请输入正确的充值卡密码！", Toast.LENGTH_SHORT);
            return;
        }
        activity.cardNo = cardNo;
        activity.cardPwd = cardPwd;
        activity.loadProgressDialog("正在充值,请稍候...");
        KcRechargeAll.requestPay(activity);
    }
}
