/*
 * Hides the system bars when entire is true and shows them otherwise; BridgeTest expects the decor
 * view's visibility flags to return to 0 after showing.
 */
package unnamed;

import mt.webapp.MainActivity;

public class EntireRunnable implements Runnable {

	private MainActivity activity;

	private boolean entire;

	public EntireRunnable( MainActivity activity, boolean entire ) {
		this.activity = activity;
		this.entire = entire;
	}

	@Override
	public void run( ) {
		if( this.entire ) {
			MainActivity.hideSystemBars( this.activity );
		} else {
			MainActivity.showSystemBars( this.activity );
		}
	}
}
