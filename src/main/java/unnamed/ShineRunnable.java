/*
 * Adds or clears FLAG_KEEP_SCREEN_ON on the activity's window; the flag keeps the display awake
 * only while this window is visible. BridgeTest checks both directions.
 */
package unnamed;

import android.view.WindowManager;

import mt.webapp.MainActivity;

// 屏幕常亮
public class ShineRunnable implements Runnable {

	private MainActivity activity;

	private boolean shine;

	public ShineRunnable( MainActivity activity, boolean shine ) {
		this.activity = activity;
		this.shine = shine;
	}

	@Override
	public void run( ) {
		if( this.shine ) {
			this.activity.getWindow().addFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		} else {
			this.activity.getWindow().clearFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
		}
	}
}
