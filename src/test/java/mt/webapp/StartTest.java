/*
 * Checks what MainActivity sets up when created: the first tab in the tab container, the bridge,
 * the start page, the meta-data switch that copies assets and changes the window, and the running
 * of intent actions.
 */
package mt.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.widget.FrameLayout;

import java.io.File;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartTest extends AppCase {

	@Test
	public void startShowsFirstTabWithBridgeAndStartPage( ) {
		// The current WebView is the first child of the webView frame, its interface named app is
		// the activity, and the start page came through loadDataWithBaseURL.
		FrameLayout tabs = this.a.findViewById( R.id.webView );

		assertSame( this.view(), tabs.getChildAt( 0 ) );
		assertSame( this.a, this.web().getJavascriptInterface( "app" ) );
		assertNotNull( this.web().getLastLoadDataWithBaseURL() );
	}

	@Test
	public void emptyMetaValueCopiesAssetsAndGoesFullScreenLandscape( ) throws Exception {
		// The meta-data entry is added to the package info before a second activity is built, so
		// that activity's startup sees it. Every top-level asset must then exist as a file in the
		// files folder. The window must also carry the expected system UI value and request
		// landscape.
		shadowOf( this.a.getPackageManager() ).getInternalMutablePackageInfo( this.a.getPackageName() )
				.applicationInfo.metaData.putString( "", "" );
		MainActivity b = Robolectric.buildActivity( MainActivity.class ).setup().get();

		for( String name : b.getAssets().list( "" ) ) {
			assertTrue( name, new File( b.getFilesDir(), name ).isFile() );
		}
		assertEquals( 7943, b.getWindow().getDecorView().getSystemUiVisibility() );
		assertEquals( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, b.getRequestedOrientation() );
	}

	@Test
	public void newIntentRunsItsActionInThePage( ) {
		// An intent's action runs as page script only when its token extra matches intentToken;
		// without the token nothing runs.
		this.controller.newIntent( new Intent( "go()" ) );
		assertNull( this.js() );

		this.controller.newIntent( new Intent( "go()" ).putExtra( "token", this.a.intentToken() ) );
		assertEquals( "go()", this.js() );
	}
}
