package com.quadalor.activity.recharge;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Checks that the other account was entered twice alike, then goes on to the pay types for
 * that account with the chosen package.
 */
final class NextButtonListener implements View.OnClickListener {
    final KcRechargeOthersActivity activity;

    NextButtonListener(KcRechargeOthersActivity activity, byte marker) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        String account = activity.accountEdit.getText().toString().trim();
        String confirm = activity.accountConfirmEdit.getText().toString().trim();
        if (account.length() == 0) {
            activity.mToast.show("请输入要充值的账号", Toast.LENGTH_SHORT);
            return;
        }
        if (!account.equals(confirm)) {
            activity.mToast.show("两次输入的账号不一致，请重新输入", Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(activity.mContext, KcRechargePayTypes.class);
        intent.putExtra("isDrCz", true);
        intent.putExtra("mAcount", account);
        intent.putExtra("goodsid", activity.goodsId);
        intent.putExtra("goodsvalue", activity.price);
        intent.putExtra("goodsname", activity.packDesc);
        intent.putExtra("goodsdes", activity.promotion);
        activity.startActivity(intent);
    }
}
