/*
 * Checks opening a tab through a window-open request and closing tabs through the chrome client
 * and closeTab, including what is left when the last tab closes.
 */
package mt.webapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Message;
import android.webkit.WebView;
import android.widget.FrameLayout;

import org.junit.Test;

public class TabTest extends AppCase {

	@Test
	public void windowOpenAddsTabWithBridgeAndClosingItReturns( ) {
		WebView first = this.view();
		// openWindow returns the message given to onCreateWindow. Its transport must carry the new
		// current WebView, which gets the app interface and has been resumed.
		Message message = this.openWindow();
		WebView second = this.view();

		assertNotSame( first, second );
		assertSame( second, ( ( WebView.WebViewTransport ) message.obj ).getWebView() );
		assertSame( this.a, this.web().getJavascriptInterface( "app" ) );
		assertTrue( this.web().wasOnResumeCalled() );

		// Closing the second window makes the first current again and leaves one tab.
		this.chrome().onCloseWindow( second );
		assertSame( first, this.view() );
		assertEquals( 1, MainActivity.getWebTabs( this.a ).size() );
	}

	@Test
	public void closingTheOnlyTabOpensAFreshOne( ) {
		WebView first = this.view();
		FrameLayout tabs = this.a.findViewById( R.id.webView );

		// closeTab(1) with only one tab leaves the first tab in place. closeTab(0) swaps in a new
		// WebView as the only child, so closing the last tab still leaves one.
		this.a.closeTab( 1 );
		assertSame( first, this.view() );

		this.a.closeTab( 0 );
		assertNotSame( first, this.view() );
		assertSame( this.view(), tabs.getChildAt( 0 ) );
		assertEquals( 1, tabs.getChildCount() );
	}
}
