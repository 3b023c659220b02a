/*
 * Sends the current WebView back to its start page. It loads the startup URL when auto-load is on
 * and a URL is set; otherwise it loads MainActivity's current HTML as data under the base URL.
 */
package unnamed;

import android.text.TextUtils;

import mt.webapp.MainActivity;

// 回到起始页
public class WebMainRunnable implements Runnable {

	private MainActivity activity;

	public WebMainRunnable( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run( ) {
		String startupUrl = MainActivity.getStartupUrl( this.activity );

		if( MainActivity.isAutoLoad( this.activity ) && !TextUtils.isEmpty( startupUrl ) ) {
			// The whole URL is lowercased, path and query included, before it is loaded.
			MainActivity.getWebView( this.activity ).loadUrl( startupUrl.toLowerCase() );
		} else {
			MainActivity.getWebView( this.activity ).loadDataWithBaseURL(
					MainActivity.getBaseUrl( this.activity ),
					MainActivity.getCurrentUrl( this.activity ), "text/html", "UTF-8", null );
		}
	}
}
