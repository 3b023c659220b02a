/*
 * Checks the activity's bridge calls for saved values, app folders, file reading, writing and
 * deletion, and the shell, all through the activity that AppCase supplies as a. The file helper
 * writes real files into the app's files folder, and stayfile, gainfile and gainsize then read
 * them back. The same calls aimed at the cache folder are checked to return null or change
 * nothing. The shell tests start a command and then poll, because its output and its process only
 * appear after the call has returned.
 */
package mt.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

// The bridge's settings, files and shell, with their error paths.
public class FileTest extends AppCase {

	/**
	 * Writes the text as UTF-8 under the files folder and returns the file. Missing parent folders
	 * are created first, because Files.write fails when the parent is absent, so nested names such
	 * as tree/sub/two.txt work.
	 */
	private File file( String name, String text ) throws Exception {
		File file = new File( this.a.getFilesDir(), name );

		file.getParentFile().mkdirs();
		Files.write( file.toPath(), text.getBytes( "UTF-8" ) );

		return file;
	}

	@Test
	public void savedStringsAndSwitchesComeBack( ) {
		// Strings and booleans are stored under keys. Each getter takes a default that comes back
		// when the key was never stored, as the lookup of other shows.
		this.a.putsave( "name", "value" );
		this.a.putinto( "on", true );

		assertEquals( "value", this.a.getsave( "name", "none" ) );
		assertEquals( "none", this.a.getsave( "other", "none" ) );
		assertTrue( this.a.getinto( "on", false ) );
	}

	@Test
	public void editorRemovesOneKeyOrAll( ) {
		this.a.putsave( "a", "1" );
		this.a.putsave( "b", "2" );

		// editor with a key removes only that key, so b survives; editor with no arguments clears
		// every saved key, so b is gone afterwards.
		this.a.editor( "a" );
		assertNull( this.a.getsave( "a", null ) );
		assertEquals( "2", this.a.getsave( "b", null ) );

		this.a.editor();
		assertNull( this.a.getsave( "b", null ) );
	}

	@Test
	public void dirsNameTheAppsFolders( ) {
		// Each of the three getters returns an absolute path: shared storage, the app's external
		// files folder and its internal files folder, in that order.
		assertEquals( Environment.getExternalStorageDirectory().getAbsolutePath(), this.a.getdira() );
		assertEquals( this.a.getExternalFilesDir( null ).getAbsolutePath(), this.a.getdirb() );
		assertEquals( this.a.getFilesDir().getAbsolutePath(), this.a.getdirc() );
	}

	@Test
	public void fileIsReadAsBase64WithItsSize( ) throws Exception {
		// "hi!" is three UTF-8 bytes, so gainsize gives 3 and gainfile gives four Base64
		// characters, since three bytes make exactly one group with no padding.
		String path = this.file( "a.txt", "hi!" ).getPath();

		assertTrue( this.a.stayfile( path ) );
		assertEquals( "aGkh", this.a.gainfile( path ) );
		assertEquals( 3, this.a.gainsize( path ) );

		// The same bytes written under the cache folder exist on disk, yet gainfile returns null
		// for that path.
		File cached = new File( this.a.getCacheDir(), "a.txt" );
		Files.write( cached.toPath(), "hi!".getBytes( "UTF-8" ) );
		assertNull( this.a.gainfile( cached.getPath() ) );
	}

	@Test
	public void missingFileOrFolderGivesNoContentOrSize( ) {
		String missing = new File( this.a.getFilesDir(), "missing" ).getPath();

		assertFalse( this.a.stayfile( missing ) );
		assertNull( this.a.gainfile( missing ) );
		// gainsize gives -1 both for a missing path and for a folder, so -1 means no readable file
		// rather than zero bytes.
		assertEquals( -1, this.a.gainsize( missing ) );
		assertEquals( -1, this.a.gainsize( this.a.getFilesDir().getPath() ) );
	}

	@Test
	public void savefileWithoutDataMakesFolder( ) {
		File folder = new File( this.a.getFilesDir(), "x/y" );

		// With null data, savefile creates the folder, including its missing parent x. The same
		// call under the cache folder creates nothing.
		this.a.savefile( folder.getPath(), null );
		assertTrue( folder.isDirectory() );

		File cached = new File( this.a.getCacheDir(), "x" );
		this.a.savefile( cached.getPath(), null );
		assertFalse( cached.exists() );
	}

	@Test
	public void awayfileDeletesFileOrWholeFolder( ) throws Exception {
		File single = this.file( "one.txt", "1" );
		File nested = this.file( "tree/sub/two.txt", "2" );

		// awayfile removes a single file, and for a folder it removes the folder with everything
		// inside it. The check is on tree itself, the grandparent of two.txt.
		this.a.awayfile( single.getPath() );
		assertFalse( single.exists() );

		this.a.awayfile( new File( this.a.getFilesDir(), "tree" ).getPath() );
		assertFalse( nested.getParentFile().getParentFile().exists() );

		// Under the cache folder awayfile leaves the file in place.
		File cached = new File( this.a.getCacheDir(), "one.txt" );
		Files.write( cached.toPath(), "1".getBytes( "UTF-8" ) );
		this.a.awayfile( cached.getPath() );
		assertTrue( cached.exists() );
	}

	@Test
	public void setshellHandsOutputLinesToTheCallback( ) throws Exception {
		// Each line the command prints is handed to the page as a call to the named function, so
		// after the second line the last script is out('two').
		this.a.setshell( "out", "echo one; echo two" );

		// Output arrives later, so the loop polls up to 100 times at 50 ms, about five seconds,
		// and runs idle each time until the last line shows up.
		for( int i = 0; i < 100 && !"out('two')".equals( this.js() ); i++ ) {
			Thread.sleep( 50 );
			this.idle();
		}
		assertEquals( "out('two')", this.js() );
	}

	@Test
	public void setshellWithoutArgumentsStopsTheCommand( ) throws Exception {
		this.a.setshell( "out", "sleep 30" );

		Process process = null;
		// getShellProcess stays null until the command has started, so the loop waits up to about
		// five seconds for it.
		for( int i = 0; i < 100 && process == null; i++ ) {
			Thread.sleep( 50 );
			process = MainActivity.getShellProcess( this.a );
		}
		// setshell with no arguments stops the running command, and waitFor returning true within
		// 5 s shows the 30-second sleep was cut short.
		this.a.setshell();
		assertTrue( process.waitFor( 5, TimeUnit.SECONDS ) );
	}

	@Test
	public void hexDecodeTakesOnlyWholeHexPairs( ) {
		// Each pair of hex digits becomes one character. An odd count of digits, such as three, or
		// a non-hex digit gives null.
		assertEquals( "hi", MainActivity.hexDecode( "6869" ) );
		assertNull( MainActivity.hexDecode( "686" ) );
		assertNull( MainActivity.hexDecode( "zz" ) );
	}
}
