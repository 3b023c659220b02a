/*
 * Reapplies the stored system UI flags to the decor view whenever a visibility change arrives
 * without SYSTEM_UI_FLAG_FULLSCREEN.
 */
package unnamed;

import android.view.View;

import mt.webapp.MainActivity;

// 系统栏重新出现时再次隐藏
public class VisibilityListener implements View.OnSystemUiVisibilityChangeListener {

	private View decorView;

	private int flags;

	public VisibilityListener( MainActivity activity, View decorView, int flags ) {
		this.decorView = decorView;
		this.flags = flags;
	}

	@Override
	public void onSystemUiVisibilityChange( int visibility ) {
		// A change that still carries the fullscreen flag is ignored, so the flags are set again
		// only when the bars have come back.
		if( ( visibility & View.SYSTEM_UI_FLAG_FULLSCREEN ) == 0 ) {
			this.decorView.setSystemUiVisibility( this.flags );
		}
	}
}
