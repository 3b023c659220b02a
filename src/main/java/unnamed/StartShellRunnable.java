/*
 * Calls a page function with one output line as a single-quoted argument: callback out with line
 * ok evaluates out('ok').
 */
package unnamed;

import mt.webapp.MainActivity;

public class StartShellRunnable implements Runnable {

	private MainActivity activity;

	private String callback;

	private String line;

	public StartShellRunnable( MainActivity activity, String callback, String line ) {
		this.activity = activity;
		this.callback = callback;
		this.line = line;
	}

	@Override
	public void run( ) {
		MainActivity.getWebView( this.activity ).evaluateJavascript(
				this.callback + "('" + this.line + "')", null );
	}
}
