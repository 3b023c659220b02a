/*
 * Passes a page-supplied color string to MainActivity.applyBarColor; BridgeTest expects "#336699"
 * to color both system bars 0xff336699.
 */
package unnamed;

import mt.webapp.MainActivity;

public class ColorRunnable implements Runnable {

	private MainActivity activity;

	private String color;

	public ColorRunnable( MainActivity activity, String color ) {
		this.activity = activity;
		this.color = color;
	}

	@Override
	public void run( ) {
		MainActivity.applyBarColor( this.activity, this.color );
	}
}
