/*
 * Serves MainActivity's local directory with a SimpleWebServer on a loopback port in the
 * background, then loads the start file's URL into the current WebView on the UI thread;
 * ServerRunnable reuses startFileUrl.
 */
package unnamed;

import android.os.AsyncTask;

import java.io.File;

import fi.iki.elonen.SimpleWebServer;
import mt.webapp.MainActivity;

// 在本机空闲端口上提供本地目录，然后打开起始文件
public class LocalServerTask extends AsyncTask< Void, Void, Integer > {

	private MainActivity activity;

	private SimpleWebServer server;

	public LocalServerTask( MainActivity activity ) {
		this.activity = activity;
	}

	public static String startFileUrl( MainActivity activity, int port ) {
		return "http://127.0.0.1:" + port + "/" +
				new File( MainActivity.getResolvedPath( activity ) ).getName();
	}

	@Override
	protected Integer doInBackground( Void... params ) {
		try {
			// Port 0 lets the system choose a free port, which getListeningPort reads back.
			this.server = new SimpleWebServer( "127.0.0.1", 0,
					new File( MainActivity.getLocalDir( this.activity ) ), true );
			this.server.start();

			return this.server.getListeningPort();
		} catch( Exception e ) {
			// Null marks a failed start, so onPostExecute loads nothing.
			return null;
		}
	}

	@Override
	protected void onPostExecute( Integer port ) {
		if( port != null ) {
			MainActivity.getWebView( this.activity ).loadUrl( startFileUrl( this.activity, port ) );
		}
	}
}
