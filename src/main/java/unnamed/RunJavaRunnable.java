/*
 * Evaluates a page-supplied script in the current WebView with no result callback; BridgeTest
 * expects runJava("x()") to evaluate x().
 */
package unnamed;

import mt.webapp.MainActivity;

public class RunJavaRunnable implements Runnable {

	private MainActivity activity;

	private String script;

	public RunJavaRunnable( MainActivity activity, String script ) {
		this.activity = activity;
		this.script = script;
	}

	@Override
	public void run( ) {
		MainActivity.getWebView( this.activity ).evaluateJavascript( this.script, null );
	}
}
