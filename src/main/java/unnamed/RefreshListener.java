/*
 * Reloads the current WebView when the user pulls to refresh; WebTab's onPageFinished stops the
 * spinner afterwards.
 */
package unnamed;

import android.support.v4.widget.SwipeRefreshLayout;

import mt.webapp.MainActivity;

// 下拉刷新
public class RefreshListener implements SwipeRefreshLayout.OnRefreshListener {

	private MainActivity activity;

	public RefreshListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onRefresh( ) {
		MainActivity.getWebView( this.activity ).reload();
	}
}
