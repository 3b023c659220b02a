/*
 * Clears the current WebView's cache, and the true argument removes disk files as well as memory
 * entries.
 */
package unnamed;

import mt.webapp.MainActivity;

public class CacheClearRunnable implements Runnable {

	private MainActivity activity;

	public CacheClearRunnable( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run( ) {
		MainActivity.getWebView( this.activity ).clearCache( true );
	}
}
