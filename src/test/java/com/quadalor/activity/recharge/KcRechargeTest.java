package com.quadalor.activity.recharge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.ant.liao.GifView;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class KcRechargeTest extends AppTestBase {


    /** The screen the last tap started, which must be of this class. */
    private <T extends Activity> T follow(Class<T> screen) {
        Intent next = nextScreen();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return open(screen, next);
    }

    private static View row(Activity screen, int listId, int position) {
        ListView list = screen.findViewById(listId);
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the tab, lets config/goods answer, and picks the package at position for one's own account. */
    private KcRechargePayTypes pickPackage(int position) throws Exception {
        KcRechargeMain tab = open(KcRechargeMain.class, new Intent(app, KcRechargeMain.class));
        settle(1000);
        row(tab, R.id.charge_package_listview, position).findViewById(R.id.charge_list_item_ly).performClick();
        return follow(KcRechargePayTypes.class);
    }

    /** Chooses the mobile card (701) and submits this card number and password. */
    private KcRechargeAll payByCard(KcRechargePayTypes types, String cardNo, String cardPwd) throws Exception {
        shadowOf((ListView) types.findViewById(R.id.paytype_listview)).performItemClick(0);
        KcRechargeAll card = follow(KcRechargeAll.class);
        ((EditText) card.findViewById(R.id.InputSerialField)).setText(cardNo);
        ((EditText) card.findViewById(R.id.InputPwdField)).setText(cardPwd);
        card.findViewById(R.id.DoChargeButton).performClick();
        settle(1000);
        return card;
    }

    @Test
    public void tabListsTheServersPackagesAndShowsTheBanner() throws Exception {
        logIn("13800001001");
        KcRechargeMain tab = open(KcRechargeMain.class, new Intent(app, KcRechargeMain.class));
        settle(1000);
        ListView list = tab.findViewById(R.id.charge_package_listview);
        assertEquals(3, list.getAdapter().getCount()); // the server's goods_list, not the 6 built-in packages
        View third = row(tab, R.id.charge_package_listview, 2);
        assertEquals("充50元话费", ((TextView) third.findViewById(R.id.charge_package_name_tv_item)).getText().toString());
        assertTrue(KcUserConfig.getDataString(app, "RechargeGoodsInfo").contains("\"goods_id\":\"602\""));

        KcRechargeMain again = open(KcRechargeMain.class, new Intent(app, KcRechargeMain.class));
        GifView banner = again.findViewById(R.id.sell_phone_id);
        for (int waited = 0; banner.getVisibility() != View.VISIBLE && waited < 5000; waited += 200) {
            settle(100); // the banner shows once its download has finished
        }
        assertEquals(View.VISIBLE, banner.getVisibility());
        assertNotNull(banner.getDrawable());
        assertEquals(View.GONE, again.findViewById(R.id.title).getVisibility());
    }

    @Test
    public void storedPackagesAreSortedAndNotFetchedAgain() throws Exception {
        String stored = "[{\"sort_id\":2,\"bid\":\"3g\",\"goods_id\":\"9\",\"recommend_flag\":\"n\",\"name\":\"乙\",\"des\":\"\","
                + "\"price\":\"1050\",\"buy_limit\":\"0\",\"goods_type\":\"money\",\"total_flag\":\"y\"},"
                + "{\"sort_id\":1,\"bid\":\"3g\",\"goods_id\":\"8\",\"recommend_flag\":\"y\",\"name\":\"甲\",\"des\":\"\","
                + "\"price\":\"2000\",\"buy_limit\":\"0\",\"goods_type\":\"money\",\"total_flag\":\"y\"}]";
        KcUserConfig.setData(app, "RechargeGoodsInfo", stored);
        KcRechargeMain tab = open(KcRechargeMain.class, new Intent(app, KcRechargeMain.class));
        settle(500);
        View first = row(tab, R.id.charge_package_listview, 0);
        View second = row(tab, R.id.charge_package_listview, 1);
        assertEquals("甲", ((TextView) first.findViewById(R.id.charge_package_name_tv_item)).getText().toString());
        assertEquals("20", ((TextView) first.findViewById(R.id.charge_money_tv_item)).getText().toString());
        assertEquals("10.5", ((TextView) second.findViewById(R.id.charge_money_tv_item)).getText().toString());
        assertEquals(stored, KcUserConfig.getDataString(app, "RechargeGoodsInfo"));
    }

    @Test
    public void payingForOnesOwnAccountSendsTheOrderAndShowsWhyItIsUnpaid() throws Exception {
        logIn("13800001002");
        String uid = KcUserConfig.getDataString(app, "PREFS_ID_OF_KC");
        KcRechargePayTypes types = pickPackage(1);
        assertEquals("601", types.getIntent().getStringExtra("goodsid"));
        assertEquals("3000", types.getIntent().getStringExtra("goodsvalue"));
        assertTrue(text(types, R.id.paytype_package_tv).endsWith("充30元话费"));
        payByCard(types, "1234567890123456", "123456789012345678");

        List<Map<String, String>> orders = standIns.account.recorded("order/pay");
        assertEquals(1, orders.size());
        Map<String, String> order = orders.get(0);
        assertEquals("211", order.get("paytype"));
        assertEquals("601", order.get("goodsid"));
        assertEquals("1234567890123456", order.get("cardno"));
        assertEquals("123456789012345678", order.get("cardpwd"));
        assertEquals(uid, order.get("uid"));
        assertNull(order.get("account"));
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        assertTrue(shown, shown.contains("未支付") && shown.contains(uid));
        assertEquals(0, standIns.account.account(uid).basic);
    }

    @Test
    public void cardChecksRefuseBeforeAnyRequestAndWatchersCountTheDigits() throws Exception {
        logIn("13800001003");
        Intent intent = new Intent(app, KcRechargeAll.class).putExtra("goodsid", "601").putExtra("mPakDesc", "充30元话费")
                .putExtra("mPayTypeDesc", "联通充值卡").putExtra("mPayType", "213").putExtra("mPayKind", "702");
        KcRechargeAll card = open(KcRechargeAll.class, intent);
        EditText serial = card.findViewById(R.id.InputSerialField);
        EditText pwd = card.findViewById(R.id.InputPwdField);
        View pay = card.findViewById(R.id.DoChargeButton);

        pay.performClick();
        assertEquals("请输入充值卡号", ShadowToast.getTextOfLatestToast());
        serial.setText("123456789012345");
        assertEquals("(15/15)", text(card, R.id.userLength));
        pay.performClick();
        assertEquals("请输入充值卡密码", ShadowToast.getTextOfLatestToast());
        pwd.setText("12345678");
        pay.performClick();
        assertEquals("充值卡密码位数不对，请输入正确的充值卡密码！", ShadowToast.getTextOfLatestToast());
        serial.setText("");
        serial.getText().append("1234");
        assertEquals("1234 ", serial.getText().toString()); // a space after each group of the card number
        settle(300);
        assertTrue(standIns.account.recorded("order/pay").isEmpty());
    }

    @Test
    public void payingForAnotherAccountSendsItWithKeyAuth() throws Exception {
        server.AccountServer.Account other = standIns.account.newAccount("other9", "13900001004");
        logIn("13800001004");
        KcRechargePayTypes types = pickPackage(2);
        types.findViewById(R.id.paytype_others_btn).performClick();
        KcRechargeOthersActivity others = follow(KcRechargeOthersActivity.class);
        assertEquals("50", text(others, R.id.charge_money_tv));
        assertEquals("充50元话费", text(others, R.id.charge_package_name_tv));
        ((EditText) others.findViewById(R.id.others_accounts_et)).setText(other.uid);
        ((EditText) others.findViewById(R.id.others_accounts_affirm_et)).setText(other.uid);
        others.findViewById(R.id.next_btn).performClick();
        KcRechargePayTypes forOther = follow(KcRechargePayTypes.class);
        assertTrue(text(forOther, R.id.paytype_account_tv).endsWith(other.uid));
        payByCard(forOther, "1234567890", "12345678");

        Map<String, String> order = standIns.account.recorded("order/pay").get(0);
        assertEquals(other.uid, order.get("account"));
        assertEquals("602", order.get("goodsid"));
        assertNull(order.get("uid")); // "key": no account signs the order
        String shown = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.message)).getText().toString();
        assertTrue(shown, shown.contains(other.uid));
    }

    @Test
    public void otherAccountMustBeGivenTwiceAlike() throws Exception {
        Intent intent = new Intent(app, KcRechargeOthersActivity.class).putExtra("goodsid", "601")
                .putExtra("goodsvalue", "3000").putExtra("goodsname", "充30元话费").putExtra("goodsdes", "");
        KcRechargeOthersActivity others = open(KcRechargeOthersActivity.class, intent);
        View next = others.findViewById(R.id.next_btn);
        next.performClick();
        assertEquals("请输入要充值的账号", ShadowToast.getTextOfLatestToast());
        ((EditText) others.findViewById(R.id.others_accounts_et)).setText("80000001");
        ((EditText) others.findViewById(R.id.others_accounts_affirm_et)).setText("80000002");
        next.performClick();
        assertEquals("两次输入的账号不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertNull(nextScreen());
    }

    @Test
    public void selectPackageScreenHandsTheChosenPackageToTheOthersScreenAndCloses() throws Exception {
        Intent intent = new Intent(app, KcRechargeOthersActivity.class).putExtra("goodsid", "601")
                .putExtra("goodsvalue", "3000").putExtra("goodsname", "充30元话费").putExtra("goodsdes", "");
        KcRechargeOthersActivity others = open(KcRechargeOthersActivity.class, intent);
        others.findViewById(R.id.charge_item_ly).performClick();
        assertTrue(others.isFinishing());
        KcRechargeSelectPackageActivity select = follow(KcRechargeSelectPackageActivity.class);
        assertEquals(6, ((ListView) select.findViewById(R.id.select_package_listview)).getAdapter().getCount());

        row(select, R.id.select_package_listview, 3).findViewById(R.id.charge_list_item_ly).performClick();
        KcRechargeOthersActivity chosen = follow(KcRechargeOthersActivity.class);
        assertEquals("200", text(chosen, R.id.charge_money_tv));
        assertEquals("充200元话费", text(chosen, R.id.charge_package_name_tv));
        settle(100);
        assertTrue(select.isFinishing());
        assertFalse(chosen.isFinishing());
    }
}
