/*
 * Shows a short toast with the save_failed string resource, using the application context.
 */
package unnamed;

import android.widget.Toast;

import mt.webapp.MainActivity;
import mt.webapp.R;

public class SaveErrorRunnable implements Runnable {

	private MainActivity activity;

	public SaveErrorRunnable( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run( ) {
		Toast.makeText( this.activity.getApplication(), R.string.save_failed,
				Toast.LENGTH_SHORT ).show();
	}
}
