/*
 * Stand-in: the app's own cipher for its raw resources is not part of this project. This one decrypts
 * nothing and returns its argument.
 */
package unnamed;

public class Cipher {

	public static String key;

	public static int offset;

	public Cipher( String seed ) {
	}

	public String decrypt( String data ) {
		return data;
	}
}
