/*
 * Activity that recharges an account with a prepaid card: the user picks a package and a card face
 * value, types the card serial and password, and each field gets spaces inserted at fixed lengths
 * as they type. onCreate reads the package data from the intent into rechargeinfos, builds both
 * spinners and then attaches the input watchers. On confirm, the lengths are checked for the pay
 * kind and a signed request is sent to KcCoreService; the reply comes back as a broadcast to
 * handleKcBroadcast. A successful submission adds the card value toward the package total and
 * stores the card, password and order id in pipe-joined lists on KcUserConfig. Sixty seconds later
 * an order query runs, and handleKcBroadcast_toTraceOrder sorts each order into succeeded, pending
 * or failed.
 */
package com.jalveto.recharge;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.quadalor.base.CustomLog;
import com.quadalor.base.KcApplication;
import com.quadalor.base.KcCoreService;
import com.quadalor.base.KcMd5;
import com.quadalor.base.KcUserConfig;
import com.quadalor.base.Resource;
import com.quadalor.json.me.JSONArray;
import com.quadalor.json.me.JSONException;
import com.quadalor.json.me.JSONObject;
import com.jalveto.CustomDialog;
import com.jalveto.KcBaseActivity;
import com.jalveto.KcBaseLibActivity;
import com.jalveto.KcUtil;
import com.jalveto.commonlyused.KcCommStaticFunction;
import com.sangdh.R;
import com.umeng.analytics.MobclickAgent;

import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

	/**
	 * Keeps the whole recharge flow's state in fields: the current package choice (SPackageMnoey,
	 * getType, buynum, selectPayMoney), the running paid total currPayMoney, and the last
	 * submission (gMoney, gCardno, gCardpwd). The network replies reach this class through the
	 * broadcast hooks that KcBaseActivity overrides, and the dialogs through handleBaseMessage.
	 */
	public class KcRechargeAll extends KcBaseActivity {
		private EditText mCardNumberEditText;
		private EditText mCardPwdEditText;
		/**
		 * Account id read from the preference key PREFS_ID_OF_KC. It is sent as kcid or uid and is
		 * also hashed into the request sign.
		 */
		private String acount; 
		/**
		 * Package descriptions shown in mSpinner, one per column of rechargeinfos; list1 holds the
		 * face values from rechargeCardMoney with a 元 suffix for mSpinner2.
		 */
		private List<String> list = new ArrayList<String>(); 
		private List<String> list1 = new ArrayList<String>(); 
		private Spinner mSpinner; 
		private Spinner mSpinner2; 
		private ArrayAdapter<String> adapter;  
		private ArrayAdapter<String> adapter2;
		/**
		 * Unit price of the selected package as text. It is copied to gMoney on confirm and sent
		 * as the "money" field.
		 */
		private String SPackageMnoey="";
		/**
		 * Face value of the card chosen in mSpinner2; each accepted submission adds it to
		 * currPayMoney.
		 */
		private int money=30;
		/**
		 * Text for the result dialog, passed to handleBaseMessage through the message bundle and
		 * then read back from it.
		 */
		private String msgString = null;
		private Button mComfirmRebind;
		/**
		 * Message codes sent to mBaseHandler. The succeed code means a reply was parsed, even one
		 * that carries a rejection reason; the fail code means parsing threw.
		 */
		private final int MSG_ID_Recharge_Succeed_Message = 1;
		private final int MSG_ID_Recharge_Fail_Message = 0;
		/**
		 * Values captured at confirm time: package price, and card serial and password with spaces
		 * removed.
		 */
		private String gMoney;
		private String gCardno;
		private String gCardpwd;
		/**
		 * Unit count of the selected package; selectPayMoney is its product with the package
		 * price.
		 */
		private String buynum="0";
		/**
		 * Submission time in milliseconds, used to log how long the reply took.
		 */
		private Long startTime;
		/**
		 * Goodstype of the selected package. Only "1" makes successful submissions save progress
		 * through setPayTime and setPayMoney.
		 */
		private String getType="-88";
		private String mmPayType = "";
		private String mmPayKind = "701";
		private String mmGoodsInfo = "";
		private TextView mChargeSeparator2;
		private TextView showinfo;
		/**
		 * Target amount, price times count of the selected package. It is compared with
		 * currPayMoney to decide whether more cards are needed.
		 */
		public  int selectPayMoney = 100;
		/**
		 * Sum of the card values accepted during this activity's lifetime; it starts at 0.
		 */
		public  int currPayMoney = 0;	
		/**
		 * Date (yyyy-MM-dd) of the last saved progress. An empty value means nothing has been
		 * saved yet.
		 */
		public  String rechar_moneytime = "";
        private TextView	mTextView_pwdNum;
        private TextView	mTextView_cardNum;
        private TextView		mTextView_morepackage;
        /**
         * Serial lengths, counting inserted spaces, at which a space is appended. Typing 4
         * characters gives "1234 " (length 5), and 8 characters give "1234 5678" (length 9), which
         * becomes "1234 5678 ", so the serial shows in groups of four.
         */
        public	int[]	cardCharSequence={4,9,14,19};
        
        /**
         * Password space positions. iniInterface replaces this array according to mmPayKind, so
         * the initial value only applies to an unknown pay kind.
         */
        public  int[]	pwdCharSequence={4,9,14,19,24};
		private String TAG = "KcRechargeAll";
		
		
		
		//处理多套餐充值的数据位置信息 
		private final int ID_Goods_id = 0;
		/**
		 * Row indexes into rechargeinfos. ID_Count is the number of rows, used when the array is
		 * rebuilt from the intent data.
		 */
		private final int ID_Price = 1;
		private final int ID_Number = 2;
		private final int ID_Promotion = 3;
		private final int ID_Goodstype = 4;
		private final int ID_Desc = 5;
		private final int ID_Count = 6;
		
		//只有一套餐充值卡时默认数据
		private final String[] rechargeCardMoney = new String[]{"30","50","100"};
		/**
		 * Package table laid out by row (ID_* constants) and column (one package per column). It
		 * is used as is when the intent's goods info is an empty JSON array; otherwise it is
		 * replaced.
		 */
		private String[][] rechargeinfos=
			{
				{"90030","90050","90100"},			//ID_Goods_id  商品号 
				{"30","50","100"},		//ID_Price  充值卡原价 
				{"1","1","1"},			//ID_Number 套餐个数 
				{"","",""},		//ID_Promotion 赠送描述 
				{"2","2","2"},				//ID_Goodstype  套餐的类型 
				{"直充30元话费","直充50元话费","直充100元话费"}
			};
		
		
		
	  
		/**
		 * The order of steps matters. initRechargeInfoData fills rechargeinfos before iniInterface
		 * reads it for the spinner. iniInterface also looks up the count labels and picks
		 * pwdCharSequence before GetSettins attaches the watchers that use them.
		 */
		@Override
		public void onCreate(Bundle savedInstanceState) {
			
			super.onCreate(savedInstanceState);
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); // 强制为竖屏
            setContentView(R.layout.kccharge);
            
            initTitleNavBar();
   		    showLeftNavaBtn(); //显示左边返回按钮			
			// Registers this activity with the application-wide activity list.
			KcApplication.getInstance().addActivity(this);
			Intent intent = getIntent();
			
			//标题栏设置
			mTitleTextView.setText(intent.getStringExtra("mmDescName")); 
			
			// The title above comes from the mmDescName extra; the pay type, pay kind and goods
			// info come from the other extras read here.
			initRechargeInfoData(intent);
			iniInterface();
			// Attaches the watchers that insert spaces; see GetSettins.
			GetSettins();
		}
		
		
	
		/**
		 * 获取充值数据信息 (后台返回的多套餐充值时的充值数据数据格式转化和单套餐充值时的充值数据的原始设定)
		 * @param intent
		 */
		private void initRechargeInfoData(Intent intent) {
	    	//获取充值界面数据
			mmPayType = intent.getStringExtra("mmPayType");
			
			// Replaces the default 701 with the intent's value. Every later branch on pay kind
			// compares against 701, 702 or 703.
			mmPayKind = intent.getStringExtra("mmPayKind");
			
			mmGoodsInfo = intent.getStringExtra("mmGoodsInfo");
			try {
				// Expects a JSON array of objects, each with goods_id, price, number, promotion,
				// goodstype and desc as strings; each object becomes one column.
				JSONArray array = new JSONArray(mmGoodsInfo);
				int length = array.length();
				// An empty array keeps the built-in three-package table.
				if(length>0){
					// Fresh table with one column per array element, so the spinner later shows
					// exactly as many packages as the server sent.
					rechargeinfos=new String[ID_Count][length];
					
					for (int i = 0; i < length; i++) {
						Object gObjtemp=array.get(i);
						// A null element stops the loop at once, leaving the remaining columns of
						// the new table null.
						if(gObjtemp==null){
							return;
						}
						JSONObject jobj = (JSONObject)gObjtemp;
						// getString throws JSONException for a missing key, which sends control to
						// the fallback below.
						rechargeinfos[ID_Goods_id][i] = jobj.getString("goods_id");
						rechargeinfos[ID_Price][i] = jobj.getString("price");
						rechargeinfos[ID_Number][i] = jobj.getString("number");
						rechargeinfos[ID_Promotion][i] = jobj.getString("promotion");
						rechargeinfos[ID_Goodstype][i] = jobj.getString("goodstype");
						rechargeinfos[ID_Desc][i] = jobj.getString("desc");
					}
					
				}
			} catch (JSONException e) {
				// On any JSON error the table is rebuilt from these defaults. The copy goes into a
				// fresh 6x3 array, so columns already filled from the partial parse are discarded.
				String[][] temp=new String[][]
				                          {
						{"90030","90050","90100"},
						{"30","50","100"},
						{"1","1","1"},
						{"","",""},
						{"2","2","2"},
						{"直充30元话费","直充50元话费","直充100元话费"}
				                          };
				rechargeinfos = new String[ID_Count][3];
				for (int i = 0; i < temp.length; i++) {
					for (int j = 0; j < temp[i].length; j++) {
						rechargeinfos[i][j]=temp[i][j];
					}
				}
				e.printStackTrace();
			}
		}
		
		
	    /**
	     * 充值卡号和密码按位置插入空格分隔
	     */
		public void GetSettins(){
			// Both fields are looked up again here because this method runs after iniInterface,
			// which did not look them up.
			mCardNumberEditText = (EditText) findViewById(R.id.InputSerialField);
			mCardPwdEditText= (EditText) findViewById(R.id.InputPwdField);
			
			// Serial watcher: it updates the live length label, then appends a space when the text
			// reaches a length in cardCharSequence.
			mCardNumberEditText.addTextChangedListener(new TextWatcher(){
			    // Text length after the previous edit. A smaller current length means the user
			    // deleted text.
			    private int prevLength = 0;  
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					// The count ignores inserted spaces, so "1234 5678" counts as 8.
					String textNum = mCardNumberEditText.getText().toString().replaceAll(" ","");
					if(mmPayKind.equals("701"))
					{
						MobclickAgent.onEvent(mContext, "fgjRechargeCardNumInput");
						// Pay kind 701 shows only the count; 702 and 703 show it against 15 and
						// 19, the lengths the confirm button requires.
						mTextView_cardNum.setText("("+textNum.length()+")");
					}
					if(mmPayKind.equals("702"))
					{
						MobclickAgent.onEvent(mContext, "fhkRechargeCardNumInput");
						mTextView_cardNum.setText("("+Html.fromHtml("<font color=#DDDAAA>"+textNum.length()+"</font>")+"/15)");
					}
					if(mmPayKind.equals("703"))
					{
						MobclickAgent.onEvent(mContext, "filRechargeCardNumInput");
						mTextView_cardNum.setText("("+textNum.length()+"/19)");
					}
					// On deletion only the length is recorded, so backspacing over a space does
					// not re-insert it right away.
					if(prevLength > mCardNumberEditText.getText().length())
					{ 
						prevLength = mCardNumberEditText.getText().length();
					}else{
						CustomLog.i(TAG, "dxCharSequence.length()="+cardCharSequence.length);
						// The listener is removed first because setText would otherwise call
						// afterTextChanged again from inside itself.
						mCardNumberEditText.removeTextChangedListener(this);
						//到达分隔位置时追加空格
						
						if(mCardNumberEditText.getText().length() == cardCharSequence[0]){
							// Appends one space to the current text. After the append the length
							// is one past this threshold and below the next, so later checks in
							// the same pass do not match.
							mCardNumberEditText.setText(s+" ");
							// setText moves the cursor to the start, so it is put back at the end
							// for continued typing.
							mCardNumberEditText.setSelection(mCardNumberEditText.length());
							CustomLog.i(TAG, "mCardNumberEditText()="+mCardNumberEditText.length());
							}
						
						if(mCardNumberEditText.getText().length() == cardCharSequence[1]){ 
							mCardNumberEditText.setText(s+" ");
							mCardNumberEditText.setSelection(mCardNumberEditText.length());
					    	CustomLog.i(TAG, "mCardNumberEditText()="+mCardNumberEditText.length()); 
							}
						
						if(mCardNumberEditText.getText().length() == cardCharSequence[2]){
								mCardNumberEditText.setText(s+" ");
								mCardNumberEditText.setSelection(mCardNumberEditText.length());
						    	CustomLog.i(TAG, "mCardNumberEditText()="+mCardNumberEditText.length()); 														
							}
						
						if(mCardNumberEditText.getText().length() == cardCharSequence[3]){
							mCardNumberEditText.setText(s+" ");
							mCardNumberEditText.setSelection(mCardNumberEditText.length());
					    	CustomLog.i(TAG, "mCardNumberEditText()="+mCardNumberEditText.length()); 														
						}
						
						// Only exact lengths trigger a space. Text pasted in one step that jumps
						// past a threshold gets no space there.
						prevLength = mCardNumberEditText.getText().length();
						mCardNumberEditText.addTextChangedListener(this);
					}
				}
			});  
			
			
			// Password watcher: it works like the serial watcher but uses the five thresholds in
			// pwdCharSequence.
			mCardPwdEditText.addTextChangedListener(new TextWatcher(){
			    private int prevLength = 0;  
				@Override
				public void onTextChanged(CharSequence s, int start, int before,
						int count) {
				}
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count,
						int after) {
				}
				@Override
				public void afterTextChanged(Editable s) {
					String textPwd = mCardPwdEditText.getText().toString().replaceAll(" ","");
					
					if(mmPayKind.equals("701"))
					{
						 MobclickAgent.onEvent(mContext, "fgkRechargeCardCodeInput");
						 // Pay kind 701 shows only the count; 702 and 703 show it against 19 and
						 // 18, the password lengths checked on confirm.
						 mTextView_pwdNum.setText("("+textPwd.length()+")");
					}
					if(mmPayKind.equals("702"))
					{
						 MobclickAgent.onEvent(mContext, "fhlRechargeCardCodeInput");
						 mTextView_pwdNum.setText("("+textPwd.length()+"/19)");
					}
					if(mmPayKind.equals("703"))
					{
						 MobclickAgent.onEvent(mContext, "fimRechargeCardCodeInput");
						 mTextView_pwdNum.setText("("+textPwd.length()+"/18)");
					}
				
					// A deletion only updates prevLength; see the serial watcher above.
					if(prevLength > mCardPwdEditText.getText().length())
					{
						prevLength = mCardPwdEditText.getText().length();
					}else{
						
						CustomLog.i(TAG, "dxCharSequence.length()="+pwdCharSequence.length);
						mCardPwdEditText.removeTextChangedListener(this);
						//到达分隔位置时追加空格
						
						if(mCardPwdEditText.getText().length() == pwdCharSequence[0]){
							// Same append-and-move-cursor step as the serial field, applied at
							// each password threshold in turn.
							mCardPwdEditText.setText(s+" ");
							mCardPwdEditText.setSelection(mCardPwdEditText.length());
							CustomLog.i(TAG, "mCardPwdEditText()="+mCardPwdEditText.length());
							}
						
						if(mCardPwdEditText.getText().length() == pwdCharSequence[1]){ 
							mCardPwdEditText.setText(s+" ");
							mCardPwdEditText.setSelection(mCardPwdEditText.length());
					    	CustomLog.i(TAG, "mCardPwdEditText()="+mCardPwdEditText.length()); 
							}
						
						if(mCardPwdEditText.getText().length() == pwdCharSequence[2]){
								mCardPwdEditText.setText(s+" ");
								mCardPwdEditText.setSelection(mCardPwdEditText.length());
						    	CustomLog.i(TAG, "mCardPwdEditText()="+mCardPwdEditText.length());
							}
						
						if(mCardPwdEditText.getText().length() == pwdCharSequence[3]){
							mCardPwdEditText.setText(s+" ");
							mCardPwdEditText.setSelection(mCardPwdEditText.length());
					    	CustomLog.i(TAG, "mCardPwdEditText()="+mCardPwdEditText.length());
						}
						// The fifth threshold lets the longest passwords get one more group
						// separator.
						if(mCardPwdEditText.getText().length() == pwdCharSequence[4]){
							mCardPwdEditText.setText(s+" ");
							mCardPwdEditText.setSelection(mCardPwdEditText.length());
					    	CustomLog.i(TAG, "mCardPwdEditText()="+mCardPwdEditText.length());
						}
						
						// Records the post-insertion length and re-attaches the watcher for the
						// next edit.
						prevLength = mCardPwdEditText.getText().length();
						mCardPwdEditText.addTextChangedListener(this);	
					}
				}
			});			
		}

		/**
		 * 增加套餐选择功能
		 */
		public  void  iniInterface()
		{			
			// Builds the package and face-value spinners, sets the count labels and password
			// grouping for the pay kind, and wires the confirm button.
			showinfo=(TextView)findViewById(R.id.showyeawsInfo);
			mTextView_pwdNum=(TextView)findViewById(R.id.pwdNum);
			mTextView_cardNum=(TextView)findViewById(R.id.cardNum);
			if(mmPayKind.equals("701"))
			{
				mTextView_cardNum.setText("");
				mTextView_pwdNum.setText("");
				// First group of 2, then groups of 4. Typing "12" gives "12 ", and "12 3456"
				// (length 7) gives "12 3456 ".
				pwdCharSequence=new int []{2,7,12,17,22};
			}
			if(mmPayKind.equals("702"))
			{
				mTextView_pwdNum.setText("(0/19)");
				mTextView_cardNum.setText("("+Html.fromHtml("<font color=#DDDAAA>0</font>")+"/15)");
				// First group of 3, then groups of 4: thresholds 3, 8, 13, 18, 23.
				pwdCharSequence=new int []{3,8,13,18,23};
			}
			if(mmPayKind.equals("703"))
			{
				mTextView_cardNum.setText("(0/19)");
				mTextView_pwdNum.setText("(0/18)");
				// Groups of 4, the same as the serial field.
				pwdCharSequence=new int []{4,9,14,19,24};
			}
			mChargeSeparator2=(TextView)findViewById(R.id.ChargeSeparator2); 
			mTextView_morepackage=(TextView)findViewById(R.id.showpackinfo);
			
			// Pay info text from KcUtil is handed to a shared helper that fills the separator and
			// package-info views.
			String payInfo=KcUtil.getPayInfo(mContext);
			KcCommStaticFunction.setTextContent(mChargeSeparator2, mTextView_morepackage, payInfo);
			mSpinner=(Spinner)findViewById(R.id.spinner_package); 
			// One spinner entry per package column, using its description row.
			for(int i=0;i<rechargeinfos[ID_Desc].length;i++)
			{
				list.add(rechargeinfos[ID_Desc][i]);
			}
			adapter = new ArrayAdapter<String>(this,android.R.layout.simple_spinner_item,list);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item); 
			mSpinner.setAdapter(adapter);  
			// Index 2 is read directly here and below, so rechargeinfos must hold at least three
			// columns at this point.
			mSpinner.setSelection(2);
			SPackageMnoey=rechargeinfos[ID_Price][2];
			getType=rechargeinfos[ID_Goodstype][2];
			buynum=rechargeinfos[ID_Number][2];
			
			// For example, price "100" and number "1" give 100. parseInt throws
			// NumberFormatException if either value is not a plain integer.
			selectPayMoney=Integer.parseInt(SPackageMnoey)*Integer.parseInt(buynum);
			// arg2 is the picked position, which is also the column in rechargeinfos, because the
			// list was built in column order.
			mSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){ 
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) { 
					
					if(mmPayKind.equals("701"))
					{
						MobclickAgent.onEvent(mContext, "fghRechargeListChoose");
					}
					if(mmPayKind.equals("702"))
					{
						MobclickAgent.onEvent(mContext, "fhiRechargeListChoose");
					}
					if(mmPayKind.equals("703"))
					{
						MobclickAgent.onEvent(mContext, "fijRechargeListChoose");
					}
					SPackageMnoey=rechargeinfos[ID_Price][(int)arg2];

					getType=rechargeinfos[ID_Goodstype][(int)arg2];
					buynum=rechargeinfos[ID_Number][(int)arg2];
					
					
					selectPayMoney=Integer.parseInt(SPackageMnoey)*Integer.parseInt(buynum);
					// For example, target 100 with 30 already paid shows 70 still needed.
					showinfo.setText("您要充值"+selectPayMoney+"元,已成功支付"+ currPayMoney+"元,还需要充值"+ (selectPayMoney -currPayMoney)+"元");
				} 
				public void onNothingSelected(AdapterView<?> arg0) { 
					return;
				} 
			}); 
			
			//初始化充值面板spinner===================================
			mSpinner2 = (Spinner)findViewById(R.id.operator);
			// Face values come from the fixed rechargeCardMoney, not from the package data.
			for(int i=0;i<rechargeCardMoney.length;i++)
			{
				list1.add(rechargeCardMoney[i]+"元");
			}
			adapter2 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, list1);
			adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			mSpinner2.setAdapter(adapter2);
			mSpinner2.setSelection(2);
			// money starts at package column 2's price. Once the spinner is laid out, Android
			// reports the initial selection through onItemSelected, which sets money from
			// rechargeCardMoney.
			money=Integer.parseInt(rechargeinfos[ID_Price][2]);
			mSpinner2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				public void onItemSelected(AdapterView<?> arg0, View arg1,int arg2, long arg3) {
				
					if(mmPayKind.equals("701"))
					{
						MobclickAgent.onEvent(mContext, "fgiRechargeCardChoose");
					}
					if(mmPayKind.equals("702"))
					{
						MobclickAgent.onEvent(mContext, "fhjRechargeCardChoose");
					}
					if(mmPayKind.equals("703"))
					{
						MobclickAgent.onEvent(mContext, "fikRechargeCardChoose");
					}
					// Position arg2 indexes rechargeCardMoney, because list1 was built from it in
					// order.
					money=Integer.parseInt(rechargeCardMoney[(int)arg2]); 
				} 
				public void onNothingSelected(AdapterView<?> arg0) { 
					return;
				} 
			}); 			
			mComfirmRebind = (Button) findViewById(R.id.DoChargeButton);
			// The click handler validates input and starts the recharge.
			mComfirmRebind.setOnClickListener(mComfirmRecharge);	
		}

		/***
		 * 确定充值
		 */
		//卡号密码为空的判断
		private View.OnClickListener mComfirmRecharge = new View.OnClickListener() {
			// The values are captured into the g* fields so that recharge and the reply handler
			// see the same values even if the fields change afterwards.
			public void onClick(View v) {
				// The amount sent is the package's unit price, not the card value in money.
				gMoney = SPackageMnoey;
				gCardno=((EditText) findViewById(R.id.InputSerialField)).getText().toString();
				gCardpwd=((EditText) findViewById(R.id.InputPwdField)).getText().toString();
				// The two lines above are overwritten here by the same fields' text with the
				// inserted spaces removed.
				gCardno = mCardNumberEditText.getText().toString().replaceAll(" ","");
				gCardpwd=mCardPwdEditText.getText().toString().replaceAll(" ","");
				// Anything shorter than 5 characters is treated as empty input.
				if (gCardno == null || gCardno.length() < 5) {
					mToast.show("请输入充值卡号 ", Toast.LENGTH_SHORT);
					return;
				}
			
				if (gCardpwd == null || gCardpwd.length() < 5) {
					mToast.show("请输入充值卡密码 ", Toast.LENGTH_SHORT);
					return;
				}
				// gMoney is empty only when the package's price string is empty.
				if(gMoney == null || gMoney.length() < 1){
					mToast.show("请输入金额 ", Toast.LENGTH_SHORT);
					return;
				}
				
				//增加充值卡密码和充值卡卡号的长度验证
				if(mmPayKind.equals("701"))
				{
					MobclickAgent.onEvent(mContext, "fggChinaMobileSureClick");
					// Pay kind 701 accepts serials of 10, 16 or 17 characters and passwords of 8,
					// 17, 18 or 21 characters.
					if ((gCardno.length() != 16)&&(gCardno.length()!=10)&&(gCardno.length()!=17)) {
						MobclickAgent.onEvent(mContext, "fglWrongRechargeCardNumInput");
						mToast.show("充值卡序列号位数不对，请输入正确的充值卡序列号！", Toast.LENGTH_SHORT);
						return;
					}
					if ((gCardpwd.length() !=8)&&(gCardpwd.length()!=17)&&(gCardpwd.length()!=18)&&(gCardpwd.length()!=21)) {
						MobclickAgent.onEvent(mContext, "fgmWrongRechargeCardCodeInput");
						mToast.show("充值卡密码位数不对，请输入正确的充值卡密码！ ",  Toast.LENGTH_SHORT);
						return;
					}
				}
				else if(mmPayKind.equals("702"))
				{
					MobclickAgent.onEvent(mContext, "fhhChinaUnicomSureClick");
					// Pay kind 702 requires exactly a 15-character serial and a 19-character
					// password.
					if (gCardno.length() != 15) {
						MobclickAgent.onEvent(mContext, "fhmWrongRechargeCardNumInput");
						mToast.show("充值卡序列号位数不对，请输入正确的充值卡序列号！ ",  Toast.LENGTH_SHORT);
						return;
					}
					if (gCardpwd.length() != 19) {
						MobclickAgent.onEvent(mContext, "fhnWrongRechargeCardCodeInput");
						mToast.show("充值卡密码位数不对，请输入正确的充值卡密码！ ",  Toast.LENGTH_SHORT);
						return;
					}
				}
				else if(mmPayKind.equals("703"))
				{
					MobclickAgent.onEvent(mContext, "fiiChinaTelecomSureClick");
					// Pay kind 703 requires exactly a 19-character serial and an 18-character
					// password. Any other pay kind skips the length checks.
					if (gCardno.length() != 19) {
						MobclickAgent.onEvent(mContext, "finWrongRechargeCardNumInput");
						mToast.show("充值卡序列号位数不对，请输入正确的充值卡序列号！ ",  Toast.LENGTH_SHORT);
						return;
					}
					if (gCardpwd.length() != 18) {
						MobclickAgent.onEvent(mContext, "fioWrongRechargeCardCodeInput");
						mToast.show("充值卡密码位数不对，请输入正确的充值卡密码！ ",  Toast.LENGTH_SHORT);
						return;
					}
				}
				// The progress dialog stays up until handleBaseMessage dismisses it after the
				// reply.
				loadProgressDialog("正在充值,请稍候...");				
				recharge();
			}
		};
		
		/**
		 * 充值
		 */
		public void recharge() 
		{
			// The start time is logged in seconds here; the reply handler later logs the elapsed
			// milliseconds from it.
			startTime = System.currentTimeMillis();
			Resource.appendJsonAction(1062, startTime / 1000);
			acount = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
			// The sign is the MD5 of the account id followed by a fixed suffix; getOrderResult
			// builds its sign the same way.
			String gSign = KcMd5.md5(acount + "SIGN_KEY_PLACEHOLDER");
			Bundle bundle = new Bundle();
			// This action string is both the command for KcCoreService and the broadcast action
			// that handleKcBroadcast answers.
			bundle.putString("action", "com.kc.logic.recharge");
			bundle.putString("src", "55");
			bundle.putString("kcid", acount);
			bundle.putString("paytype", mmPayType+"");
			bundle.putString("goodstype", getType+"");
			bundle.putString("money", gMoney);
			bundle.putString("cardno", gCardno);
			bundle.putString("cardpwd", gCardpwd);
			// All values are sent as strings; the concatenation with "" turns a null field into
			// "null".
			bundle.putString("buynum", buynum+"");
			
			bundle.putString("sign", gSign);
			RechargeRequest(bundle);
		}
		/***
		 * 充值
		 */
		public void RechargeRequest(Bundle bundle){
			// 取消注册广播
			unregisterKcBroadcast();

			// 构建IntentFilter
			IntentFilter filter = new IntentFilter();
			// The previous receiver is unregistered first, so repeated submissions do not leave
			// several receivers active. The new one hears only the recharge action.
			filter.addAction("com.kc.logic.recharge");
			kcBroadcastReceiver = new KcBaseLibActivity.KcBroadcastReceiver();
			// 注册广播
			registerReceiver(kcBroadcastReceiver, filter);
			// 启动请求服务
			Intent intent = new Intent(this, KcCoreService.class);
			// The request fields travel as intent extras to KcCoreService.
			intent.putExtras(bundle);
			// 启动服务
			startService(intent);
		}
		
		
		
		
		/***
		 * 根据订单号获取充值结果
		 */
		public void QueryOrderIdRequest(Bundle bundle){
			// 取消注册广播
			unregisterKcBroadcast_toTraceOrder();
			// 构建IntentFilter
			IntentFilter filter = new IntentFilter();
			// Same pattern as RechargeRequest, but for the order-trace action, with its own
			// receiver field.
			filter.addAction("com.kc.logic.traceorder");
			KcBroadcastReceiver_toTraceOrder = new KcBaseLibActivity.KcBroadcastReceiver_toTraceOrder();
			// 注册广播
			registerReceiver(KcBroadcastReceiver_toTraceOrder, filter);
			// 启动请求服务
			Intent intent = new Intent(this, KcCoreService.class);
			intent.putExtras(bundle);
			// 启动服务
			startService(intent);
		}


		/**
		 * 根据订单号获取充值结果
		 */
		public void getOrderResult() 
		{

			// Called from the background thread started after a successful submission, sixty
			// seconds later.
			acount = KcUserConfig.getDataString(mContext, "PREFS_ID_OF_KC");
			// The persisted pipe-joined order ids saved in handleKcBroadcast, possibly including
			// pending ids kept from an earlier query.
			String getlist = KcUserConfig.getDataString(mContext,"ORDERID");
			Bundle bundle = new Bundle();
			bundle.putString("action", "com.kc.logic.traceorder");
			String gSign = KcMd5.md5(acount + "SIGN_KEY_PLACEHOLDER");
			bundle.putString("uid", acount);
			// The single-argument URLEncoder.encode uses the platform default charset; the "|"
			// separators become %7C.
			bundle.putString("order_list", URLEncoder.encode(getlist));
			bundle.putString("brandid",  "3g");
			bundle.putString("sign",  gSign);

			QueryOrderIdRequest(bundle);
			CustomLog.i(TAG, "getOrderResult is in");
		}

		/**
		 * 作为发送充值指令的返回结果，判断提交是否成功
		 */
		@Override
		protected void handleKcBroadcast(Context context, Intent intent) {
			// Handles only the recharge reply. It parses the JSON in the msg extra and hands the
			// outcome to mBaseHandler.
			super.handleKcBroadcast(context, intent);
			CustomLog.i(TAG,intent.getAction());
			String kcStr = intent.getStringExtra("msg");
			CustomLog.i(TAG,"kcStr=" + kcStr);

			if (intent.getAction().equals("com.kc.logic.recharge"))//提交充值指令
			{
				Message message = mBaseHandler.obtainMessage();
				Bundle bundle = new Bundle();


				CustomLog.i(TAG,"ordlist_recharge is in");
				try {

					// Logs the round-trip time in milliseconds since recharge recorded startTime.
					Resource.appendJsonAction(2063,System.currentTimeMillis()- startTime);
					JSONObject kcData = new JSONObject(kcStr);

					// A result of "0" means the server accepted the card; any other value carries
					// a reason.
					if (kcData.getString("result").equals("0"))//收到服务器返回提交成功结果
					{
						((EditText) findViewById(R.id.InputSerialField)).setText("");
						((EditText) findViewById(R.id.InputPwdField)).setText("");
						CustomLog.i(TAG,"当前充值了多少"+currPayMoney);
						// For example, a target of 100, one accepted card of 30 and then one of 50
						// give a total of 80, with 20 still to pay.
						currPayMoney=currPayMoney+money;
						SimpleDateFormat mSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
						String date = mSimpleDateFormat.format(new Date());
						// Only goodstype "1" saves progress, and only when nothing is saved yet or
						// the saved date is today.
						if("1".equals(getType))
						{
	
							CustomLog.i(TAG,"rechar_moneytime="+rechar_moneytime);
							if(date.equals(rechar_moneytime)||rechar_moneytime.equals(""))
							{
								setPayTime(date);
								setPayMoney(currPayMoney);
							}
						}
						
						// The progress line is posted to showinfo so that it runs on the UI
						// thread.
						if(currPayMoney<selectPayMoney)
						{

							showinfo.post(new Runnable(){
								
								@Override
								public void run(){
								    showinfo.setVisibility(View.VISIBLE);
								    showinfo.setText("您要充值"+selectPayMoney+"元,已成功支付"+ currPayMoney+"元,还需要充值"+ (selectPayMoney -currPayMoney)+"元");
								}
							});								
						}
						else
						{
							// Once the target is reached, the saved progress for goodstype "1" is
							// reset to 0 with an empty date.
							if("1".equals(getType))
							{
								setPayMoney(0);
								setPayTime("");
							}
						}
					// Waits one minute off the UI thread before querying the order, matching the
					// message shown to the user.
					new Thread(new Runnable(){
							@Override
							public void run(){
								try {
									Thread.sleep(60*1000);
								} catch (InterruptedException e) {
									e.printStackTrace();
								}
								getOrderResult();
							}
						}).start();
						// uid_list, uid_pwd and order_list are parallel pipe-joined lists: the
						// j-th entry of each belongs to one submission, and
						// handleKcBroadcast_toTraceOrder relies on this.
						if (KcUserConfig.uid_list.length() > 0) 
						{
							KcUserConfig.uid_list =KcUserConfig.uid_list + "|"+ gCardno;
						} 
						else 
						{
							KcUserConfig.uid_list = gCardno;
						}
						if (KcUserConfig.uid_pwd.length() > 0) 
						{

							KcUserConfig.uid_pwd = KcUserConfig.uid_pwd + "|"  + gCardpwd;
						} 
						else 
						{
							KcUserConfig.uid_pwd = gCardpwd;
						}
						// A reply without orderid is caught here, so the card and password are
						// still stored but order_list is left unchanged.
						try {
							if (KcUserConfig.order_list.length() > 0) 
							{
								KcUserConfig.order_list =KcUserConfig.order_list+ "|" + kcData.getString("orderid");

							} 
							else 
							{
								KcUserConfig.order_list = kcData.getString("orderid");
							}
						} catch (JSONException e) {
							
							e.printStackTrace();
						}
						// The three lists are persisted so that getOrderResult can read ORDERID
						// later.
						KcUserConfig.setData(mContext,"ORDERID",KcUserConfig.order_list);
						KcUserConfig.setData(mContext,"ORDERCARD",KcUserConfig.uid_list);
						KcUserConfig.setData(mContext,"ORDERPWD",KcUserConfig.uid_pwd);
														msgString="订单已经提交，1分钟后将返回充值结果提示，您可以查询余额确认金额！";
					} 
					else //提交充值指令失败
					{
						// getString throws if reason is absent; the outer catch then reports a
						// generic failure instead.
						String getmessage1 = kcData.getString("reason");
						if (getmessage1 != null) 
						{
							msgString = getmessage1.toString();
							CustomLog.i(TAG,"msgString = " + msgString);
						}
					}
					// The succeed code is set even for a server rejection; the dialog then shows
					// the reason text.
					message.what = MSG_ID_Recharge_Succeed_Message;
				} catch (Exception e) {
					// Any parse or lookup failure ends here with a generic retry message and the
					// fail code.
					e.printStackTrace();
					msgString="请求失败，请稍后再试！！";		
					message.what = MSG_ID_Recharge_Fail_Message;
				}
				// The message is sent in every branch, so the progress dialog is always dismissed.
				bundle.putString("msgString", msgString);
				message.setData(bundle);
				mBaseHandler.sendMessage(message);
			}
		}
		/**
		 * BroadcastReceiver接收广播数据
		 */
		@Override
		protected void handleKcBroadcast_toTraceOrder(Context context, Intent intent) {
			// Matches each queried order from the reply against the local parallel lists and sorts
			// the cards into succeeded, pending or failed strings on KcUserConfig.
			super.handleKcBroadcast_toTraceOrder(context, intent);
			String kcStr = intent.getStringExtra("msg");
			if (intent.getAction().equals("com.kc.logic.traceorder"))
			{
				CustomLog.i(TAG,"else is in");
				// Index j means the same submission in all three arrays.
				String orderList[] = KcUserConfig.order_list.split("\\|");
				String uidList[] = KcUserConfig.uid_list.split("\\|");
				String pwdList[] =KcUserConfig.uid_pwd.split("\\|");
				CustomLog.i(TAG,"提交订单个数"+orderList.length+"保存的订单号"+KcUserConfig.order_list);
				// The in-memory lists are cleared before parsing, so they are emptied even if
				// parsing fails; the persisted preferences keep their values.
				KcUserConfig.order_list = "";  
				KcUserConfig.uid_list = ""; 
				KcUserConfig.uid_pwd = "";
				try {
					JSONObject kcord = new JSONObject(kcStr);
					CustomLog.i(TAG,"kcord="+kcord);
					try { 
						// getJSONArray throws JSONException when order_list is absent, which skips
						// all processing.
						JSONArray order_list = kcord.getJSONArray("order_list");
						if (order_list != null) 
						{
							CustomLog.i(TAG,"order_list="+order_list);
							CustomLog.i(TAG,"返回订单个数"+order_list.length() );
							// The value is not used, but a missing result key throws and skips the
							// loop.
							kcord.get("result");

							int i = 0; 
							int len = order_list.length();
							// Walks the server's entries in order; a null entry ends the walk
							// early.
							do {
								if (i >= len) break;

								Object gObjtemp = order_list.get(i);
								if (gObjtemp == null) break;
                                i++;

								JSONObject mJSONObject2 = (JSONObject)gObjtemp;

								// 退返和新提交订单处理
								for (int j = 0; j < orderList.length; j++) {

									CustomLog.i(TAG,"mJSONObject2.get(orderid)"+mJSONObject2.get("orderid"));
									if (!mJSONObject2.get("orderid").equals(orderList[j]))
									{
										continue;
									}

									CustomLog.i(TAG,"mJSONObject2.getIntres"+mJSONObject2.getInt("res"));
									// res 0 means success, 1 means not yet settled, and any other
									// value is treated as failure.
									switch (mJSONObject2.getInt("res")) {
									case 0: // 成功
										if (KcUserConfig.return_UID_true.length() > 0) 
										{
											// Successful cards accumulate in return_UID_true; each
											// summary line appends the whole accumulated list. For
											// example, after cards A and B the second line reads
											// "A|B".
											KcUserConfig.return_UID_true =KcUserConfig.return_UID_true + "|"+ uidList[j];
										} 
										else 
										{
											KcUserConfig.return_UID_true = uidList[j];
										}

										if (KcUserConfig.return_PWD_true.length() > 0) 
										{
											KcUserConfig.return_PWD_true =KcUserConfig.return_PWD_true + "|"+ pwdList[j];

										}
										else
										{
											KcUserConfig.return_PWD_true = pwdList[j];
										}
										if(KcUserConfig.return_UID_true_string.length()>0)
										{
											
											KcUserConfig.return_UID_true_string =KcUserConfig.return_UID_true_string +"\n"+"卡号为:"+KcUserConfig.return_UID_true
													+"充值密码:"+KcUserConfig.return_PWD_true+"\n"+"已经充值成功！";
											CustomLog.i(TAG,"AAAAAA");
										}
										else
										{
											KcUserConfig.return_UID_true_string ="卡号为:"+KcUserConfig.return_UID_true
													+"充值密码:"+KcUserConfig.return_PWD_true+"\n"+"已经充值成功！";
											CustomLog.i(TAG,"BBBBBB");
										}
										CustomLog.i(TAG,"CCCCCC" );
										break;
										
									case 1: // 未决算
										// Pending orders move into the legacy lists, which are
										// written back to ORDERID, ORDERCARD and ORDERPWD so that
										// a later query sees them again.
										if (KcUserConfig.legacyOrderId.length() > 0) 
										{
											KcUserConfig.legacyOrderId =KcUserConfig.legacyOrderId + "|" +orderList[j];
											KcUserConfig.setData(mContext,"ORDERID",KcUserConfig.legacyOrderId);
										} 
										else 
										{
											KcUserConfig.legacyOrderId = orderList[j];
											KcUserConfig.setData(mContext,"ORDERID",KcUserConfig.legacyOrderId);
										}  
										if (KcUserConfig.legacyUid.length() > 0) 
										{
											KcUserConfig.legacyUid =KcUserConfig.legacyUid + "|" +uidList[j];
											KcUserConfig.setData(mContext,"ORDERCARD",KcUserConfig.legacyUid);
										} 
										else 
										{
											KcUserConfig.legacyUid =uidList[j];
											KcUserConfig.setData(mContext,"ORDERCARD",KcUserConfig.legacyUid);
										}
										if (KcUserConfig.legacyPwd.length() > 0) 
										{
											KcUserConfig.legacyPwd =KcUserConfig.legacyPwd + "|" +pwdList[j];
											KcUserConfig.setData(mContext,"ORDERPWD",KcUserConfig.legacyPwd);
										} 
										else 
										{
											KcUserConfig.legacyPwd = pwdList[j];
											KcUserConfig.setData(mContext,"ORDERPWD",KcUserConfig.legacyPwd);
										}
										CustomLog.i(TAG,"DDDDDD"); 
										break;
										
									default:
										// Only the latest failed card is kept in these fields; the
										// text summary accumulates every failure.
										KcUserConfig.return_UID_false = uidList[j];
										KcUserConfig.return_PWD_false = pwdList[j];
										if(KcUserConfig.return_UID_false_string.length()>0)
										{
											KcUserConfig.return_UID_false_string = KcUserConfig.return_UID_false_string +"\n"+
													"卡号为:"+KcUserConfig.return_UID_false +"\n"+"充值密码:"+KcUserConfig.return_PWD_false+"\n"+"充值失败！";
										}
										else
										{
											KcUserConfig.return_UID_false_string ="\n"+"卡号为:"+KcUserConfig.return_UID_false +"\n"+
													"充值密码:"+KcUserConfig.return_PWD_false+"\n"+"充值失败！";
										}
										CustomLog.i(TAG,"EEEEEE");
										break;
										
									}
								}//for
							} while (true);
							CustomLog.i("legacy",KcUserConfig.legacyOrderId+"|");
							CustomLog.i("return",KcUserConfig.return_UID_true.length()+"|"+KcUserConfig.return_UID_false.length()+"|");
							// Sets the order-count flag and announces that the order results are
							// ready.
							KcUserConfig.showOrderNum=1;
							Intent intent2 = new Intent("com.sangdh.succeed_getorderlist");
							mContext.sendBroadcast(intent2);
						} 
						else {
							// Reached when getJSONArray returns null instead of throwing.
							CustomLog.i(TAG,"orderArray为NULL");	
						}
					} catch (NumberFormatException e) {
						e.printStackTrace();
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				catch(Exception e2)
				{
					// Catches a malformed msg payload, after the lists have already been cleared.
					e2.printStackTrace();
				}


			}
		}
		
		/**
		 * Runs on mBaseHandler and turns the recharge outcome into a dialog.
		 */
		protected void handleBaseMessage(Message msg) {
			super.handleBaseMessage(msg);
			msgString = msg.getData().getString("msgString");
			switch (msg.what) {
			case MSG_ID_Recharge_Succeed_Message:
				dismissProgressDialog();
				// While the target is not yet reached, OK only closes the dialog so another card
				// can be entered; once it is reached, OK finishes the activity.
				if (currPayMoney < selectPayMoney)
				{
					new CustomDialog.Builder(mContext).setTitle(getResources().getString(R.string.lb_alter)).setMessage(msgString)
							.setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog,int which) {
											dialog.dismiss();
										}
									}).create().show();
				}
				else
				{
					new CustomDialog.Builder(mContext).setTitle(getResources().getString(R.string.lb_alter)).setMessage(msgString)
							.setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									finish();
								}
							}).create().show();
				}	
				break;
			// Parse failure: the dialog closes and the form stays filled in for a retry.
			case MSG_ID_Recharge_Fail_Message:
				dismissProgressDialog();
				new CustomDialog.Builder(mContext).setTitle(getResources().getString(R.string.lb_alter)).setMessage(msgString)
					.setPositiveButton(getResources().getString(R.string.ok), new android.content.DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,int which) {
									dialog.dismiss();
								}
							}).create().show();
				break;
			default:
				break;
			}
		} 
		
		/**
		 * Returns the saved paid amount for the slot whose recharge_selectmoneyN equals
		 * selectPayMoney, checking the six slots in order; with no match it returns
		 * recharge_money1.
		 */
		public int getMoney() {
			int mMoney=selectPayMoney==Resource.recharge_selectmoney1?
					Resource.recharge_money1:selectPayMoney==Resource.recharge_selectmoney2?
							Resource.recharge_money2:selectPayMoney==Resource.recharge_selectmoney3?
									Resource.recharge_money3:selectPayMoney==Resource.recharge_selectmoney4?
											Resource.recharge_money4:selectPayMoney==Resource.recharge_selectmoney5?
													Resource.recharge_money5:selectPayMoney==Resource.recharge_selectmoney6?
															Resource.recharge_money6
												:
															Resource.recharge_money1;
			return mMoney;													
		}
		
		
		/**
		 * Writes curmoney into the same slot getMoney reads, using the same matching rule and the
		 * same fallback to slot 1.
		 */
		public void setPayMoney(int curmoney) {
		 if (selectPayMoney==Resource.recharge_selectmoney1) {
			 Resource.recharge_money1=curmoney;
		 } else if (selectPayMoney==Resource.recharge_selectmoney2) {
			 Resource.recharge_money2=curmoney;
		 } else if (selectPayMoney==Resource.recharge_selectmoney3) {
			 Resource.recharge_money3=curmoney;
		 } else if (selectPayMoney==Resource.recharge_selectmoney4) {
			 Resource.recharge_money4=curmoney;
		 } else if (selectPayMoney==Resource.recharge_selectmoney5) {
			 Resource.recharge_money5=curmoney;
		 } else if (selectPayMoney==Resource.recharge_selectmoney6) {
			 Resource.recharge_money6=curmoney;
		 } else {   //默认设置
			 Resource.recharge_money1=curmoney;
		 }
		}
		
		/**
		 * Writes date into the matching slot's time field and also into rechar_moneytime, which
		 * the reply handler compares with today's date.
		 */
		public void setPayTime(String date)
		{
			 if (selectPayMoney==Resource.recharge_selectmoney1) {
				 Resource.recharge_money1_time=date;
				 rechar_moneytime=date;
			 } else if (selectPayMoney==Resource.recharge_selectmoney2) {
				 Resource.recharge_money2_time=date;
				 rechar_moneytime=date;
			 } else if (selectPayMoney==Resource.recharge_selectmoney3) {
				 Resource.recharge_money3_time=date;
				 rechar_moneytime=date;
			 } else if (selectPayMoney==Resource.recharge_selectmoney4) {
				 Resource.recharge_money4_time=date;
				 rechar_moneytime=date;
			 } else if (selectPayMoney==Resource.recharge_selectmoney5) {
				 Resource.recharge_money5_time=date;
				 rechar_moneytime=date;
			 } else if (selectPayMoney==Resource.recharge_selectmoney6) {
				 Resource.recharge_money6_time=date;
				 rechar_moneytime=date;
			 } else {   //默认设置
				 Resource.recharge_money1_time=date;
				 rechar_moneytime=date;
			 }
		}
}
