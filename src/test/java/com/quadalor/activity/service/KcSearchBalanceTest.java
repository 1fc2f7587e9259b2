package com.quadalor.activity.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pelvivex.KC2011;
import com.quadalor.activity.recharge.KcRechargeMain;
import com.quadalor.base.KcUserConfig;
import com.sangdh.R;
import com.sangdh.start.AppTestBase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KcSearchBalanceTest extends AppTestBase {

    private KcRechargeMain openRechargeTab() {
        return Robolectric.buildActivity(KcRechargeMain.class, new Intent(app, KcRechargeMain.class)).setup().get();
    }

    private KcSearchBalanceActivity openBalanceFrom(KcRechargeMain tab) throws Exception {
        tab.findViewById(R.id.btn_nav_right).performClick();
        Intent next = nextScreen();
        assertEquals(KcSearchBalanceActivity.class.getName(), next.getComponent().getClassName());
        KcSearchBalanceActivity balance = Robolectric.buildActivity(KcSearchBalanceActivity.class, next).setup().get();
        settle(1000);
        return balance;
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void balanceShowsTheWalletAndItsRowsOpenTheDetailsOrTheRechargeTab() throws Exception {
        logIn("13800001101");
        String uid = KcUserConfig.getDataString(app, "PREFS_ID_OF_KC");
        KC2011 tabs = Robolectric.buildActivity(KC2011.class).setup().get();
        for (int i = 0; i < 5; i++) {
            tabs.getTabWidget().addView(new View(tabs)); // the indicators a device's TabHost adds
        }
        settle(1000);
        shadowOf(app).clearNextStartedActivities();
        KcSearchBalanceActivity balance = openBalanceFrom(openRechargeTab());
        View screen = balance.getWindow().getDecorView();

        assertEquals(uid, text(screen, R.id.account));
        assertEquals("6.00元", text(screen, R.id.balance));
        assertEquals("6.00", KcUserConfig.getDataString(app, "total_balance"));
        assertEquals("6.00", KcUserConfig.getDataString(app, "GIFTBALANCE"));
        assertEquals("剩余:20分钟", text(screen, R.id.bytc_info));
        assertEquals("充值优惠券(未使用)", text(screen, R.id.coupon_info));
        assertEquals(standIns.account.account(uid).vipValidDate, text(screen, R.id.vip_validity));

        balance.findViewById(R.id.coupon_ll).performClick();
        Intent details = nextScreen();
        assertEquals(KcRechargeMealActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("优惠券信息", details.getStringExtra("title"));
        KcRechargeMealActivity meal = Robolectric.buildActivity(KcRechargeMealActivity.class, details).setup().get();
        ListView list = meal.findViewById(R.id.meal_listview);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("充值优惠券(未使用)", text(row, R.id.name_tv));
        assertTrue(text(row, R.id.info_tv).startsWith("优惠券金额：5元"));
        assertTrue(text(row, R.id.info_tv).endsWith("激活条件:充值50元激活"));

        balance.findViewById(R.id.recharge).performClick();
        assertTrue(balance.isFinishing());
        assertEquals(KC2011.class.getName(), nextScreen().getComponent().getClassName());
        assertEquals(2, tabs.getTabHost().getCurrentTab());
    }

    @Test
    public void withoutAccountTheLoginIsAskedAndARefusedWalletShowsTheReason() throws Exception {
        KcRechargeMain tab = openRechargeTab();
        settle(300);
        shadowOf(app).clearNextStartedActivities();
        tab.findViewById(R.id.btn_nav_right).performClick();
        assertNull(nextScreen());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        logIn("13800001102");
        KcUserConfig.setData(app, "PREFS_PASSWORD_OF_KC", "changed");
        KcSearchBalanceActivity balance = openBalanceFrom(tab);
        assertEquals("账号验证失败，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals("", text(balance.getWindow().getDecorView(), R.id.balance));
        assertEquals("", KcUserConfig.getDataString(app, "total_balance"));
    }
}
