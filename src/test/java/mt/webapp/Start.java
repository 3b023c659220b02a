/*
 * Launches MainActivity through its full setup under Robolectric and prints the app name, the
 * first page and whether the JavaScript interface named app is the activity itself. The page is
 * the last loaded URL, or, when there is none, the data and base URL of the last
 * loadDataWithBaseURL call.
 */
package mt.webapp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

// The host's part: starts the app under Robolectric and prints what it shows.
@RunWith( RobolectricTestRunner.class )
public class Start {

	@Test
	public void start( ) {
		MainActivity activity = Robolectric.buildActivity( MainActivity.class ).setup().get();
		ShadowWebView web = Shadows.shadowOf( MainActivity.getWebView( activity ) );
		ShadowWebView.LoadDataWithBaseURL data = web.getLastLoadDataWithBaseURL();
		String page = web.getLastLoadedUrl() != null ? web.getLastLoadedUrl() :
				"data \"" + data.data + "\" on base URL \"" + data.baseUrl + "\"";

		System.out.println( "app: " + activity.getname() );
		System.out.println( "page: " + page );
		System.out.println( "bridge: " + ( web.getJavascriptInterface( "app" ) == activity ? "app" : "none" ) );
	}
}
