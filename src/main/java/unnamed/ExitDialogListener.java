/*
 * Dialog button handler that loads the URL given at construction, whichever button fired.
 */
package unnamed;

import android.content.DialogInterface;

import mt.webapp.MainActivity;

public class ExitDialogListener implements DialogInterface.OnClickListener {

	private MainActivity activity;

	private String url;

	public ExitDialogListener( MainActivity activity, String url ) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public void onClick( DialogInterface dialog, int which ) {
		// The WebView is looked up when the button is clicked, not when the dialog was built.
		MainActivity.getWebView( this.activity ).loadUrl( this.url );
	}
}
