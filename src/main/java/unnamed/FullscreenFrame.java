/*
 * Black-backed FrameLayout whose onTouchEvent returns true, so touches its children leave
 * unhandled stop here instead of reaching views behind it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.widget.FrameLayout;

// 全屏视频的黑色容器，拦截所有触摸
public class FullscreenFrame extends FrameLayout {

	public FullscreenFrame( Context context ) {
		super( context );
		this.setBackgroundColor( Color.BLACK );
	}

	@Override
	public boolean onTouchEvent( MotionEvent event ) {
		return true;
	}
}
