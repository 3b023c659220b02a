/*
 * Dialog button handler that finishes the activity; it ignores both the dialog and which button
 * was pressed.
 */
package unnamed;

import android.content.DialogInterface;

import mt.webapp.MainActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {

	private MainActivity activity;

	public CancelDialogListener( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		this.activity.finish();
	}
}
