/*
 * Clears the back and forward history of the WebView that getWebView returns when the runnable
 * runs.
 */
package unnamed;

import mt.webapp.MainActivity;

// 清除历史记录
public class RecordRunnable implements Runnable {

	private MainActivity activity;

	public RecordRunnable( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run( ) {
		MainActivity.getWebView( this.activity ).clearHistory();
	}
}
