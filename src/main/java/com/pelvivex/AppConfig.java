/*
 * Static settings shared by the app: the server pool probed by AccessPointTester, the default
 * endpoint applied at startup, share and promotion texts, and rows describing recharge packages
 * and payment channels.
 */
package com.pelvivex;

public final class AppConfig {
	
	/**
	 * Probed in order by AccessPointTester; entry i is paired with serverPorts[i], so the index
	 * positions of the two arrays must stay aligned.
	 */
	public static String[] serverHosts = new String[] {
		"agw1.service.example",
		"agw2.service.example",
		"agw3.service.example",
		"agw4.service.example"
		};

	public static String[] serverPorts = new String[] {
		"2001",
		"2002",
		"2003",
		"2004",
		"2005"
		};
	
	public static boolean testMode = false;
	public static String networkUnavailableMsg = "当前网络不可以用，请检查网络!";
	public static String phoneQueryUrl = "http://wap.lookup.example/location/PhoneNumberQuery.dat";
	public static String shareText = "给大家推荐一个免费打电话的软件“3G”，可用网络电话免费拨打全国座机和手机，我用了真的省了很多钱，大家来下载试试吧!";
	public static String callSavingText = "我在用3G手机软件打电话，打长途低至0.075元/分钟，最高免费打电话30分钟，手机wap访问：http://wap.service.example";
	public static String recentUserText = "我最近用3g网络电话，话费省了不少呀！注册就能免费打电话哦，你也下载一个吧。http://wap.service.example";
	/**
	 * Set on KcHttpTools by SplashActivity at startup, before any probe changes the endpoint.
	 */
	public static String defaultUriPrefix = "agw.service.example";
	public static String defaultUriPort = "2001";
	public static String clientVersion = "1.0";
	public static String hongbaoUrl = "http://www.service.example/wap/hongbao/index.html";
	public static String hongbaoText = "我通过3G领到许多话费，包个红包派给你。领取地址：http://wap.service.example";
	public static String channelTag = "g";
	public static String appVersion = "4.9.2";
	public static String platformId = "2";
	public static String langCode = "l";
	public static String intentAction = "android.intent.action.sangdh";
	public static String providerAuthority = "com.sangdh.provider.customprovider";
	
	/**
	 * Each row holds nine string fields; the fourth is the Chinese label text.
	 */
	public static final String[][] rechargePackages = new String[][] {
		{"3g","603","y","充100元话费","","10000","0","money","y"},
		{"3g","601","n","充30元话费","","3000","0","money","y"},
		{"3g","602","n","充50元话费","","5000","0","money","y"},
		{"3g","605","n","充200元话费","","20000","0","money","y"},
		{"3g","606","n","充300元话费","","30000","0","money","y"},
		{"3g","607","n","充500元话费","","50000","0","money","y"}
	};

	/**
	 * Each row pairs a Chinese label with two numeric code strings.
	 */
	public static final String[][] paymentChannels = new String[][] {
		{"移动充值卡","211","701"},
		{"联通充值卡","213","702"},
		{"支付宝客户端支付","31","704"},
		{"支付宝网页支付","236","707"},
		{"银行卡支付","225","705"},
		{"信用卡支付","225","706"}
	};
}
