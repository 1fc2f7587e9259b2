/*
 * Card-and-password recharge screen. onCreate reads the package, pay type and account from the
 * starting intent and adapts the serial and password inputs to payKind. requestPay is static and
 * takes the activity: it registers a receiver for com.kc.logic.recharge and posts an order/pay
 * request through KcCoreService. handleKcBroadcast turns the reply into a message carrying
 * successCode or failureCode, and handleBaseMessage shows the matching dialog from the handler,
 * with statusMessage carrying the text between them.
 */
package com.quadalor.activity.recharge;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pelvivex.AccessPointTester;
import com.pelvivex.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.activity.ui.AlertDialogBuilder;
import com.quadalor.base.CustomLog;
import com.quadalor.base.KcUserConfig;
import com.quadalor.json.me.JSONObject;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.DialUtil;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

import java.util.Hashtable;

/**
 * 全充值界面（卡密充值界面）
 */
public class KcRechargeAll extends KcBaseActivity {

    TextView userLengthView;
    TextView pwdLengthView;
    EditText serialField;
    EditText pwdField;
    private TextView accountView;
    private TextView chargeInfoView;
    private Button chargeButton;

    String account = "";
    String payType = "";
    String goodsId = "";
    private String packDesc = "";
    private String promotion = "";
    String cardNo = "";
    String cardPwd = "";
    private String payTypeDesc = "";
    boolean isDrCharge = false;

    /**
     * Public offset arrays, so classes holding this activity can read them; onCreate replaces
     * pwdGroupEnds according to payKind (702 gives {3, 8, 13, 18, 23}), while serialGroupEnds
     * keeps {4, 9, 14, 19}.
     */
    public int[] serialGroupEnds = new int[]{4, 9, 14, 19};
    public int[] pwdGroupEnds = new int[]{4, 9, 14, 19, 24};
    /**
     * Overwritten in onCreate by the mPayKind extra; the branches in onCreate and requestPay
     * compare it with 701, 702, 703 and 708.
     */
    String payKind = "701";

    private TextView cardNumberInfoView;
    private TextView separatorView;
    private TextView packInfoView;

    /**
     * Values of Message.what that handleKcBroadcast sets and handleBaseMessage switches on;
     * because they are final with constant initializers, they can serve as case labels.
     */
    private final int successCode = 1;
    private final int failureCode = 0;
    private String statusMessage = "";

    /**
     * 注册充值结果广播并提交充值订单
     */
    static void requestPay(KcRechargeAll activity) {
        // Dropping any earlier receiver first keeps a single receiver when the user pays again,
        // and registering before the request is sent means a quick reply is not missed.
        activity.unregisterKcBroadcast();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.kc.logic.recharge");
        activity.kcBroadcastReceiver = activity.new KcBroadcastReceiver();
        activity.registerReceiver(activity.kcBroadcastReceiver, filter);
        // Kind 708 has its serial input hidden in onCreate, so a fixed card number is sent
        // instead, and its pay type and goods id are fixed rather than taken from the intent.
        if (activity.payKind.equals("708")) {
            activity.cardNo = "123456";
        }
        Hashtable<String, String> params = new Hashtable<String, String>();
        if (activity.payKind.equals("708")) {
            params.put("paytype", "5");
            params.put("goodsid", "40010");
        } else {
            params.put("paytype", activity.payType);
            params.put("goodsid", activity.goodsId);
        }
        // Besides the fixed flags, ordersn below joins the millisecond time and Math.round(random
        // × 9000 + 1000), a value from 1000 to 10000; for example, random 0.25 appends 3250.
        params.put("src", "55");
        // 订单号：当前时间加四位随机数
        params.put("ordersn", String.valueOf(System.currentTimeMillis())
                + Math.round(Math.random() * 9000.0 + 1000.0));
        params.put("wmlflag", "n");
        params.put("cardno", activity.cardNo);
        params.put("cardpwd", activity.cardPwd);
        params.put("subbank", "");
        params.put("syncflag", "y");
        // When isDrCharge is set, the account is added and "key" is passed as the last argument;
        // otherwise "uid" is passed. Both calls name com.kc.logic.recharge, the action registered
        // above.
        if (activity.isDrCharge) {
            params.put("account", activity.account);
            KcCoreService.requstServiceMethod(activity.mContext, "order/pay", params, "com.kc.logic.recharge", "key");
        } else {
            KcCoreService.requstServiceMethod(activity.mContext, "order/pay", params, "com.kc.logic.recharge", "uid");
        }
    }

    @Override
    protected void handleBaseMessage(Message message) {
        super.handleBaseMessage(message);
        Bundle bundle = message.getData();
        statusMessage = bundle.getString("msgString");
        switch (message.what) {
            case successCode:
                dismissProgressDialog();
                // A stored phone number shorter than three characters leads to the dialog that
                // offers binding through BindPromptListener; otherwise a plain OK dialog shows
                // statusMessage.
                if (KcUserConfig.getDataString(mContext, "PREFS_PHONE_NUMBER").length() < 3) {
                    showYesNoDialog(getString(R.string.mo_home_succ_title),
                            getString(R.string.rec_suc_bind_hint),
                            getString(R.string.main_bind_mobind_str2),
                            null, new BindPromptListener(this), null);
                } else {
                    new AlertDialogBuilder(mContext).setTitle(
                            "3G" + getResources().getString(R.string.prompt))
                            .setMessage(statusMessage)
                            .setPositiveButton(
                                    getResources().getString(R.string.ok),
                                    new SuccessOkListener(this))
                            .create().show();
                }
                break;
            case failureCode:
                dismissProgressDialog();
                new AlertDialogBuilder(mContext).setTitle(
                        "3G" + getResources().getString(R.string.prompt))
                        .setMessage(statusMessage)
                        .setPositiveButton(
                                getResources().getString(R.string.ok),
                                new ErrorOkListener(this)).create().show();
                break;
        }
    }

    @Override
    protected void handleKcBroadcast(Context context, Intent intent) {
        super.handleKcBroadcast(context, intent);
        CustomLog.i("KcRechargeAll", intent.getAction());
        String content = intent.getStringExtra("msg");
        if (intent.getAction().equals("com.kc.logic.recharge")) {
            Message message = mBaseHandler.obtainMessage();
            Bundle bundle = new Bundle();
            try {
                JSONObject data = new JSONObject(content);
                String result = data.getString("result");
                // Only result "0" counts as success: both inputs are cleared and the shared
                // balance flags are set before successCode is posted.
                if (result.equals("0")) {
                    ((EditText) findViewById(R.id.InputSerialField)).setText("");
                    ((EditText) findViewById(R.id.InputPwdField)).setText("");
                    // 主动更改余额为已充值
                    KcUserConfig.isChangeBalance = true;
                    // 记录最后更改余额的时间
                    KcUserConfig.changeBalanceTime = System.currentTimeMillis();
                    statusMessage = getResources().getString(
                            R.string.charge_order_haveupdate);
                    message.what = successCode;
                } else {
                    // For -99 the progress dialog is closed here; if the access-point check
                    // returns false, the method returns without posting anything, so no dialog
                    // follows. Otherwise, as with any other non-zero result, the reply's reason
                    // becomes the failure text.
                    if (result.equals("-99")) {
                        dismissProgressDialog();
                        if (!AccessPointTester.checkAccessPointState(mContext)) {
                            return;
                        }
                    }
                    String reason = data.getString("reason");
                    if (reason != null) {
                        statusMessage = reason.toString();
                    }
                    message.what = failureCode;
                }
            } catch (Exception e) {
                // Any exception while parsing or reading the reply ends here and is shown as the
                // generic request failure.
                e.printStackTrace();
                statusMessage = getResources().getString(
                        R.string.request_failinfo);
                message.what = failureCode;
            }
            // The result is handed to mBaseHandler, so the dialogs are built in handleBaseMessage
            // and not inside the receiver callback.
            bundle.putString("msgString", statusMessage);
            message.setData(bundle);
            mBaseHandler.sendMessage(message);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_charge);
        initTitleNavBar();
        showLeftNavaBtn(R.drawable.title_back_jt);
        Intent i = getIntent();
        // isDrCz selects the "key" branch of requestPay. An empty or missing mAcount falls back to
        // the stored account, which is always displayed but is sent only in that branch.
        isDrCharge = i.getBooleanExtra("isDrCz", false);
        account = i.getStringExtra("mAcount");
        if (account == null || account.length() == 0) {
            // 未传入账号时使用本机保存的账号
            account = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
        }
        goodsId = i.getStringExtra("goodsid");
        packDesc = i.getStringExtra("mPakDesc");
        payTypeDesc = i.getStringExtra("mPayTypeDesc");
        payType = i.getStringExtra("mPayType");
        payKind = i.getStringExtra("mPayKind");
        promotion = i.getStringExtra("mPromotion");
        mTitleTextView.setText(payTypeDesc);
        accountView = (TextView) findViewById(R.id.user_id);
        chargeInfoView = (TextView) findViewById(R.id.charge_info);
        accountView.setText(Html.fromHtml(getResources().getString(R.string.account) + "<font color='#868686'>" + this.account + "</font>"));
        if (payKind.equals("708")) {
            chargeInfoView.setVisibility(View.GONE);
        } else {
            chargeInfoView.setText(Html.fromHtml(getResources().getString(R.string.setmeal) + "<font color='#868686'>" + this.packDesc + "</font>"));
        }
        cardNumberInfoView = (TextView) findViewById(R.id.card_number_info);
        userLengthView = (TextView) findViewById(R.id.userLength);
        pwdLengthView = (TextView) findViewById(R.id.pwdLength);
        serialField = (EditText) findViewById(R.id.InputSerialField);
        pwdField = (EditText) findViewById(R.id.InputPwdField);

        // Each kind chooses its pwdGroupEnds and its length counters; for example, 702 starts at
        // (0/15) for the serial and (0/19) for the password. 701 shows no counters, and 708 hides
        // the serial input.
        if (payKind.equals("701")) {
            userLengthView.setText("");
            pwdLengthView.setText("");
            pwdGroupEnds = new int[]{2, 7, 12, 17, 22};
        } else if (payKind.equals("702")) {
            userLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/15)"));
            pwdLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/19)"));
            pwdGroupEnds = new int[]{3, 8, 13, 18, 23};
        } else if (payKind.equals("703")) {
            userLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/19)"));
            pwdLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/18)"));
            pwdGroupEnds = new int[]{4, 9, 14, 19, 24};
        } else if (payKind.equals("708")) {
            cardNumberInfoView.setVisibility(View.GONE);
            userLengthView.setVisibility(View.GONE);
            serialField.setVisibility(View.GONE);
            userLengthView.setText(Html.fromHtml("(<font color=#FF8237>0</font>/19)"));
            pwdGroupEnds = new int[]{2, 7, 12, 17, 22};
        }
        separatorView = (TextView) findViewById(R.id.ChargeSeparator2);
        packInfoView = (TextView) findViewById(R.id.showpackinfo);

        // A promotion passed in the intent takes precedence; without one, the stored pay info goes
        // to DialUtil.showPromotion for the same two views.
        if (promotion != null && !"".equals(promotion)) {
            separatorView.setText(getResources().getString(R.string.warm_point));
            packInfoView.setText(promotion);
        } else {
            String payInfo=KcUtil.getPayInfo(mContext);
            DialUtil.showPromotion(separatorView, packInfoView, payInfo, mContext);
        }

        chargeButton = (Button) findViewById(R.id.DoChargeButton);
        chargeButton.setOnClickListener(payClickListener);
        // The watchers receive this activity and are attached only after pwdGroupEnds has been
        // chosen for this payKind.
        serialField.addTextChangedListener(new SerialTextWatcher(this));
        pwdField.addTextChangedListener(new PwdTextWatcher(this));
        KcApplication.getInstance().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * As a field initializer it is created during construction, so it is already set when onCreate
     * attaches it to chargeButton.
     */
    private View.OnClickListener payClickListener = new PayClickListener(this);
}
