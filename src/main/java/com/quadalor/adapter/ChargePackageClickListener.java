/*
 * Handles a tap on a charge package row. With a network available, it sends the package's brand
 * id, goods id, price, name and description to the next screen, which the adapter's isOthers flag
 * chooses; without one, it shows a no-network toast.
 */
package com.quadalor.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.quadalor.activity.recharge.KcRechargeOthersActivity;
import com.quadalor.activity.recharge.KcRechargePayTypes;
import com.quadalor.activity.recharge.KcRechargeSelectPackageActivity;
import com.quadalor.base.ChargePackageItem;
import com.quadalor.base.KcNetWorkTools;
import com.sangdh.R;

final class ChargePackageClickListener implements View.OnClickListener {
    final ChargePackageAdapter adapter;
    private final ChargePackageItem item;

    ChargePackageClickListener(ChargePackageAdapter adapter1, ChargePackageItem item1) {
        super();
        adapter = adapter1;
        item = item1;
    }

    public final void onClick(View view) {


        if(KcNetWorkTools.isNetworkAvailable(adapter.context)){

            Intent intent =new Intent();
            intent.putExtra("brandid", item.getBid());
            intent.putExtra("goodsid", item.getGoods_id());
            intent.putExtra("goodsvalue", item.getPrice());
            intent.putExtra("goodsname", item.getName());
            intent.putExtra("goodsdes", item.getDes());

            // For charging others it opens KcRechargeOthersActivity and also broadcasts
            // KcRechargeSelectPackageActivity.BROADCAST_ACTION with no extras; for self it opens
            // KcRechargePayTypes.
            if(adapter.isOthers){
                intent.setClass(adapter.context, KcRechargeOthersActivity.class);
                adapter.context.startActivity(intent);
                Intent intent2 = new Intent(KcRechargeSelectPackageActivity.BROADCAST_ACTION);
                adapter.context.sendBroadcast(intent2);
            }else{
                intent.setClass(adapter.context, KcRechargePayTypes.class);
                adapter.context.startActivity(intent);
            }
        }else{
            Toast.makeText(adapter.context,R.string.not_network_connon_msg, Toast.LENGTH_SHORT).show();
        }
    }
}
