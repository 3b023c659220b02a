/*
 * Shows a short toast with the absolute path of the directory it was given, using the application
 * context.
 */
package unnamed;

import android.widget.Toast;

import java.io.File;

import mt.webapp.MainActivity;

public class FileSavedRunnable implements Runnable {

	private MainActivity activity;

	private File dir;

	public FileSavedRunnable( MainActivity activity, File dir ) {
		this.activity = activity;
		this.dir = dir;
	}

	@Override
	public void run( ) {
		Toast.makeText( this.activity.getApplication(), this.dir.getAbsolutePath(),
				Toast.LENGTH_SHORT ).show();
	}
}
