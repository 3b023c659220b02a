/*
 * Exercises the page client, chrome client, long-press listener, swipe layout and download
 * listener that the activity installs, by calling their callbacks directly with made-up page
 * events. Each test first changes a setting through a bridge call such as script, circle, hidden,
 * unfold, forbid, direct or setapk. It then reads the effect from the WebView shadow, the window
 * or the next started activity. Several settings only take effect on page finish, so those tests
 * call finished after changing them.
 */
package mt.webapp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

// What the WebView's clients do on page events, and the download listener's choices.
public class PageTest extends AppCase {

	/**
	 * The pull-to-refresh layout from the activity's layout; its refreshing state and private
	 * listener are checked below.
	 */
	private SwipeRefreshLayout swipe( ) {
		return this.a.findViewById( R.id.swipe_contain );
	}

	/**
	 * Fires page-finished for the current WebView, which is where the page and lasting scripts run
	 * and the scroll-bar and zoom settings are applied.
	 */
	private void finished( ) {
		this.client().onPageFinished( this.view(), "http://example.com/" );
	}

	@Test
	public void pageScriptRunsWhenPageFinishes( ) {
		this.a.script( "s()" );
		this.finished();

		assertEquals( "s()", this.js() );
	}

	@Test
	public void lastingScriptRunsWhenPageFinishes( ) {
		this.a.lasting( "l()" );
		this.finished();

		assertEquals( "l()", this.js() );
	}

	@Test
	public void errorScriptRunsOnLoadError( ) {
		this.a.error( "e()" );
		// The error code and description are sample arguments; only the running of the error
		// script is checked.
		this.client().onReceivedError( this.view(), -2, "lookup", "http://example.com/" );

		assertEquals( "e()", this.js() );
	}

	@Test
	public void refreshCircleShowsWhileLoadingUnlessTurnedOff( ) {
		// The circle turns on when a page starts and off when it finishes. After circle(false),
		// the next start leaves it off.
		this.client().onPageStarted( this.view(), "http://example.com/", null );
		assertTrue( this.swipe().isRefreshing() );
		this.finished();
		assertFalse( this.swipe().isRefreshing() );

		this.a.circle( false );
		this.client().onPageStarted( this.view(), "http://example.com/", null );
		assertFalse( this.swipe().isRefreshing() );
	}

	@Test
	public void scrollBarsHiddenOnlyWhenAsked( ) {
		// hidden(false) keeps the vertical scroll bar and hidden(true) removes it, each applied at
		// the next page finish.
		this.a.hidden( false );
		this.finished();
		assertTrue( this.view().isVerticalScrollBarEnabled() );

		this.a.hidden( true );
		this.finished();
		assertFalse( this.view().isVerticalScrollBarEnabled() );
	}

	@Test
	public void zoomOnlyWhenUnfolded( ) {
		// unfold(false) must leave built-in zoom off, and unfold(true) turns it on at the next
		// finish.
		this.view().getSettings().setBuiltInZoomControls( false ); // a real WebView's default
		this.a.unfold( false );
		this.finished();
		assertFalse( this.view().getSettings().getBuiltInZoomControls() );

		this.a.unfold( true );
		this.finished();
		assertTrue( this.view().getSettings().getBuiltInZoomControls() );
	}

	@Test
	public void longPressIsEatenUnlessAllowed( ) {
		// The long-press listener returns true, eating the press, until forbid(false) makes it
		// return false so the WebView handles it.
		assertTrue( this.web().longClick.onLongClick( this.view() ) );
		this.a.forbid( false );
		assertFalse( this.web().longClick.onLongClick( this.view() ) );
	}

	@Test
	public void linksLoadInPlaceAndOtherSchemesOpenOutsideWhenDirect( ) {
		// An https link is loaded into the same WebView and reported as handled. A tel: link is
		// handed to an outside activity as ACTION_VIEW. After direct(false) the tel: link is still
		// reported as handled, but no activity starts.
		assertTrue( this.client().shouldOverrideUrlLoading( this.view(), "https://example.com/a" ) );
		assertEquals( "https://example.com/a", this.web().getLastLoadedUrl() );

		this.client().shouldOverrideUrlLoading( this.view(), "tel:123" );
		Intent intent = this.started();
		assertEquals( Intent.ACTION_VIEW, intent.getAction() );
		assertEquals( "tel:123", intent.getDataString() );

		this.a.direct( false );
		assertTrue( this.client().shouldOverrideUrlLoading( this.view(), "tel:123" ) );
		assertNull( this.started() );
	}

	@Test
	public void fullScreenVideoCoversTheWindowAndComesBack( ) {
		View video = new View( this.a );
		ViewGroup decor = ( ViewGroup ) this.a.getWindow().getDecorView();
		// The child count is kept so the test can find the container added for the video at that
		// index and check that it is removed again.
		int views = decor.getChildCount();

		this.chrome().onShowCustomView( video, ( ) -> { } );
		// The video becomes the first child of a container appended to the decor view, the WebView
		// is hidden and the fullscreen flag is set. Hiding the custom view undoes all three.
		assertSame( video, ( ( ViewGroup ) decor.getChildAt( views ) ).getChildAt( 0 ) );
		assertEquals( View.GONE, this.view().getVisibility() );
		assertTrue( ( this.a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN ) != 0 );

		this.chrome().onHideCustomView();
		assertEquals( views, decor.getChildCount() );
		assertEquals( View.VISIBLE, this.view().getVisibility() );
		assertEquals( 0, this.a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN );
	}

	// Robolectric's WebView has no parser of the chooser's result; this one does what the framework's does.
	@Implements( WebChromeClient.FileChooserParams.class )
	public static class ChooserShadow {
		/**
		 * Gives the chosen URI as a one-element array only on RESULT_OK with data present; any
		 * other code, or null data, gives null.
		 */
		@Implementation
		public static Uri[] parseResult( int resultCode, Intent data ) {
			return resultCode == Activity.RESULT_OK && data != null ? new Uri[]{ data.getData() } : null;
		}
	}

	@Test
	@Config( shadows = ChooserShadow.class )
	public void fileChooserResultReachesThePage( ) {
		// One-element arrays let the lambdas store results that the test reads afterwards.
		final Uri[][] chosen = { null };
		final Intent pick = new Intent( Intent.ACTION_GET_CONTENT );

		// The params return a fixed intent so the test can check that onShowFileChooser starts
		// exactly that intent for a result.
		this.chrome().onShowFileChooser( this.view(), value -> chosen[ 0 ] = value, new WebChromeClient.FileChooserParams() {
			public int getMode( ) { return MODE_OPEN; }
			public String[] getAcceptTypes( ) { return new String[ 0 ]; }
			public boolean isCaptureEnabled( ) { return false; }
			public CharSequence getTitle( ) { return null; }
			public String getFilenameHint( ) { return null; }
			public Intent createIntent( ) { return pick; }
		} );
		ShadowActivity.IntentForResult request = shadowOf( this.a ).getNextStartedActivityForResult();
		assertSame( pick, request.intent );

		Uri file = Uri.parse( "content://files/1" );
		// An OK result carrying a content URI, fed back to the activity, must reach the page's
		// callback as a one-element array through parseResult.
		shadowOf( this.a ).receiveResult( pick, Activity.RESULT_OK, new Intent().setData( file ) );
		assertArrayEquals( new Uri[]{ file }, chosen[ 0 ] );
	}

	@Test
	public void pullToRefreshReloads( ) throws Exception {
		// The refresh listener is private in SwipeRefreshLayout, so reflection reads mListener and
		// calls it as a pull would. It must reload the WebView once.
		Field listener = SwipeRefreshLayout.class.getDeclaredField( "mListener" );

		listener.setAccessible( true );
		( ( SwipeRefreshLayout.OnRefreshListener ) listener.get( this.swipe() ) ).onRefresh();

		assertEquals( 1, this.web().getReloadInvocations() );
	}

	@Test
	@GraphicsMode( GraphicsMode.Mode.NATIVE )
	public void barTakesTheColourOfTheTopAfterLoad( ) {
		// NATIVE graphics mode makes Robolectric really draw, so the page's colour can be read.
		// The main looper is advanced 200 ms so work posted after the finish runs before the
		// checks.
		this.finished();
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 200 ) );

		// The status bar must end opaque white, and the decor view's system UI visibility must
		// equal the fixed value expected here.
		assertEquals( 0xffffffff, this.a.getWindow().getStatusBarColor() );
		assertEquals( 8208, this.a.getWindow().getDecorView().getSystemUiVisibility() );
	}

	@Test
	public void downloadsOpenOutsideButApksOnlyWhenAllowed( ) {
		DownloadListener downloads = this.web().getDownloadListener();

		// An ordinary download opens its URL outside the app. With setapk(false), an APK named by
		// its .apk ending or marked by the package-archive MIME type starts nothing, and
		// setapk(true) lets it open again.
		downloads.onDownloadStart( "http://example.com/a.zip", "", "", "application/zip", 1 );
		assertEquals( "http://example.com/a.zip", this.started().getDataString() );

		this.a.setapk( false );
		downloads.onDownloadStart( "http://example.com/a.apk", "", "", "", 1 );
		downloads.onDownloadStart( "http://example.com/get", "", "", "application/vnd.android.package-archive", 1 );
		assertNull( this.started() );

		this.a.setapk( true );
		downloads.onDownloadStart( "http://example.com/a.apk", "", "", "", 1 );
		assertEquals( "http://example.com/a.apk", this.started().getDataString() );
	}
}
