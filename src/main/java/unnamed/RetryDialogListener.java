/*
 * Dialog handler that destroys the server process and then recreates the activity, so that setup
 * runs again.
 */
package unnamed;

import android.content.DialogInterface;

import mt.webapp.MainActivity;

// 结束旧的服务进程后重建
public class RetryDialogListener implements DialogInterface.OnClickListener {

	private MainActivity activity;

	public RetryDialogListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		Process process = MainActivity.getServerProcess( this.activity );

		// With no server process, only the recreate happens.
		if( process != null ) {
			process.destroy();
		}

		this.activity.recreate();
	}
}
