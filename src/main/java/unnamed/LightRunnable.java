/*
 * Sets this window's screen brightness from an integer level.
 */
package unnamed;

import android.view.Window;
import android.view.WindowManager;

import mt.webapp.MainActivity;

// 窗口亮度 0-255
public class LightRunnable implements Runnable {

	private MainActivity activity;

	private int level;

	public LightRunnable( MainActivity activity, int level ) {
		this.activity = activity;
		this.level = level;
	}

	@Override
	public void run( ) {
		Window window = this.activity.getWindow();
		WindowManager.LayoutParams attributes = window.getAttributes();

		// The window holds a fraction, so the level is divided by 255: 51 gives 0.2 and 255 gives
		// 1.0.
		attributes.screenBrightness = this.level / 255f;
		// Editing the attributes object has no effect until it is set back on the window.
		window.setAttributes( attributes );
	}
}
