/*
 * Captures an activity and a script at construction, and passes both to MainActivity.runScript
 * each time run is called.
 */
package unnamed;

import mt.webapp.MainActivity;

public class WicketRunnable implements Runnable {

	private MainActivity activity;

	private String script;

	public WicketRunnable( MainActivity activity, String script ) {
		this.activity = activity;
		this.script = script;
	}

	@Override
	public void run( ) {
		MainActivity.runScript( this.activity, this.script );
	}
}
