/*
 * Builds one tab: a WebView with JavaScript, DOM storage, file access and multiple windows
 * enabled, plus its download, page and chrome clients. Most per-page choices are read live from
 * MainActivity, such as which schemes leave the app, which requests are answered locally, spinner
 * and zoom options, and scripts run after load or on error. The chrome client sends full-screen
 * video and file choosing back to MainActivity. It opens popups by adding a tab whose WebView is
 * handed to the opener, and closes a tab when its page calls window.close.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import mt.webapp.MainActivity;
import mt.webapp.document;

// 一个标签页：它的 WebView 和客户端
public class WebTab {

	private MainActivity activity;

	/**
	 * Each tab owns its own WebView; getView is how MainActivity and onCloseWindow find it.
	 */
	private WebView webView;

	public WebTab( Context context, MainActivity activity ) {
		this.activity = activity;
		this.webView = new WebView( context );

		WebSettings settings = this.webView.getSettings();

		settings.setJavaScriptEnabled( true );
		settings.setDomStorageEnabled( true );
		settings.setAllowFileAccess( true );
		// Without multiple-window support, the WebView does not call onCreateWindow for
		// window.open.
		settings.setSupportMultipleWindows( true );
		// The settings are handed to MainActivity before updateCacheMode runs, and
		// CacheSetRunnable later sets cache modes through getWebSettings.
		MainActivity.setWebSettings( activity, settings );
		activity.updateCacheMode();

		this.webView.setOnLongClickListener( new View.OnLongClickListener() {
			@Override
			public boolean onLongClick( View view ) {
				// Returning true consumes the long press, so the WebView starts no selection or
				// context menu of its own.
				return MainActivity.isForbidEnabled( WebTab.this.activity );
			}
		} );
		// Downloads go through document, which handles data: URLs and the package-install switch.
		this.webView.setDownloadListener( new document( activity ) );
		this.webView.setWebViewClient( new TabClient() );
		this.webView.setWebChromeClient( new TabChromeClient() );
	}

	public WebView getView( ) {
		return this.webView;
	}

	/**
	 * Decides where each navigation goes, answers matching requests locally, and runs
	 * MainActivity's page, PiP and error scripts at the matching page events.
	 */
	private class TabClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading( WebView view, String url ) {
			// Lowercasing is only for the scheme test; the URL is loaded or opened unchanged.
			String lower = url.toLowerCase();

			// http and https stay in this WebView. Other schemes such as tel: or intent: go to the
			// system only when isDirectEnabled; otherwise they are dropped.
			if( lower.startsWith( "http://" ) || lower.startsWith( "https://" ) ) {
				view.loadUrl( url );
			} else if( MainActivity.isDirectEnabled( activity ) ) {
				try {
					activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
				} catch( Exception e ) {}
			}

			// Returning true in every branch keeps the WebView from also loading the URL itself.
			return true;
		}

		/**
		 * The WebView calls this on a background thread, not the UI thread.
		 */
		@Override
		public WebResourceResponse shouldInterceptRequest( WebView view, String url ) {
			// When findShieldMatch accepts the URL, the request is answered from memory with the
			// text getMatchedValue returns, sent as UTF-8 text/plain, and the network is not used.
			if( MainActivity.findShieldMatch( activity, url ) ) {
				byte[] data = MainActivity.getMatchedValue( activity ).getBytes( StandardCharsets.UTF_8 );

				return new WebResourceResponse( "text/plain", "UTF-8", new ByteArrayInputStream( data ) );
			}

			// The default result is null, which lets the WebView load the resource normally.
			return super.shouldInterceptRequest( view, url );
		}

		@Override
		public void onPageStarted( WebView view, String url, Bitmap favicon ) {
			super.onPageStarted( view, url, favicon );

			// The spinner is turned on only when the circle option is set, but onPageFinished
			// turns it off every time.
			if( MainActivity.isCircleEnabled( activity ) ) {
				MainActivity.getSwipeRefresh( activity ).setRefreshing( true );
			}
		}

		@Override
		public void onPageFinished( WebView view, String url ) {
			super.onPageFinished( view, url );
			MainActivity.getSwipeRefresh( activity ).setRefreshing( false );

			if( MainActivity.isHiddenEnabled( activity ) ) {
				view.setVerticalScrollBarEnabled( false );
				view.setHorizontalScrollBarEnabled( false );
			}

			// Pinch zoom is enabled while the on-screen zoom buttons stay hidden.
			if( MainActivity.isUnfoldEnabled( activity ) ) {
				WebSettings settings = view.getSettings();

				settings.setSupportZoom( true );
				settings.setBuiltInZoomControls( true );
				settings.setDisplayZoomControls( false );
			}

			// The page script goes through MainActivity.runScript, while the PiP script is
			// evaluated directly in this view.
			String pageScript = MainActivity.getPageScript( activity );

			if( !TextUtils.isEmpty( pageScript ) ) {
				MainActivity.runScript( activity, pageScript );
			}

			String pipScript = MainActivity.getPipScript( activity );

			if( !TextUtils.isEmpty( pipScript ) ) {
				view.evaluateJavascript( pipScript, null );
			}

			// Runs after every finished page, even when no option or script above applied.
			MainActivity.scheduleHide( activity, 200 );
		}

		/**
		 * This older form of onReceivedError is called for errors loading the main page, not for
		 * failing subresources.
		 */
		@Override
		public void onReceivedError( WebView view, int errorCode, String description, String failingUrl ) {
			String errorScript = MainActivity.getErrorScript( activity );

			if( !TextUtils.isEmpty( errorScript ) ) {
				view.evaluateJavascript( errorScript, null );
			}
		}
	}

	/**
	 * Hands full-screen video and file choosing to MainActivity, and turns window.open and
	 * window.close into adding and closing tabs.
	 */
	private class TabChromeClient extends WebChromeClient {

		@Override
		public void onShowCustomView( View view, CustomViewCallback callback ) {
			// MainActivity receives the view and its callback so it can show the video and later
			// tell the WebView that full screen has ended.
			MainActivity.showCustomView( activity, view, callback );
		}

		@Override
		public void onHideCustomView( ) {
			MainActivity.exitCustomView( activity );
		}

		@Override
		public boolean onShowFileChooser( WebView view, ValueCallback< Uri[] > callback,
				FileChooserParams params ) {
			// The callback is stored so that the activity result can be delivered to it. Returning
			// true promises the WebView that the callback will be called.
			MainActivity.setFilePathCallback( activity, callback );
			// getRequestFileChooser supplies the request code that pairs the returned result with
			// this chooser.
			activity.startActivityForResult( params.createIntent(),
					MainActivity.getRequestFileChooser( activity ) );

			return true;
		}

		@Override
		public boolean onCreateWindow( WebView view, boolean isDialog, boolean isUserGesture,
				Message resultMsg ) {
			// Returning false tells the WebView that no window was created, so window.open gets
			// nothing.
			if( !MainActivity.isTabOption( activity ) ) {
				return false;
			}

			// Passing the current count as the index appends the new tab after the existing ones.
			MainActivity.addTab( activity, MainActivity.getWebTabs( activity ).size() );

			// getWebView is read right after addTab and used as the new tab's view.
			WebView newView = MainActivity.getWebView( activity );

			// Popup tabs get the app bridge here, as a separate step after the tab is created.
			new WebBridge( activity, newView );

			// The opener's WebView put a WebViewTransport into the message. Setting the new view
			// on it and then sending the message makes the popup load there; sending first would
			// deliver an empty transport.
			WebView.WebViewTransport transport = ( WebView.WebViewTransport ) resultMsg.obj;

			transport.setWebView( newView );
			resultMsg.sendToTarget();

			return true;
		}

		@Override
		public void onCloseWindow( WebView window ) {
			// Tabs are matched to the closing WebView by identity. Only the first match is closed,
			// and a WebView that no tab owns is ignored.
			List< WebTab > tabs = MainActivity.getWebTabs( activity );

			for( int i = 0; i < tabs.size(); i++ ) {
				if( tabs.get( i ).getView() == window ) {
					activity.closeTab( i );

					return;
				}
			}
		}
	}
}
