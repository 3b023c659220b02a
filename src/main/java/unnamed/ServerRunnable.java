/*
 * Polls until the server process accepts a loopback connection on its port, then posts the start
 * file's URL to the WebView on the UI thread. It stops without loading if the process exits or the
 * thread is interrupted.
 */
package unnamed;

import java.net.Socket;

import mt.webapp.MainActivity;

// 等待服务进程的端口可以连接（或进程结束），然后打开起始文件
public class ServerRunnable implements Runnable {

	private MainActivity activity;

	public ServerRunnable( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run( ) {
		// A port string that is not a number throws NumberFormatException out of run.
		int port = Integer.parseInt( MainActivity.getServerPort( this.activity ) );
		Process process = MainActivity.getServerProcess( this.activity );

		while( true ) {
			try {
				new Socket( "127.0.0.1", port ).close();
				break;
			} catch( Exception e ) {}

			try {
				// exitValue throws IllegalThreadStateException while the process is still running,
				// so a normal return means it has ended.
				process.exitValue();
				return;
			} catch( IllegalThreadStateException e ) {}

			try {
				// The connection is retried every 100 ms.
				Thread.sleep( 100 );
			} catch( InterruptedException e ) {
				return;
			}
		}

		final String url = LocalServerTask.startFileUrl( this.activity, port );

		this.activity.runOnUiThread( new Runnable() {
			@Override
			public void run( ) {
				MainActivity.getWebView( ServerRunnable.this.activity ).loadUrl( url );
			}
		} );
	}
}
