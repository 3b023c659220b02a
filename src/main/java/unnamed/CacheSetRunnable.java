/*
 * Stores the cache choice on MainActivity, then lets updateCacheMode pick a mode when caching is
 * on, or forces LOAD_NO_CACHE when it is off.
 */
package unnamed;

import android.webkit.WebSettings;

import mt.webapp.MainActivity;

public class CacheSetRunnable implements Runnable {

	private MainActivity activity;

	private boolean cache;

	public CacheSetRunnable( MainActivity activity, boolean cache ) {
		this.activity = activity;
		this.cache = cache;
	}

	@Override
	public void run( ) {
		MainActivity.setCacheEnabled( this.activity, this.cache );

		if( this.cache ) {
			// BridgeTest expects LOAD_CACHE_ELSE_NETWORK here while offline and LOAD_DEFAULT while
			// online.
			this.activity.updateCacheMode();
		} else {
			MainActivity.getWebSettings( this.activity ).setCacheMode( WebSettings.LOAD_NO_CACHE );
		}
	}
}
