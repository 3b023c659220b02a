/*
 * Reports whether the app's notifications are enabled, using NotificationManagerCompat; instances
 * come only from get, which wraps the given context.
 */
package unnamed;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

// 通知是否被允许
public class PermissionHelper {

	private Context context;

	private PermissionHelper( Context context ) {
		this.context = context;
	}

	public static PermissionHelper get( Context context ) {
		return new PermissionHelper( context );
	}

	public boolean check( ) {
		return NotificationManagerCompat.from( this.context ).areNotificationsEnabled();
	}
}
