/*
 * Broadcast receiver that hands one string extra to a page function as a single-quoted argument.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import mt.webapp.MainActivity;

// 把广播里的值交给页面函数
public class DownloadReceiver extends BroadcastReceiver {

	private MainActivity activity;

	public DownloadReceiver( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onReceive( Context context, Intent intent ) {
		// The extra's key is whatever getReceiverAction returns, and the function name comes from
		// getReceiverExtra. In BridgeTest, fetch("some.EVENT", "k", "got") followed by a broadcast
		// with k=v1 evaluates got('v1').
		String value = intent.getStringExtra( MainActivity.getReceiverAction( this.activity ) );
		String script = MainActivity.getReceiverExtra( this.activity ) + "('" +
				MainActivity.escapeString( this.activity, value ) + "')";

		MainActivity.getWebView( this.activity ).evaluateJavascript( script, null );
	}
}
