/*
 * Runs a command array with the given environment and working directory, and registers the process
 * on MainActivity. Each stdout line then goes to a page callback through startShell, until output
 * ends or isDirShellStopped reports true.
 */
package unnamed;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import mt.webapp.MainActivity;

// 在给定目录和环境下执行命令，逐行交给页面回调
public class SetShellRunnable implements Runnable {

	private MainActivity activity;

	private String[] command;

	private String dir;

	private String[] env;

	private String callback;

	public SetShellRunnable( MainActivity activity, String[] command, String dir, String[] env,
			String callback ) {
		this.activity = activity;
		this.command = command;
		this.dir = dir;
		this.env = env;
		this.callback = callback;
	}

	@Override
	public void run( ) {
		try {
			// Under Runtime.exec, a null env makes the child inherit the app's environment.
			Process process = Runtime.getRuntime().exec( this.command, this.env, new File( this.dir ) );

			// The process is stored before reading begins, so MainActivity can reach it while
			// output is still arriving.
			MainActivity.setDirShellProcess( this.activity, process );

			BufferedReader reader = new BufferedReader(
					new InputStreamReader( process.getInputStream() ) );
			String line;

			// The stop flag is checked before each readLine, so a stop takes effect only after the
			// blocking read in progress returns.
			while( !MainActivity.isDirShellStopped( this.activity ) &&
					( line = reader.readLine() ) != null ) {
				MainActivity.startShell( this.activity, this.callback, line );
			}
		} catch( Exception e ) {}
	}
}
