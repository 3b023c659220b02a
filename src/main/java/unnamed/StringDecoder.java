/*
 * Stand-in: the app's own string decoder is not part of this project. This one decodes nothing and
 * returns its argument, so every hidden string of MainActivity is "" at run time.
 */
package unnamed;

public class StringDecoder {

	public static String decode( String value ) {
		return value;
	}
}
