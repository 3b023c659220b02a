/*
 * Passes the activity's launch intent to handleIntent again; BridgeTest expects a launch action
 * "o()" to be evaluated in the page.
 */
package unnamed;

import mt.webapp.MainActivity;

// 重新处理启动意图
public class OutUrlRunnable implements Runnable {

	private MainActivity activity;

	public OutUrlRunnable( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run( ) {
		MainActivity.handleIntent( this.activity, MainActivity.getLaunchIntent( this.activity ) );
	}
}
