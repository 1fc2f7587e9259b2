package app.download;

/**
 * 盒子的配置:字符集和服务器地址
 */
public final class AppConfig {

	private static AppConfig instance = null;

	/** 服务器地址,测试时指向本地替身服务 **/
	public static String baseUrl = "http://api.example";

	/** 请求与解析使用的字符集 **/
	public final String charset = "UTF-8";

	public static synchronized AppConfig getInstance() {
		if (instance == null) {
			instance = new AppConfig();
		}
		return instance;
	}
}
