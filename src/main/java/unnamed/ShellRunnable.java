/*
 * Runs a command string through sh -c and registers the process on MainActivity. Each stdout line
 * goes to a page callback through startShell, until output ends or isShellStopped reports true;
 * any exception just ends the run.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.InputStreamReader;

import mt.webapp.MainActivity;

// 执行命令，逐行交给页面回调
public class ShellRunnable implements Runnable {

	private MainActivity activity;

	private String callback;

	private String command;

	public ShellRunnable( MainActivity activity, String callback, String command ) {
		this.activity = activity;
		this.callback = callback;
		this.command = command;
	}

	@Override
	public void run( ) {
		try {
			// Going through sh -c lets the string use shell syntax such as pipes and redirection.
			Process process = Runtime.getRuntime().exec( new String[]{ "sh", "-c", this.command } );

			MainActivity.setShellProcess( this.activity, process );

			BufferedReader reader = new BufferedReader(
					new InputStreamReader( process.getInputStream() ) );
			String line;

			// The stop flag is read before each line, so a stop waits for the blocking read in
			// progress.
			while( !MainActivity.isShellStopped( this.activity ) &&
					( line = reader.readLine() ) != null ) {
				MainActivity.startShell( this.activity, this.callback, line );
			}
		} catch( Exception e ) {}
	}
}
