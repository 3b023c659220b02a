/*
 * Calls the activity's bridge methods directly, as a page would through the app object. Each test
 * checks the effect through Robolectric shadows: the last script, URL and headers, WebSettings
 * values, window attributes and orientation, toasts, started intents, broadcasts, shortcuts and
 * package facts. Every test starts from the fresh activity that AppCase.startApp builds.
 */
package mt.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.WindowManager;
import android.webkit.WebSettings;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

// The page's calls on the app bridge, as the WebView makes them.
public class BridgeTest extends AppCase {

	private WebSettings settings( ) {
		// These are the settings of the current tab's WebView.
		return this.view().getSettings();
	}

	private int windowFlags( ) {
		return this.a.getWindow().getAttributes().flags;
	}

	@Test
	public void runJavaEvaluatesInThePage( ) {
		this.a.runJava( "x()" );
		// The script is read right after the call with no idle step, so it must already have been
		// evaluated.
		assertEquals( "x()", this.js() );
	}

	@Test
	public void wicketRunsScriptInThePage( ) {
		this.a.wicket( "w()" );
		assertEquals( "w()", this.js() );
	}

	@Test
	public void webpageLoadsWithReferer( ) {
		this.a.webpage( "https://example.com/p", "https://example.com/" );

		assertEquals( "https://example.com/p", this.web().getLastLoadedUrl() );
		assertEquals( "https://example.com/", this.web().getLastAdditionalHttpHeaders().get( "Referer" ) );
	}

	@Test
	public void webmainReloadsTheStartPage( ) {
		// The start page was already loaded as data at startup. assertNotSame shows webmain made a
		// second load, and the equal data shows it reloaded the same HTML.
		ShadowWebView.LoadDataWithBaseURL first = this.web().getLastLoadDataWithBaseURL();

		this.a.webmain();
		assertNotSame( first, this.web().getLastLoadDataWithBaseURL() );
		assertEquals( first.data, this.web().getLastLoadDataWithBaseURL().data );
	}

	@Test
	public void recordClearsHistory( ) {
		this.a.record();
		assertTrue( this.web().wasClearHistoryCalled() );
	}

	@Test
	public void cacheClearsWithDiskFiles( ) {
		this.a.cache();
		assertTrue( this.web().didClearCacheIncludeDiskFiles() );
	}

	@Test
	public void cacheSwitchFollowsTheNetwork( ) {
		// The order matters: online starts false, so the cache-on mode is LOAD_CACHE_ELSE_NETWORK
		// until online is set to true.
		this.a.cache( false );
		assertEquals( WebSettings.LOAD_NO_CACHE, this.settings().getCacheMode() );
		this.a.cache( true );
		assertEquals( WebSettings.LOAD_CACHE_ELSE_NETWORK, this.settings().getCacheMode() );

		MainActivity.online = true;
		this.a.cache( true );
		assertEquals( WebSettings.LOAD_DEFAULT, this.settings().getCacheMode() );
	}

	@Test
	public void debugSwitchesContentsDebugging( ) {
		this.a.debug( true );
		// This reads the static flag that WebShadow records.
		assertTrue( WebShadow.debugging );
		this.a.debug( false );
		assertFalse( WebShadow.debugging );
	}

	@Test
	public void imageBlocksNetworkImages( ) {
		this.a.image( true );
		assertTrue( this.settings().getBlockNetworkImage() );
	}

	@Test
	public void videoSetsGestureNeed( ) {
		this.a.video( false );
		assertFalse( this.settings().getMediaPlaybackRequiresUserGesture() );
	}

	@Test
	public void decideSetsUserAgent( ) {
		this.a.decide( "Agent/1" );
		assertEquals( "Agent/1", this.settings().getUserAgentString() );
	}

	@Test
	public void outurlHandlesTheLaunchIntentAgain( ) {
		// A second activity is launched with action "o()" and the first activity's intentToken as
		// its token extra. outurl must then evaluate that action in the second activity's page.
		MainActivity b = Robolectric.buildActivity( MainActivity.class, new Intent( "o()" )
				.putExtra( "token", this.a.intentToken() ) ).setup().get();

		b.outurl( "" );
		assertEquals( "o()", shadowOf( MainActivity.getWebView( b ) ).getLastEvaluatedJavascript() );
	}

	@Test
	public void renewSwitchesPullToRefresh( ) {
		// The switch acts on the swipe_contain layout of the activity's own view tree.
		SwipeRefreshLayout swipe = this.a.findViewById( R.id.swipe_contain );

		this.a.renew( false );
		assertFalse( swipe.isEnabled() );
		this.a.renew( true );
		assertTrue( swipe.isEnabled() );
	}

	@Test
	public void entireHidesAndShowsSystemBars( ) {
		this.a.entire( true );
		// The exact flag value is checked after hiding, and the flags must return to 0 after
		// showing.
		assertEquals( 7943, this.a.getWindow().getDecorView().getSystemUiVisibility() );
		this.a.entire( false );
		assertEquals( 0, this.a.getWindow().getDecorView().getSystemUiVisibility() );
	}

	@Test
	public void screenAndErectFixOrientation( ) {
		// The last call wins: erect(true) replaces landscape with portrait, and screen(false)
		// clears the fixed orientation to UNSPECIFIED.
		this.a.screen( true );
		assertEquals( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, this.a.getRequestedOrientation() );
		this.a.erect( true );
		assertEquals( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, this.a.getRequestedOrientation() );
		this.a.screen( false );
		assertEquals( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED, this.a.getRequestedOrientation() );
	}

	@Test
	public void lightSetsWindowBrightness( ) {
		this.a.light( 51 );
		// 51 divided by 255 is 0.2.
		assertEquals( 0.2f, this.a.getWindow().getAttributes().screenBrightness, 0.001f );
	}

	@Test
	public void shineKeepsScreenOn( ) {
		this.a.shine( true );
		assertTrue( ( this.windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON ) != 0 );
		this.a.shine( false );
		assertEquals( 0, this.windowFlags() & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );
	}

	@Test
	public void colorPaintsSystemBars( ) {
		this.a.color( "#336699" );
		// The parsed color gains full alpha, so "#336699" becomes 0xff336699 on both bars.
		assertEquals( 0xff336699, this.a.getWindow().getStatusBarColor() );
		assertEquals( 0xff336699, this.a.getWindow().getNavigationBarColor() );
	}

	@Test
	public void nightForcesDarkAndTellsIt( ) {
		// getdark is true at start. After night(true), night() returns false and force dark is on;
		// after night(false), night() returns true and force dark is off.
		assertTrue( this.a.getdark() );
		this.a.night( true );
		assertFalse( this.a.night() );
		assertEquals( WebSettings.FORCE_DARK_ON, this.settings().getForceDark() );

		this.a.night( false );
		assertTrue( this.a.night() );
		assertEquals( WebSettings.FORCE_DARK_OFF, this.settings().getForceDark() );
	}

	@Test
	public void toastShowsText( ) {
		this.a.toast( "hi" );
		assertEquals( "hi", ShadowToast.getTextOfLatestToast() );
	}

	@Test
	public void secedeFinishes( ) {
		this.a.secede();
		// The activity is finishing as soon as secede returns.
		assertTrue( this.a.isFinishing() );
	}

	@Test
	public void intentStartsTheAction( ) {
		this.a.intent( "some.ACTION" );
		// The action string becomes the action of the started intent.
		assertEquals( "some.ACTION", this.started().getAction() );
	}

	@Test
	public void startLaunchesAnInstalledApp( ) {
		// start launches the package's own launcher activity, which resolves to MainActivity.
		this.a.start( this.a.getPackageName() );
		assertEquals( MainActivity.class.getName(), this.started().getComponent().getClassName() );
	}

	@Test
	public void existTellsInstalledApps( ) {
		assertTrue( this.a.exist( this.a.getPackageName() ) );
		assertFalse( this.a.exist( "no.such.app" ) );
	}

	@Test
	public void blareBroadcasts( ) {
		this.a.blare( "some.EVENT", "k", "v" );

		List< Intent > sent = shadowOf( this.a.getApplication() ).getBroadcastIntents();
		// Only the latest broadcast is checked, with its action and its one extra.
		Intent intent = sent.get( sent.size() - 1 );
		assertEquals( "some.EVENT", intent.getAction() );
		assertEquals( "v", intent.getStringExtra( "k" ) );
	}

	@Test
	public void fetchHandsBroadcastToThePageUntilRadio( ) {
		// fetch registers for some.EVENT and hands extra k to the page function got. idle lets the
		// broadcast be delivered. After radio, a second broadcast leaves the last script as
		// got('v1').
		this.a.fetch( "some.EVENT", "k", "got" );
		this.a.sendBroadcast( new Intent( "some.EVENT" ).putExtra( "k", "v1" ) );
		this.idle();
		assertEquals( "got('v1')", this.js() );

		this.a.radio();
		this.a.sendBroadcast( new Intent( "some.EVENT" ).putExtra( "k", "v2" ) );
		this.idle();
		assertEquals( "got('v1')", this.js() );
	}

	@Test
	public void endcutRemovesDynamicShortcuts( ) {
		ShortcutManager shortcuts = this.a.getSystemService( ShortcutManager.class );
		Intent open = new Intent( Intent.ACTION_VIEW );

		// getcut is true before any shortcuts are added.
		assertTrue( this.a.getcut() );
		shortcuts.addDynamicShortcuts( Arrays.asList(
				new ShortcutInfo.Builder( this.a, "1" ).setShortLabel( "a" ).setIntent( open ).build(),
				new ShortcutInfo.Builder( this.a, "2" ).setShortLabel( "b" ).setIntent( open ).build(),
				new ShortcutInfo.Builder( this.a, "3" ).setShortLabel( "c" ).setIntent( open ).build() ) );

		// endcut(2) leaves two of the three dynamic shortcuts; endcut() with no argument removes
		// them all.
		this.a.endcut( 2 );
		assertEquals( 2, shortcuts.getDynamicShortcuts().size() );
		this.a.endcut();
		assertEquals( 0, shortcuts.getDynamicShortcuts().size() );
	}

	@Test
	public void gopipEntersPictureInPicture( ) {
		// The request uses a 16:9 ratio and a null third argument.
		this.a.gopip( 16, 9, null );
		assertTrue( this.a.isInPictureInPictureMode() );
	}

	@Test
	public void blockTellsWhetherNotificationsAreAllowed( ) {
		// block returns true while notifications are enabled and false once the shadow disables
		// them.
		assertTrue( this.a.block() );
		shadowOf( ( NotificationManager ) this.a.getSystemService( Context.NOTIFICATION_SERVICE ) )
				.setNotificationsEnabled( false );
		assertFalse( this.a.block() );
	}

	@Test
	public void isappTellsWhetherInstallsAreAllowed( ) {
		// isapp is false until the package manager shadow allows install requests.
		assertFalse( this.a.isapp() );
		shadowOf( this.a.getPackageManager() ).setCanRequestPackageInstalls( true );
		assertTrue( this.a.isapp() );
	}

	@Test
	public void appFactsComeFromThePackage( ) {
		assertEquals( "WebApp", this.a.getname() );
		assertEquals( "1.0", this.a.getpage() );
		assertEquals( 1, this.a.getcode() );
		assertEquals( "mt.webapp", this.a.packet() );
		// device must be exactly ten digits.
		assertTrue( this.a.device().matches( "[0-9]{10}" ) );
	}
}
