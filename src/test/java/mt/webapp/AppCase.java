/*
 * Base for the Robolectric tests. Before each test it resets document.apkEnabled and
 * MainActivity.online, then builds and sets up a fresh MainActivity. Helpers reach the current
 * WebView, the shadow's record of scripts, loads and clients, started intents, and the main
 * looper. WebShadow keeps the long-press listener and the static debugging switch so tests can
 * read them.
 */
package mt.webapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowWebView;

// The app as Robolectric starts it, and the views the tests read it through.
@RunWith( RobolectricTestRunner.class )
@Config( shadows = AppCase.WebShadow.class )
public abstract class AppCase {

	// Robolectric's WebView drops the long-press listener and the debugging switch; this keeps both.
	@Implements( WebView.class )
	public static class WebShadow extends ShadowWebView {
		/**
		 * Static, to match the static WebView method it records.
		 */
		static boolean debugging;

		/**
		 * Kept so that tests can read back and call the listener WebTab installs.
		 */
		View.OnLongClickListener longClick;

		@Implementation
		public static void setWebContentsDebuggingEnabled( boolean enabled ) {
			debugging = enabled;
		}

		@Implementation
		protected void setOnLongClickListener( View.OnLongClickListener listener ) {
			this.longClick = listener;
		}
	}

	protected ActivityController< MainActivity > controller;

	protected MainActivity a;

	@Before
	public void startApp( ) {
		// The statics are reset before the activity is built, so every test starts from the same
		// flags; online false is why BridgeTest sees LOAD_CACHE_ELSE_NETWORK first.
		document.apkEnabled = true;
		MainActivity.online = false;
		// setup drives the activity through create, start and resume, so tabs and clients exist
		// when a test begins.
		this.controller = Robolectric.buildActivity( MainActivity.class ).setup();
		this.a = this.controller.get();
	}

	protected WebView view( ) {
		// Looked up on every call, so after a popup adds a tab this returns the new tab's view.
		return MainActivity.getWebView( this.a );
	}

	protected WebShadow web( ) {
		return ( WebShadow ) shadowOf( this.view() );
	}

	protected String js( ) {
		// Only the most recent script is kept, so a test reads it straight after the call it
		// checks.
		return this.web().getLastEvaluatedJavascript();
	}

	protected WebViewClient client( ) {
		return this.web().getWebViewClient();
	}

	protected WebChromeClient chrome( ) {
		return this.web().getWebChromeClient();
	}

	protected Intent started( ) {
		// Each call takes the next intent from the shadow's queue of started activities.
		return shadowOf( this.a ).getNextStartedActivity();
	}

	// window.open from the page: the chrome client is asked for a new window
	protected Message openWindow( ) {
		// Builds the Message a real WebView would send for window.open, carrying an empty
		// WebViewTransport. After onCreateWindow, that transport holds the new tab's WebView if
		// one was made.
		WebView opener = this.view();
		Message message = Message.obtain( new Handler( Looper.getMainLooper() ), 0,
				opener.new WebViewTransport() );

		this.chrome().onCreateWindow( opener, false, true, message );

		return message;
	}

	protected void idle( ) {
		// Runs the tasks waiting on the main looper, such as broadcast deliveries.
		shadowOf( Looper.getMainLooper() ).idle();
	}
}
