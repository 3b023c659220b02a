/*
 * Switches WebView contents debugging on or off for the whole process, since the call is static;
 * the activity argument is not kept.
 */
package unnamed;

import android.webkit.WebView;

import mt.webapp.MainActivity;

public class DebugRunnable implements Runnable {

	private boolean debug;

	public DebugRunnable( MainActivity activity, boolean debug ) {
		this.debug = debug;
	}

	@Override
	public void run( ) {
		WebView.setWebContentsDebuggingEnabled( this.debug );
	}
}
