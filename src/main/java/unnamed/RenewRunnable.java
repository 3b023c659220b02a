/*
 * Turns pull-to-refresh on or off: the choice is stored on MainActivity and applied to the
 * SwipeRefreshLayout at once.
 */
package unnamed;

import mt.webapp.MainActivity;

public class RenewRunnable implements Runnable {

	private MainActivity activity;

	private boolean swipe;

	public RenewRunnable( MainActivity activity, boolean swipe ) {
		this.activity = activity;
		this.swipe = swipe;
	}

	@Override
	public void run( ) {
		MainActivity.setSwipeEnabled( this.activity, this.swipe );
		MainActivity.getSwipeRefresh( this.activity ).setEnabled( this.swipe );
	}
}
