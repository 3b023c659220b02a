/*
 * Exposes the activity to the WebView's pages as the JavaScript object app.
 */
package unnamed;

import android.webkit.WebView;

import mt.webapp.MainActivity;

// 把活动作为 app 交给页面
public class WebBridge {

	public WebBridge( MainActivity activity, WebView view ) {
		view.addJavascriptInterface( activity, "app" );
	}
}
