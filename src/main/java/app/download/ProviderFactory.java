/*
 * Always returns a new AdUrlBuilder, because the first string comparison is always true.
 */
package app.download;

public final class ProviderFactory {
	public static AdRequestBase create() {
		AdRequestBase provider = null;
		if ("http".equals("http")) {
			provider = new AdUrlBuilder();
		} else if ("test".equals("http")) {
			provider = new EmptyAdRequest();
		}
		return provider;
	}
}
