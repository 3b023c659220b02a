/*
 * Loads a URL in the current WebView with one extra Referer header; BridgeTest expects the header
 * to equal the referer passed to webpage.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

import mt.webapp.MainActivity;

public class WebPageRunnable implements Runnable {

	private MainActivity activity;

	private String url;

	private String referer;

	public WebPageRunnable( MainActivity activity, String url, String referer ) {
		this.activity = activity;
		this.url = url;
		this.referer = referer;
	}

	@Override
	public void run( ) {
		Map< String, String > headers = new HashMap< String, String >();

		headers.put( "Referer", this.referer );
		MainActivity.getWebView( this.activity ).loadUrl( this.url, headers );
	}
}
