/*
 * Declares one method, onFinished, which takes no arguments and returns nothing.
 */
package app.download;

public interface Callback {
	public void onFinished();
}
