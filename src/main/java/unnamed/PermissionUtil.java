/*
 * Returns ContextCompat's check for one permission: PERMISSION_GRANTED or PERMISSION_DENIED.
 */
package unnamed;

import android.content.Context;
import android.support.v4.content.ContextCompat;

public class PermissionUtil {

	public static int check( Context context, String permission ) {
		return ContextCompat.checkSelfPermission( context, permission );
	}
}
