package com.jalveto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalveto.recharge.KcRechargeOnline;
import com.jalveto.service.KcCostInfoActivity;
import com.jalveto.service.KcRechargeInfoActivity;
import com.jalveto.sildingscreen.KcWelcomeNewRegisterActivity;
import com.pelvivex.KC2011;
import com.quadalor.activity.service.KcFavourableActivity;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The older version's screens that nothing opens, each started with an Intent to it as the host would. */
@RunWith(RobolectricTestRunner.class)
public class OlderScreensTest extends AppTestBase {


    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static String dialogMessage() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
    }

    @Test
    public void costInfoShowsTheTariffsAndOpensTheOffers() {
        KcCostInfoActivity screen = open(KcCostInfoActivity.class, new Intent());
        assertEquals("资费说明", text(screen, R.id.sys_title_txt));
        assertEquals(app.getString(R.string.cost_info6), text(screen, R.id.service_info6));
        assertEquals(View.GONE, screen.findViewById(R.id.service_info7).getVisibility());
        screen.findViewById(R.id.tiaozhuan).performClick();
        assertEquals(KcFavourableActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void rechargeInfoShowsTheStepsAndGoesToTheRechargeTab() throws Exception {
        logIn("13800000151");
        KC2011 tabs = Robolectric.buildActivity(KC2011.class).setup().get();
        settle(1000);
        KcRechargeInfoActivity screen = open(KcRechargeInfoActivity.class, new Intent());
        assertEquals(app.getString(R.string.recharge_info7), text(screen, R.id.service_info7));
        assertEquals(View.GONE, screen.findViewById(R.id.service_info8).getVisibility());
        screen.findViewById(R.id.tiaozhuan).performClick();
        assertTrue(screen.isFinishing());
        assertEquals(2, tabs.getTabHost().getCurrentTab());
    }

    @Test
    public void registerKeepsTheNewAccountAndGoesOnToTheTabs() throws Exception {
        KcWelcomeNewRegisterActivity screen = open(KcWelcomeNewRegisterActivity.class, new Intent());
        ((EditText) screen.findViewById(R.id.welcome_manual_number_etv)).setText("13800000152");
        screen.findViewById(R.id.welcome_manual_register_btn).performClick();
        settle(2500);
        String uid = standIns.account.account("13800000152").uid;
        assertEquals(uid, KcUserConfig.getDataString(app, "PREFS_ID_OF_KC"));
        assertTrue(dialogMessage().startsWith("注册成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        assertEquals(KC2011.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void unionPayRechargeOrdersTheChosenPackageAndEndsUnpaid() throws Exception {
        logIn("13800000153");
        Intent intent = new Intent().putExtra("mmDescName", "银联在线支付").putExtra("mmPayType", "218")
                .putExtra("mmGoodsInfo", "[{goods_id:'90030',price:'30',number:'1',promotion:'',goodstype:'2',desc:'直充30元话费'},"
                        + "{goods_id:'90050',price:'50',number:'1',promotion:'',goodstype:'2',desc:'直充50元话费'},"
                        + "{goods_id:'90100',price:'100',number:'1',promotion:'',goodstype:'2',desc:'直充100元话费'}]");
        KcRechargeOnline screen = open(KcRechargeOnline.class, intent);
        assertEquals("银联在线支付", text(screen, R.id.sys_title_txt));
        assertEquals(" 直充50元话费", text(screen, R.id.charge_2));
        screen.findViewById(R.id.charge_1).performClick();
        screen.findViewById(R.id.DoChargeButton).performClick();
        settle(1000);
        List<Map<String, String>> orders = standIns.account.recorded("order/pay");
        assertEquals(1, orders.size());
        assertEquals("90030", orders.get(0).get("goodsid"));
        assertEquals("218", orders.get(0).get("paytype"));
        assertTrue(dialogMessage().contains("未支付"));
    }
}
