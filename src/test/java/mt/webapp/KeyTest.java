/*
 * Drives the back and volume keys through onKeyDown and checks which action each press takes. Each
 * test sets up only the state that makes one step of the back order apply: a custom view, a back
 * script through revert, history through the shadow's setCanGoBack, or a second tab.
 */
package mt.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

// The back key tries, in order: the custom view, the page's back script, history, the tab, leaving.
public class KeyTest extends AppCase {

	private boolean back( ) {
		return this.a.onKeyDown( KeyEvent.KEYCODE_BACK, new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK ) );
	}

	@Test
	public void backLeavesFullScreenViewFirst( ) {
		final boolean[] hidden = { false };

		// A back script is set as well, to prove the custom view comes first: the hide callback
		// runs, the WebView is visible again and no script runs.
		this.a.revert( "r()" );
		this.chrome().onShowCustomView( new View( this.a ), ( ) -> hidden[ 0 ] = true );
		this.back();

		assertTrue( hidden[ 0 ] );
		assertEquals( View.VISIBLE, this.view().getVisibility() );
		assertEquals( null, this.js() );
	}

	@Test
	public void backRunsPageBackScriptBeforeHistory( ) {
		// With history available and a back script set, the script runs and goBack is never
		// called.
		this.web().setCanGoBack( true );
		this.a.revert( "r()" );
		this.back();

		assertEquals( "r()", this.js() );
		assertEquals( 0, this.web().getGoBackInvocations() );
	}

	@Test
	public void backGoesBackInHistory( ) {
		this.web().setCanGoBack( true );
		this.back();

		assertEquals( 1, this.web().getGoBackInvocations() );
	}

	@Test
	public void backClosesSecondTab( ) {
		WebView first = this.view();

		// openWindow makes a new tab current, and back then closes it instead of leaving, so one
		// tab remains.
		this.openWindow();
		assertNotSame( first, this.view() );
		this.back();

		assertSame( first, this.view() );
		assertEquals( 1, MainActivity.getWebTabs( this.a ).size() );
	}

	@Test
	public void backTwiceLeaves( ) {
		// With nothing else to undo, the first back only shows a toast and the second finishes the
		// activity.
		this.back();
		assertFalse( this.a.isFinishing() );
		assertEquals( 1, ShadowToast.shownToastCount() );

		this.back();
		assertTrue( this.a.isFinishing() );
	}

	@Test
	public void volumeKeysRunTheirScriptsOrPassOn( ) {
		KeyEvent event = new KeyEvent( KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP );

		// Without a script the key is passed on (false). volume(true, …) sets the up script and
		// volume(false, …) the down one, after which the key is consumed. The keyCode argument,
		// not the event's own code, selects the script, since the down case reuses the up event.
		assertFalse( this.a.onKeyDown( KeyEvent.KEYCODE_VOLUME_UP, event ) );
		this.a.volume( true, "up()" );
		assertTrue( this.a.onKeyDown( KeyEvent.KEYCODE_VOLUME_UP, event ) );
		assertEquals( "up()", this.js() );

		this.a.volume( false, "down()" );
		assertTrue( this.a.onKeyDown( KeyEvent.KEYCODE_VOLUME_DOWN, event ) );
		assertEquals( "down()", this.js() );
	}
}
