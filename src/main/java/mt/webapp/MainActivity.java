/*
 * Hosts the app's single screen, a web-view shell whose startup settings come from manifest
 * metadata and encrypted raw resources, and whose page can drive the device through the methods
 * marked for JavaScript. onCreate reads the metadata, may copy assets for a local server, sets up
 * views, the cipher and a network receiver, then opens the first tab and loads a URL, a local file
 * or inline HTML. Bridge methods run on a WebView background thread, so they either set fields
 * read later (scripts for back, volume keys, errors and picture-in-picture) or post runnables to
 * the UI thread. Helper classes reach the private state through the static accessors taking the
 * activity.
 */
package mt.webapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AppOpsManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.PictureInPictureParams;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageItemInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.Icon;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Rational;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.JavascriptInterface;
import android.webkit.MimeTypeMap;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.StringDecoder;
import unnamed.RetryDialogListener;
import unnamed.CancelDialogListener;
import unnamed.ServerRunnable;
import unnamed.RunJavaRunnable;
import unnamed.OutUrlRunnable;
import unnamed.ColorRunnable;
import unnamed.CacheClearRunnable;
import unnamed.CacheSetRunnable;
import unnamed.DebugRunnable;
import unnamed.WebMainRunnable;
import unnamed.RecordRunnable;
import unnamed.WebPageRunnable;
import unnamed.WicketRunnable;
import unnamed.EntireRunnable;
import unnamed.RenewRunnable;
import unnamed.LightRunnable;
import unnamed.ShineRunnable;
import unnamed.ShellRunnable;
import unnamed.StartShellRunnable;
import unnamed.SetShellRunnable;
import unnamed.FileSavedRunnable;
import unnamed.SaveErrorRunnable;
import unnamed.ExitDialogListener;
import unnamed.RefreshListener;
import unnamed.VisibilityListener;
import unnamed.HideBarRunnable;
import unnamed.LocalServerTask;
import unnamed.FullscreenFrame;
import unnamed.DownloadReceiver;
import unnamed.WebTab;
import unnamed.PermissionHelper;
import unnamed.WebBridge;
import unnamed.Cipher;
import unnamed.PermissionUtil;

public class MainActivity extends Activity {

	/**
	 * Public static value decoded once when the class loads.
	 */
	public static String presetValue = StringDecoder.decode( "" );

	//网络是否连接
	public static boolean online;

	/**
	 * 主配置
	 */
	private String windowMode;

	/**
	 * Metadata value compared in onCreate against two decoded constants to force landscape or
	 * portrait; any other value leaves orientation to the system.
	 */
	private String orientationMode;

	/**
	 * Raw metadata string read once in onCreate and only handed out through getMetaValueC.
	 */
	private String metaValueC;

	/**
	 * Top bar view that applyBarColor draws into a bitmap to sample a colour when it is given
	 * none.
	 */
	private LinearLayout webBar;

	/**
	 * Metadata value that decides local serving: a positive number starts the native server
	 * process on that port, while one decoded non-numeric value selects LocalServerTask instead.
	 */
	private String serverPort;
	/**
	 * Set only in onCreate; when true, loadStartupUrl maps the startup path into the files
	 * directory and serves it locally instead of loading it as a URL.
	 */
	private boolean useLocalServer;

	/**
	 * Order matters here: window mode and orientation are applied before setContentView, initViews
	 * must run before readRawResource because it creates the cipher used to decrypt, and addTab
	 * must run before WebBridge and loading because it sets webView.
	 */
	@Override	//起点
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		//获得meta值
		windowMode=getMetaData(StringDecoder.decode( "" ));
		orientationMode=getMetaData(StringDecoder.decode( "" ));
		metaValueC=getMetaData(StringDecoder.decode( "" ));

		serverPort=getMetaData(StringDecoder.decode( "" ));

		// A port that parses to a positive number enables local serving; a non-numeric value
		// throws and lands in the catch, where it still enables local serving if it equals one
		// decoded constant. Zero or a negative port leaves useLocalServer false.
		try {
			if(Integer.parseInt(serverPort) > 0) {
				useLocalServer=true;

				startLocalServer();
			}
		} catch( Exception e ) {
			if(serverPort.equals(StringDecoder.decode( "" ))){
				useLocalServer=true;

				startLocalServer();
			}
		}

		// The first matching window mode goes fullscreen through the same bridge method the page
		// uses; the second enters picture-in-picture at a 6:10 aspect ratio with no callback
		// script.
		if(windowMode.equals(StringDecoder.decode( "" ))){

			this.entire(true);

		}else if (windowMode.equals(StringDecoder.decode( "" ))) {

			this.gopip(6,10,null);

		}

		// Orientation goes through the bridge methods screen and erect, so the lock is the same
		// one a page would set.
		if(orientationMode.equals(StringDecoder.decode( "" ))){

			this.screen(true);

		}else if(orientationMode.equals(StringDecoder.decode( "" ))){

			this.erect(true);

		}

		setContentView(R.layout.main);

		webBar = findViewById( R.id.webar );

		// initViews looks up swipe_contain and other views, so it needs the layout inflated first.
		initViews();

		// 读取raw资源
		startupUrl = readRawResource( R.raw.mtsza );
		// Each raw resource goes through readRawResource, which keeps the last line that decrypts,
		// so a resource that fails entirely leaves the field null.
		pageScript = readRawResource(R.raw.mtszb);
		shieldRules = readRawResource( R.raw.mtszc );

		// 动态获取应用名
		try {
			// If the label lookup throws, appName keeps its field initializer, which is the
			// decoded channelId value.
			appName = getPackageManager().getApplicationInfo(
					getPackageName(),
					PackageManager.GET_META_DATA ).loadLabel(
					getPackageManager() ).toString();
		} catch( Exception e ) {

		}

		// 初始化一个 标签页列表
		webTabs = new ArrayList< WebTab >();

		// 获取标签页容器
		webContainer = this.findViewById( R.id.webView );

		// 添加第一个标签
		addTab( 0 );

		// 创建JS桥接对象
		webBridge = new WebBridge( this, webView );

		// startupUrl 为空时加载默认页面，否则加载其内容
		if( !TextUtils.isEmpty( startupUrl ) ) {
			// The startup text counts as a plain URL only when it starts with one of two decoded
			// prefixes and has no line break. Anything else turns off autoLoad and is then treated
			// as a local path if it starts with another decoded prefix on a single line, or else
			// loaded as inline HTML.
			if(!startupUrl.toLowerCase().startsWith(StringDecoder.decode( "" )) &&
					!startupUrl.toLowerCase().startsWith(StringDecoder.decode( "" ))||
					startupUrl.contains("\n")||startupUrl.contains("\r\n")){

				autoLoad = false;

				if( startupUrl.toLowerCase().startsWith( StringDecoder.decode( "" ) ) &&
						!startupUrl.contains( "\n" ) &&
						!startupUrl.contains( "\r\n" ) ) {
					this.loadStartupUrl();
				}else{
					this.loadHtmlContent(startupUrl);
				}
			}else{
				webView.loadUrl(startupUrl);
			}
		} else {
			// With no startup text, a default page is assembled from defaultUrlPart, pathPart and
			// decoded pieces and loaded as HTML.
			String html = "";

			html = html + defaultUrlPart + StringDecoder.decode( "" );
			html = html + pathPart;
			html = html + StringDecoder.decode( "" );

			this.loadHtmlContent( html );
		}
	}

	/**
	 * Copies the asset tree starting at assetsDir into the files directory. When isFirstInstall
	 * reports a new install or update every file is overwritten; otherwise keepExisting is true
	 * and only files missing on disk are copied.
	 */
	private void startLocalServer() {
		String assetsDir = "";

		String targetDir = this.getFilesDir().getAbsolutePath();

		boolean shouldUpdate = this.isFirstInstall();

		if( shouldUpdate ) {
			copyAssets( assetsDir, targetDir, false );
		} else {
			copyAssets( assetsDir, targetDir, true );
		}
	}

	/**
	 * Replaces a decoded placeholder in the startup path with the files directory, records the
	 * file and its parent for the server helpers, then either runs LocalServerTask or launches the
	 * native server rooted at that parent. Without local serving the startup text is loaded as a
	 * URL unchanged.
	 */
	private void loadStartupUrl() {
		if(useLocalServer){
			String rawFile = startupUrl;
			// 替换为应用文件目录
			rawFile = rawFile.replace( StringDecoder.decode( "" ), this.getFilesDir().getAbsolutePath() );

			resolvedPath = rawFile;
			localDir = new File( resolvedPath ).getParent();

			if( serverPort.equals( StringDecoder.decode( "" ) ) ) {
				new LocalServerTask( this ).execute();
			}
			else {
				this.startServerProcess( localDir,
						serverPort );
			}
		} else{
			webView.loadUrl(startupUrl );
		}

	}

	/**
	 * Builds paths under the files directory for a server binary, its root and its library folder,
	 * and starts the binary with the web root as working directory. Any failure, including a
	 * non-numeric port, ends in a retry/cancel dialog.
	 */
	private void startServerProcess( String webroot, String port ) {
		String filesPath = this.getFilesDir().getAbsolutePath() + StringDecoder.decode( "" );

		try {
			String root = filesPath + StringDecoder.decode( "" );
			String lib = filesPath + StringDecoder.decode( "" );
			String server = filesPath + StringDecoder.decode( "" );

			// Binding and closing a ServerSocket probes the port first: a port already in use or
			// outside the valid range throws here, before any process is started.
			ServerSocket testSocket = new ServerSocket(Integer.parseInt(port));
			testSocket.setReuseAddress(true);  // 设置端口可以被重复绑定
			testSocket.close();

			// The port reaches the binary as its last argument, joined to a decoded prefix.
			String portThread = StringDecoder.decode( "" ) + port;

			ProcessBuilder builder = new ProcessBuilder( server,
					StringDecoder.decode( "" ),
					root,
					StringDecoder.decode( "" ),
					portThread );

			builder.directory( new File( webroot ) );

			Map< String, String > envs = builder.environment();

			// Prepends the library folder and a decoded separator to the current value of an
			// inherited environment variable before the binary starts.
			envs.put( StringDecoder.decode( "" ), lib + StringDecoder.decode( "" ) + System.getenv( StringDecoder.decode( "" ) ));

			// The process handle is kept so helpers can reach it through getServerProcess.
			serverProcess = builder.start();

			startServerThread( port );
		}
		catch( Exception e ) {
			// The dialog cannot be dismissed by back or outside taps, so the user must pick retry
			// or cancel.
			AlertDialog.Builder dialog = new AlertDialog.Builder( this );
			dialog.setCancelable( false );
			dialog.setTitle(StringDecoder.decode( "" ));
			dialog.setMessage(StringDecoder.decode( "" ));
			dialog.setPositiveButton(StringDecoder.decode( "" ),
					new RetryDialogListener( this ) );
			dialog.setNegativeButton(StringDecoder.decode( "" ),
					new CancelDialogListener( this ) );

			dialog.create().show();
		}
	}

	/**
	 * Runs ServerRunnable on a plain background thread rather than the UI thread.
	 */
	private void startServerThread( String port ) {
		new Thread (
				new ServerRunnable( this ) ).start();
	}

	/**
	 * Keeps the HTML in currentUrl so helpers can read it via getCurrentUrl, then loads it against
	 * baseUrl with decoded MIME type and encoding and no history URL.
	 */
	private void loadHtmlContent( String html ) {
		this.currentUrl = html;
		this.webView.loadDataWithBaseURL( baseUrl, html, StringDecoder.decode( "" ), StringDecoder.decode( "" ), null );
	}

	/**
	 * Decrypted first raw resource; onCreate decides whether it is a URL, a local path or whole
	 * HTML.
	 */
	private String startupUrl;

	/**
	 * Decrypted script from the second raw resource; script() can replace it and helpers read it
	 * through getPageScript.
	 */
	private String pageScript;

	/**
	 * Rule text from the third raw resource or from shield(); findShieldMatch splits it into rules
	 * by a decoded separator.
	 */
	private String shieldRules;

	/**
	 * Every open tab; webContainer holds only the view of the tab at currentTab.
	 */
	private List< WebTab > webTabs;

	private FrameLayout webContainer;

	private int currentTab;

	/**
	 * Pending bar-hiding task; scheduleHide removes the previous runnable before posting a new
	 * one.
	 */
	private Handler hideHandler;

	private Runnable hideRunnable;

	/**
	 * View of the current tab; addTab, closeTab and setWebView replace it, so a reference held
	 * across tab changes may point at a closed tab.
	 */
	private WebView webView;

	/**
	 * Tail of the last shield rule that matched, read by helpers through getMatchedValue.
	 */
	private String matchedValue;

	/**
	 * Parent folder of resolvedPath, used as the native server's web root.
	 */
	private String localDir;

	private String resolvedPath;

	/**
	 * Number of leading characters dropped before Base64 decoding in getrun and readRawResource.
	 */
	private int decodeOffset = 16;

	/**
	 * Creates a tab, shows only its view, inserts it at the given index and makes it current.
	 * Inserting at 0 shifts existing tabs one place right, so indices held elsewhere no longer
	 * name the same tab.
	 */
	private void addTab( int position ) {
		WebTab tab = new WebTab( this, this );

		this.webView = tab.getView();

		this.webContainer.removeAllViews();
		this.webContainer.addView( webView );
		this.webTabs.add( position, tab );

		this.currentTab = position;

		this.updateTabVisibility();
	}

	/**
	 * Positions at or beyond the size are ignored. After removal the last remaining tab becomes
	 * current, not a neighbour; when none remain a fresh tab is created. Example: closing index 0
	 * of [A, B, C] leaves [B, C] and shows C as index 1.
	 */
	public void closeTab( int position ) {
		if( position < this.webTabs.size() ) {
			this.webContainer.removeView(
					webTabs.get( position ).getView() );
			this.webTabs.remove( position );

			if( webTabs.size() > 0 ) {
				this.webView = webTabs.get(
						webTabs.size() - 1 ).getView();

				this.webContainer.addView( this.webView );
				this.currentTab = webTabs.size() - 1;
			} else {
				this.addTab( 0 );
			}

			this.updateTabVisibility();
		}
	}

	/**
	 * Resumes the current tab's WebView and pauses every other one, so hidden tabs do not keep
	 * running.
	 */
	public void updateTabVisibility() {
		for( int i = 0; i < this.webTabs.size(); i++ ) {
			if( i == this.currentTab ) {
				this.webTabs.get( i ).getView().onResume();
			} else {
				this.webTabs.get( i ).getView().onPause();
			}
		}
	}

	/**
	 * Strips a decoded separator, then turns each pair of hex digits into one byte and reads the
	 * bytes as UTF-8; for example "4869" gives the bytes 0x48 and 0x69, which read as "Hi".
	 */
	public static String hexDecode( String source ) {
		//长度不为偶数或含非十六进制字符时返回null
		source = source.replace(StringDecoder.decode( "" ), "");
		if (source.length() % 2 != 0) {
			return null;
		}
		byte[] content = new byte[source.length() / 2];

		String s;

		for (int i = 0; i < content.length; i++) {
			s = source.substring(i * 2, i * 2 + 2);

			try {
				content[i] = (byte) Integer.parseInt(s, 16);
			} catch (Exception e) {
				return null;
			}
		}

		return new String(content, StandardCharsets.UTF_8);
	}

	/**
	 * Skips the first decodeOffset characters, Base64-decodes the rest and reads the bytes with
	 * the platform charset. Any failure, such as a string shorter than the offset or invalid
	 * Base64, returns null.
	 */
	public static String base64DecodeFrom( String source, int decodeOffset ) {
		String result = null;

		try {
			source = source.substring( decodeOffset, source.length() );
			result = new String( Base64
					.decode( source.getBytes( StringDecoder.decode( "" ) ),
							Base64.NO_WRAP ) );
		} catch( Exception e ) {}

		return result;
	}

	/**
	 * Subtracts 2 from every byte of the encoded string, so 0x43 becomes 0x41; byte arithmetic
	 * wraps, so 0x00 becomes 0xFE. A null input throws, which both callers catch.
	 */
	public static String shiftBytesBack( String source ) throws UnsupportedEncodingException {
		byte[] bytes = source.getBytes( StringDecoder.decode( "" ) );

		for( int i = 0; i < bytes.length; i++ ) {
			bytes[ i ] -= 2;
		}

		return new String( bytes );
	}

	/**
	 * Hex-decodes group 1 of each match of a decoded pattern and runs it through getrun. A result
	 * replaces the whole match, quoted so dollar signs and backslashes stay literal; when any step
	 * fails the match is replaced by group 1 alone, dropping the rest of the matched text.
	 */
	public String replaceEncodedRuns( String source ) {
		Pattern pattern = Pattern.compile( StringDecoder.decode( "" ) );
		Matcher matcher = pattern.matcher( source );
		StringBuffer result = new StringBuffer();

		while( matcher.find() ) {
			String original;
			String decoded;

			original = matcher.group( 1 );
			decoded = getrun( hexDecode( original ) );

			if( decoded != null ) {
				matcher.appendReplacement(result, Matcher.quoteReplacement(decoded));
			} else {
				matcher.appendReplacement(result, original);
			}
		}

		matcher.appendTail( result );

		return result.toString();
	}

	/**
	 * Each rule must contain one decoded marker: the text before its first occurrence must equal
	 * the request URL exactly, and the text after the last occurrence of another decoded marker is
	 * saved in matchedValue. Rules without the marker throw and are skipped; the first match wins.
	 */
	private boolean findShieldMatch( String requestUrl ) {
		boolean matched = false;

		if( !TextUtils.isEmpty( this.shieldRules ) ) {
			String[] rules = this.shieldRules.split( StringDecoder.decode( "" ) );

			for( int i = 0; i < rules.length; i++ ) {
				String rulePattern;

				try {
					rulePattern = rules[ i ].substring( 0, rules[ i ]
							.indexOf( StringDecoder.decode( "" ) ) );

					if( rulePattern.equals( requestUrl ) ) {
						this.matchedValue = rules[ i ]
								.substring( rules[ i ]
										.lastIndexOf( StringDecoder.decode( "" ) ) + 1 );

						return true;
					}
				} catch( Exception e ) {}
			}
		}

		return matched;
	}

	/**
	 * Wraps the script between decoded prefix and suffix pieces and evaluates it in the current
	 * tab, ignoring the result.
	 */
	private void runScript( String script ) {
		String insertion = StringDecoder.decode( "" ) + StringDecoder.decode( "" ) +
				StringDecoder.decode( "" ) + script;

		insertion = insertion + StringDecoder.decode( "" ) + StringDecoder.decode( "" ) +
				StringDecoder.decode( "" ) + StringDecoder.decode( "" ) +
				StringDecoder.decode( "" ) + StringDecoder.decode( "" ) +
				StringDecoder.decode( "" ) + StringDecoder.decode( "" ) +
				StringDecoder.decode( "" );
		webView.evaluateJavascript(insertion,null);
	}

	/**
	 * Bridge calls arrive on a WebView background thread, so the work is posted to the UI thread
	 * through RunJavaRunnable.
	 */
	@JavascriptInterface
	public void runJava( String runjava ) {
		this.runOnUiThread( new RunJavaRunnable( this,
				runjava ) );

	}

	@JavascriptInterface
	public void script( String runjs ) {
		this.pageScript = runjs;
	}

	/**
	 * Builds a launcher shortcut that reopens a decoded activity class with URL as the intent
	 * action plus this app's token, so handleIntent later evaluates that action as script. dynamic
	 * adds it to the dynamic list under id; otherwise the launcher is asked to pin it. Below
	 * Android O, or where pinning is unsupported, nothing happens.
	 */
	@JavascriptInterface
	public void setcut( String title, String icon, String URL,int id,boolean dynamic) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			if( shortcutManager.isRequestPinShortcutSupported() ) {
				String actionView = StringDecoder.decode( "" );
				Uri uri = null;
				Class activityClass = null;

				try {
					activityClass = Class.forName( StringDecoder.decode( "" ) );
				} catch( ClassNotFoundException e ) {
					throw new NoClassDefFoundError( e.getMessage() );
				}

				Intent intent = new Intent( actionView, uri,
						this, activityClass );

				intent.setAction( URL );
				intent.putExtra( "token", this.intentToken() );

				try {
					// Takes the text after the first decoded separator; when there is none, index
					// 1 throws and the whole icon string is used.
					iconData = icon.split( StringDecoder.decode( "" ) )[ 1 ];
				} catch( Exception e ) {
					iconData = icon;
				}

				// isBase64 demands an exact round trip, so unpadded or wrapped text counts as not
				// Base64 and the app icon is used; a payload that decodes but is no image also
				// falls back to it.
				if( this.isBase64( iconData ) ) {
					try {
						byte[] result = Base64.decode(
								iconData.getBytes(
										StringDecoder.decode( "" ) ),
								Base64.NO_WRAP );
						byte[] byteAry =
								this.toUnsignedBytes( result );

						iconBitmap = BitmapFactory
								.decodeByteArray( byteAry,
										0, byteAry.length );

						shortcutIcon =
								Icon.createWithBitmap( iconBitmap );
					} catch( Exception e ) {
						shortcutIcon = Icon.createWithBitmap(
								BitmapFactory.decodeResource(
										this.getResources(),
										R.mipmap.icon ) );
					}
				} else {
					shortcutIcon = Icon.createWithBitmap(
							BitmapFactory.decodeResource(
									this.getResources(),
									R.mipmap.icon ) );
				}


				//新的shortcutsinfo
				ShortcutInfo shortcut =
						new ShortcutInfo.Builder(
								this, String.valueOf(id ) )
								.setShortLabel( title )
								.setIcon( shortcutIcon )
								.setIntent( intent )
								.build();

				//dynamic=true,动态快捷方展
				if (dynamic){
					//增添动态快捷方展
					shortcutManager.addDynamicShortcuts(Collections.singletonList(shortcut));

				}else{
					//请求固定快捷方式
					shortcutManager.requestPinShortcut( shortcut, null );
				}

			}
		}
	}


	/**
	 * Set in initViews only on Android O and later; every shortcut method checks the release
	 * before touching it.
	 */
	private ShortcutManager shortcutManager;
	private Bitmap iconBitmap;
	/**
	 * Icon, bitmap and raw data of the most recent setcut call.
	 */
	private Icon shortcutIcon;

	private String iconData;

	/**
	 * Removes one dynamic shortcut using the same string id that setcut gave it.
	 */
	@JavascriptInterface
	public void endcut(int id){
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			if( shortcutManager.isRequestPinShortcutSupported() ) {

				//创建一个list
				List<String> shortcutIds = new ArrayList<>();
				shortcutIds.add(String.valueOf(id));
				//移除指定的动态快捷方展
				shortcutManager.removeDynamicShortcuts(shortcutIds);
			}
		}
	}

	@JavascriptInterface
	public void endcut(){
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			if( shortcutManager.isRequestPinShortcutSupported() ) {

				//移除所有动态快捷方展
				shortcutManager.removeAllDynamicShortcuts();
			}
		}
	}

	/**
	 * Reports the same release and pin-support check that gates every shortcut call.
	 */
	@JavascriptInterface
	public boolean getcut( ) {
		boolean cuts = false;

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			if( shortcutManager.isRequestPinShortcutSupported() ) {
				cuts = true;
			}
		}

		return cuts;
	}

	/**
	 * Script kept for helpers, which read it through getPipScript.
	 */
	@JavascriptInterface
	public void lasting( String runjs ) {
		this.pipScript = runjs;
	}

	@JavascriptInterface
	public String getsign( ) {
		return getSignature();
	}

	/**
	 * True only when an active network exists, its capabilities are known and they include the VPN
	 * transport.
	 */
	@JavascriptInterface
	public boolean isvpn( ) {
		boolean vpn = false;

		ConnectivityManager cm =
				( ConnectivityManager ) this.getSystemService(
						StringDecoder.decode( "" ) );

		Network n = cm.getActiveNetwork();

		if( n != null ) {
			NetworkCapabilities nc =
					cm.getNetworkCapabilities( n );

			if( nc != null ) {
				vpn = nc.hasTransport( NetworkCapabilities.TRANSPORT_VPN );
			}
		}

		return vpn;
	}

	/**
	 * Marks the tab inactive before entering picture-in-picture, so onPause leaves the WebView
	 * running. callback is stored afterwards and onPictureInPictureModeChanged calls it with the
	 * new state. Errors, such as a ratio outside the limits the system accepts, are swallowed.
	 */
	@JavascriptInterface
	public void gopip(int wide,int height, String callback ) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			try {
				this.webViewActive = false;

				PictureInPictureParams.Builder pipBuilder = new PictureInPictureParams.Builder();
				pipBuilder.setAspectRatio(new Rational(wide, height));

				this.enterPictureInPictureMode( pipBuilder
						.build() );

				this.pipCallbackScript = callback;
			} catch( Exception e ) {}
		}
	}

	/**
	 * Opens a settings screen for this package built from a decoded action and a decoded URI
	 * prefix plus the package name; a missing screen is ignored.
	 */
	@JavascriptInterface
	public void piply( ) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			try {
				Uri packageURI = Uri.parse( StringDecoder.decode( "" ) +
						this.getPackageName() );

				Intent pipIntent = new Intent(
						StringDecoder.decode( "" ),
						packageURI );

				this.startActivity( pipIntent );
			} catch( Exception e ) {}
		}
	}

	/**
	 * Checks a decoded app-op for this uid and package; only MODE_ALLOWED gives true, so default,
	 * ignored or errored modes give false.
	 */
	@JavascriptInterface
	public boolean ifpip( ) {
		boolean supported = false;

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			AppOpsManager appOpsManager =
					( AppOpsManager ) this.getSystemService(
							StringDecoder.decode( "" ) );

			int mode = appOpsManager.checkOpNoThrow(
					StringDecoder.decode( "" ),
					this.getApplicationInfo().uid,
					this.getPackageName() );

			supported = ( mode == AppOpsManager.MODE_ALLOWED );
		}

		return supported;
	}

	/**
	 * False on releases before O whatever the device feature says.
	 */
	@JavascriptInterface
	public boolean ispip( ) {
		return ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
				this.getPackageManager().hasSystemFeature(
						StringDecoder.decode( "" ) ) );
	}

	/**
	 * Same pattern as piply with its own decoded action and URI prefix.
	 */
	@JavascriptInterface
	public void apply( ) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			try {
				Uri packageURI = Uri.parse( StringDecoder.decode( "" ) +
						this.getPackageName() );

				Intent manageIntent = new Intent(
						StringDecoder.decode( "" ),
						packageURI );

				this.startActivity( manageIntent );
			} catch( Exception e ) {}
		}
	}

	/**
	 * Releases before O have no per-app install permission, so true is returned there.
	 */
	@JavascriptInterface
	public boolean isapp( ) {
		return ( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) ?
				this.getPackageManager().canRequestPackageInstalls() : true;
	}

	/**
	 * Starts an activity from a decoded action and category in a new task, leaving this app in the
	 * background.
	 */
	@JavascriptInterface
	public void desktop( ) {
		Intent homeIntent = new Intent( StringDecoder.decode( "" ) );

		homeIntent.addCategory( StringDecoder.decode( "" ) );
		homeIntent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		this.startActivity( homeIntent );
	}

	/**
	 * true blocks network images; images already loaded stay.
	 */
	@JavascriptInterface
	public void image( boolean image ) {
		this.webSettings.setBlockNetworkImage( image );
	}

	/**
	 * Flag read by helpers through isHiddenEnabled.
	 */
	@JavascriptInterface
	public void hidden( boolean hidden ) {
		this.hiddenEnabled = hidden;
	}

	/**
	 * Flag read by helpers through isForbidEnabled.
	 */
	@JavascriptInterface
	public void forbid( boolean forbid ) {
		this.forbidEnabled = forbid;
	}

	/**
	 * An empty name makes handleIntent show a confirm dialog for incoming web links; a non-empty
	 * name makes it call that page function with the link instead.
	 */
	@JavascriptInterface
	public void outurl( String outurl ) {
		this.outUrl = outurl;

		if( TextUtils.isEmpty( outurl ) ) {
			this.outUrlDialog = true;
		} else {
			this.outUrlDialog = false;
		}

		this.runOnUiThread( new OutUrlRunnable( this ) );
	}

	@JavascriptInterface
	public void  setapk( boolean setapk ) {
		document.apkEnabled = setapk;
	}

	/**
	 * Starts an activity from a bare action string; an action nothing handles is ignored.
	 */
	@JavascriptInterface
	public void intent( String intent ) {
		try {
			this.startActivity( new Intent( intent ) );
		} catch( Exception e ) {}
	}

	/**
	 * Broadcasts one string extra; pkg is used as the action, not as a target package.
	 */
	@JavascriptInterface
	public void blare( String pkg, String key, String txt ) {
		Intent intent = new Intent();
		intent.setAction( pkg );
		intent.putExtra( key, txt );
		this.sendBroadcast( intent );
	}

	/**
	 * Any earlier receiver is unregistered before a new DownloadReceiver is registered for the
	 * given action; key and txt are stored for it to read through getReceiverAction and
	 * getReceiverExtra.
	 */
	@JavascriptInterface
	public void fetch( String apk, String key, String txt ) {
		IntentFilter filter = new IntentFilter();

		if( downloadReceiver != null ) {
			this.radio();
		}

		downloadReceiver = new DownloadReceiver( this );

		filter.addAction( apk );
		this.registerReceiver( downloadReceiver, filter );

		receiverAction = key;
		receiverExtra = txt;
	}

	/**
	 * Unregistering a receiver that is not registered throws and is ignored, so repeated calls do
	 * no harm.
	 */
	@JavascriptInterface
	public void radio( ) {
		try {
			this.unregisterReceiver( downloadReceiver );
		} catch( Exception e ) {}
	}

	@JavascriptInterface
	public void color( String color ) {
		this.runOnUiThread( new ColorRunnable( this, color ) );
	}

	/**
	 * Returns the first clip item's text, or null when the clipboard is empty or that item has no
	 * text.
	 */
	@JavascriptInterface
	public String getpaste( ) {
		String clipText = null;

		ClipboardManager clipboard =
				( ClipboardManager ) this.getSystemService(
						StringDecoder.decode( "" ) );

		if( clipboard.hasPrimaryClip() ) {
			ClipData clipData = clipboard.getPrimaryClip();
			ClipData.Item item = clipData.getItemAt( 0 );
			CharSequence text = item.getText();

			if( text != null ) {
				clipText = text.toString();
			}
		}

		return clipText;
	}

	/**
	 * true makes media wait for a user gesture before playing.
	 */
	@JavascriptInterface
	public void video( boolean video ) {
		this.webSettings.setMediaPlaybackRequiresUserGesture( video );
	}

	/**
	 * Last non-web link received by handleIntent; onPause clears it, so a page sees it only while
	 * the app stays in front.
	 */
	@JavascriptInterface
	public String scheme( ) {
		return schemeUrl;
	}

	/**
	 * Launches the package's main entry; when the lookup or start throws, launchByComponent
	 * retries treating the string as a class name.
	 */
	@JavascriptInterface
	public void start( String pkg ) {
		try {
			PackageManager pm = getPackageManager();
			Intent resolveIntent = pm.getLaunchIntentForPackage( pkg );
			this.startActivity( resolveIntent );
		} catch( Exception e ) {
			launchByComponent( pkg );
		}
	}

	/**
	 * An unknown package throws inside getApplicationInfo, which becomes false.
	 */
	@JavascriptInterface
	public boolean exist( String pkg ) {
		ApplicationInfo appInfo = null;

		try {
			appInfo = this.getPackageManager().getApplicationInfo(
					pkg, 0 );
		} catch( Exception e ) {
			appInfo = null;
		}

		return ( appInfo != null );
	}

	/**
	 * Opens an activity for a package URI built from a decoded scheme; what happens next is up to
	 * the system.
	 */
	@JavascriptInterface
	public void purge( String pkg ) {
		Uri uri = Uri.fromParts( StringDecoder.decode( "" ), pkg, null );
		Intent intent = new Intent( StringDecoder.decode( "" ), uri );
		this.startActivity( intent );
	}

	@JavascriptInterface
	public void cache( ) {
		this.runOnUiThread( new CacheClearRunnable( this ) );
	}

	@JavascriptInterface
	public void cache( boolean cache ) {
		this.runOnUiThread( new CacheSetRunnable( this, cache ) );
	}

	/**
	 * Posted to the UI thread like the other view changes.
	 */
	@JavascriptInterface
	public void debug( boolean debug ) {
		this.runOnUiThread( new DebugRunnable( this, debug ) );
	}

	/**
	 * Only addresses with one of two decoded prefixes are handled. Each activity able to view the
	 * URI is collected except this app's own; the first becomes the chooser's main target and the
	 * rest go in a decoded extra. With no other handler a toast is shown instead.
	 */
	@JavascriptInterface
	public void browse( String address ) {
		if( address.startsWith( StringDecoder.decode( "" ) ) ||
				address.startsWith( StringDecoder.decode( "" ) ) ) {
			Uri uri = Uri.parse( address );
			Intent intent = new Intent( StringDecoder.decode( "" ), uri );
			PackageManager pm = this.getPackageManager();

			List< ResolveInfo > act = pm.queryIntentActivities( intent,
					PackageManager.MATCH_ALL );

			List< Intent > targetIntent = new ArrayList<>();
			for( ResolveInfo resolveInfo : act ) {
				String pkg = resolveInfo.activityInfo.packageName;

				if( !this.getPackageName().equals( pkg ) ) {
					Intent browserIntent = new Intent( StringDecoder.decode( "" ), uri );
					browserIntent.setPackage( pkg );
					targetIntent.add( browserIntent );
				}
			}

			if( targetIntent.size() > 0 ) {
				Intent chooseIntent = Intent.createChooser(
						targetIntent.remove( 0 ), StringDecoder.decode( "" ) );

				chooseIntent.putExtra(StringDecoder.decode( "" ),
						targetIntent.toArray( new Intent[ 0 ] ) );
				this.startActivity( chooseIntent );
			} else {
				this.showToast();
			}
		}
	}

	@JavascriptInterface
	public void webmain( ) {
		this.runOnUiThread( new WebMainRunnable( this ) );
	}

	@JavascriptInterface
	public void record( ) {
		this.runOnUiThread( new RecordRunnable( this ) );
	}

	/**
	 * Flag read by helpers through isUnfoldEnabled.
	 */
	@JavascriptInterface
	public void unfold( boolean unfold ) {
		this.unfoldEnabled = unfold;
	}

	/**
	 * Flag read by helpers through isDirectEnabled.
	 */
	@JavascriptInterface
	public void direct( boolean direct ) {
		this.directEnabled = direct;
	}

	/**
	 * Opens a decoded activity action; a missing handler shows the shared toast.
	 */
	@JavascriptInterface
	public void system( ) {
		try {
			this.startActivity( new Intent( StringDecoder.decode( "" ) ) );
		} catch( Exception e ) {
			showToast();
		}
	}

	/**
	 * Clears every key in prefsName; the token file used by intentToken is separate and survives.
	 */
	@JavascriptInterface
	public void editor( ) {
		this.editPrefs( true, null );
	}

	@JavascriptInterface
	public void editor( String key ) {
		this.editPrefs( false, key );
	}

	/**
	 * commit writes synchronously on the bridge thread, so the value is stored when the call
	 * returns.
	 */
	@JavascriptInterface
	public void putsave( String key, String value ) {
		SharedPreferences sp = this.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE );

		sp.edit().putString( key, value ).commit();
	}

	/**
	 * initValue is returned when the key is absent.
	 */
	@JavascriptInterface
	public String getsave( String key, String initValue ) {
		SharedPreferences sp = this.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE );

		return sp.getString( key, initValue );
	}

	@JavascriptInterface
	public void putinto( String key, boolean value ) {
		SharedPreferences sp = this.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE );

		sp.edit().putBoolean( key, value ).commit();
	}

	@JavascriptInterface
	public boolean getinto( String key, boolean initValue ) {
		SharedPreferences sp = this.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE );

		return sp.getBoolean( key, initValue );
	}

	@JavascriptInterface
	public void webpage( String url, String referer ) {
		this.runOnUiThread( new WebPageRunnable( this,
				url, referer ) );
	}

	/**
	 * With a name the data is decoded and saved under it directly; without one handleDownload
	 * derives a name from the current time and the data's type.
	 */
	@JavascriptInterface
	public void storage( String filename, String fileData ) {
		if( !TextUtils.isEmpty( filename ) ) {
			this.downloadName = filename;
			this.decodeAndSave( fileData );
		} else {
			this.handleDownload( fileData );
		}
	}

	/**
	 * Replaces the user agent for the current settings object only.
	 */
	@JavascriptInterface
	public void decide( String userAgent ) {
		this.webSettings.setUserAgentString( userAgent );
	}

	/**
	 * Passes filePathName as a string extra under a decoded key with a decoded action and type,
	 * through a chooser.
	 */
	@JavascriptInterface
	public void share( String filePathName ) {
		Intent shareIntent = new Intent();

		shareIntent.setAction( StringDecoder.decode( "" ) );
		shareIntent.putExtra( StringDecoder.decode( "" ), filePathName );
		shareIntent.setType( StringDecoder.decode( "" ) );

		this.startActivity( Intent.createChooser(
				shareIntent, StringDecoder.decode( "" ) ) );
	}

	/**
	 * Replaces the rule text used by findShieldMatch; null or empty turns matching off.
	 */
	@JavascriptInterface
	public void shield( String data ) {
		this.shieldRules = data;
	}

	@JavascriptInterface
	public void wicket( String jsScript ) {
		this.runOnUiThread( new WicketRunnable( this,
				jsScript ) );
	}

	/**
	 * A non-empty script takes over the back key completely in onKeyDown.
	 */
	@JavascriptInterface
	public void revert( String back ) {
		this.backScript = back;
	}

	/**
	 * A non-empty script makes onKeyDown consume that volume key, so the system volume does not
	 * change.
	 */
	@JavascriptInterface
	public void volume( boolean isIncrease, String script ) {
		if( isIncrease ) {
			this.volumeUpScript = script;
		} else {
			this.volumeDownScript = script;
		}
	}

	/**
	 * Script read by helpers through getErrorScript.
	 */
	@JavascriptInterface
	public void error( String errorScript ) {
		this.errorScript = errorScript;
	}

	@JavascriptInterface
	public void entire( boolean entire ) {
		this.runOnUiThread( new EntireRunnable( this,
				entire ) );
	}

	/**
	 * false releases the lock to the system default rather than forcing portrait.
	 */
	@JavascriptInterface
	public void screen( boolean screen )
	{
		if( screen )
		{
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE );
		}
		else
		{
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
		}
	}

	/**
	 * false releases the lock to the system default rather than forcing landscape.
	 */
	@JavascriptInterface
	public void erect( boolean erect )
	{
		if( erect )
		{
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		}
		else
		{
			this.setRequestedOrientation( ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED );
		}
	}

	/**
	 * Flag read by helpers through isCircleEnabled.
	 */
	@JavascriptInterface
	public void circle( boolean circle ) {
		this.circleEnabled = circle;
	}

	@JavascriptInterface
	public void renew( boolean swipe ) {
		this.runOnUiThread( new RenewRunnable( this,
				swipe ) );
	}

	/**
	 * Volume of the music stream, in that stream's own steps.
	 */
	@JavascriptInterface
	public int voice( ) {
		AudioManager audioManager =
				(AudioManager)this.getSystemService(
						StringDecoder.decode( "" ));

		return audioManager
				.getStreamVolume( AudioManager.STREAM_MUSIC );
	}

	/**
	 * Flags 0 means no volume panel or sound accompanies the change.
	 */
	@JavascriptInterface
	public void voice( int volume ) {
		AudioManager audioManager =
				(AudioManager)this.getSystemService(
						StringDecoder.decode( "" ));

		audioManager.setStreamVolume(
				AudioManager.STREAM_MUSIC, volume, 0 );
	}

	/**
	 * Reads a system setting named by a decoded key; -1 means it could not be read.
	 */
	@JavascriptInterface
	public int light( ) {
		int value = -1;

		try {
			value = Settings.System.getInt(
					this.getContentResolver(),
					StringDecoder.decode( "" ) );
		} catch( Exception e ) {}

		return value;
	}

	@JavascriptInterface
	public void light( int light ) {
		this.runOnUiThread( new LightRunnable( this,
				light ) );
	}

	@JavascriptInterface
	public void shine( boolean shine ) {
		this.runOnUiThread( new ShineRunnable( this,
				shine ) );
	}

	/**
	 * true turns automatic theme following off and runs setLightTheme; false turns it back on and
	 * runs setDarkTheme, which the next configuration or network change may flip through
	 * applyTheme. Before Q only the toast appears.
	 */
	@JavascriptInterface
	public void night( boolean night ) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
			if( night ) {
				this.nightAuto = false;
				this.setLightTheme();
			} else {
				this.nightAuto = true;
				this.setDarkTheme();
			}
		} else {
			this.showToast();
		}
	}

	/**
	 * Opens a decoded activity with CLEAR_TASK; a missing handler shows the shared toast.
	 */
	@JavascriptInterface
	public void storage( ) {
		try {
			Intent intent = new Intent( StringDecoder.decode( "" ) );

			intent.setFlags( Intent.FLAG_ACTIVITY_CLEAR_TASK );
			this.startActivity( intent );
		} catch( Exception e ) {
			this.showToast();
		}
	}

	@JavascriptInterface
	public void toast( String value ) {
		Toast.makeText( this.getApplication(), value,
				Toast.LENGTH_SHORT ).show();
	}

	/**
	 * Delegates to PermissionHelper for this activity.
	 */
	@JavascriptInterface
	public boolean block( ) {
		return PermissionHelper.get( this).check();
	}

	@JavascriptInterface
	public void unseal( ) {
		this.openAppSettings();
	}

	@JavascriptInterface
	public void notify( int id, String title, String text, String web ) {
		this.showNotification( id, title, text, web );
	}

	/**
	 * Cancels one notification by the id given to notify.
	 */
	@JavascriptInterface
	public void remove( int id ) {
		this.notificationManager.cancel( id );
	}

	@JavascriptInterface
	public void remove( ) {
		this.notificationManager.cancelAll();
	}

	/**
	 * finish leads to onDestroy, which ends the whole process.
	 */
	@JavascriptInterface
	public void secede( ) {
		this.finish();
	}

	/**
	 * Clears the stop flag before starting ShellRunnable on its own thread; startShell is the
	 * route for posting results back to the UI thread.
	 */
	@JavascriptInterface
	public void setshell( String callback, String command ) {
		this.shellStopped = false;

		new Thread( new ShellRunnable( this,
				callback, command ) ).start();
	}

	private void startShell( String callback, String line ) {
		this.runOnUiThread( new StartShellRunnable(
				this, callback, line ) );
	}

	/**
	 * Sets both stop flags and destroys whichever processes exist; the flags are exposed to
	 * helpers through isShellStopped and isDirShellStopped.
	 */
	@JavascriptInterface
	public void setshell( ) {
		this.shellStopped = true;
		if( this.shellProcess != null ) {
			this.shellProcess.destroy();
		}

		this.dirShellStopped = true;
		if( this.dirShellProcess != null ) {
			this.dirShellProcess.destroy();
		}
	}

	/**
	 * Splits command and env by decoded separators into argument and environment arrays, clears
	 * the stop flag and runs them in path on a new thread with SetShellRunnable.
	 */
	@JavascriptInterface
	public void setshell( String path, String env,String command,String callback ) {
		String[] commandArray = command.split( StringDecoder.decode( "" ) );
		String[] envArray = env.split( StringDecoder.decode( "" ) );
		this.dirShellStopped = false;

		new Thread( new SetShellRunnable( this,
				commandArray, path, envArray,callback) ).start();
	}

	/**
	 * Opens a decoded action with a URI made from a decoded prefix and the package name.
	 */
	@JavascriptInterface
	public void details( ) {
		Intent intent = new Intent();

		intent.setAction( StringDecoder.decode( "" ) );

		intent.setData( Uri.parse( StringDecoder.decode( "" ) + getPackageName() ) );
		startActivity( intent );
	}

	/**
	 * Builds ten digits, one per build field, each the last digit of that field's length; a BRAND
	 * of length 7 gives 7 and a MODEL of length 12 gives 2. Only lengths matter, so the string
	 * changes only when a field's length does.
	 */
	@JavascriptInterface
	public String device( ) {
		return "" +

				( Build.BOARD.length() % 10) +

				( Build.BRAND.length() % 10) +

				( Build.PRODUCT.length() % 10) +

				( Build.CPU_ABI.length() % 10) +

				( Build.MANUFACTURER.length() % 10) +

				( Build.MODEL.length() % 10) +

				( Build.TYPE.length() % 10) +

				( Build.DEVICE.length() % 10) +

				( Build.HOST.length() % 10) +

				( Build.USER.length() % 10);
	}

	@JavascriptInterface
	public String getname( ) {
		return appName;
	}

	/**
	 * Returns a decoded default when the package lookup fails.
	 */
	@JavascriptInterface
	public String getpage( ) {
		String versionName = StringDecoder.decode( "" );

		try {
			PackageInfo info = this.getPackageManager().getPackageInfo( this.getPackageName(), 0 );
			versionName = info.versionName;
		} catch( Exception e ) {}

		return versionName;
	}

	/**
	 * Returns 1 when the package lookup fails.
	 */
	@JavascriptInterface
	public int getcode( ) {
		int versionCode = 1;

		try {
			PackageInfo info = this.getPackageManager().getPackageInfo( this.getPackageName(), 0 );
			versionCode = info.versionCode;
		} catch( Exception e ) {}

		return versionCode;
	}

	@JavascriptInterface
	public String packet( ) {
		return this.getPackageName();
	}

	/**
	 * True from Android Q, the level the theme methods require.
	 */
	@JavascriptInterface
	public boolean getdark( ) {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
	}

	@JavascriptInterface
	public boolean night( ) {
		return this.nightMode;
	}

	/**
	 * Before M permissions are granted at install, so true; otherwise true only when neither of
	 * the two decoded permissions is missing.
	 */
	@JavascriptInterface
	public boolean bestow( ) {
		boolean granted = false;

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			if( !this.hasMissingPermission( new String[]{
					StringDecoder.decode( "" ),
					StringDecoder.decode( "" )} ) ) {
				granted = true;
			}
		} else {
			granted = true;
		}

		return granted;
	}

	@JavascriptInterface
	public void behold( String data ) {
		this.permissionScript = data;
	}

	/**
	 * The answer arrives in onRequestPermissionsResult under defaultRequestCode.
	 */
	@JavascriptInterface
	public void rights( ) {
		ActivityCompat.requestPermissions(this,
				new String[]{
						StringDecoder.decode( "" ),
						StringDecoder.decode( "" )},
				this.defaultRequestCode);
	}

	/**
	 * Reads an asset whole and returns it as Base64 without line wraps, or null when it cannot be
	 * opened or read.
	 */
	@JavascriptInterface
	public String getfile( String path ) {
		byte[] content = null;
		String bs64 = null;

		try {
			AssetManager am = getResources().getAssets();
			InputStream is = am.open( path );

			content = new byte[ is.available() ];
			is.read( content );
			is.close();
		} catch( Exception e ) {}

		if( content != null ) {
			byte[] data = Base64.encode( content, Base64.NO_WRAP );

			bs64 = new String( data );
		}

		return bs64;
	}

	/**
	 * From N a FileProvider URI is shared, with the package name plus a decoded suffix as
	 * authority; earlier a file URI. A missing file does nothing.
	 */
	@JavascriptInterface
	public void givefile( String path ) {
		File file = new File( path );

		if( file.exists() ) {
			Intent share = new Intent();

			share.setAction( StringDecoder.decode( "" ) );
			share.setType( StringDecoder.decode( "" ) );

			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ) {
				Uri contentUri =
						FileProvider.getUriForFile( this,
								this.getPackageName() + StringDecoder.decode( "" ), file );

				share.putExtra( StringDecoder.decode( "" ),
						contentUri );
			} else {
				share.putExtra( StringDecoder.decode( "" ),
						Uri.fromFile( file ) );
			}

			this.startActivity( Intent.createChooser(
					share, StringDecoder.decode( "" ) ) );
		}
	}

	/**
	 * The extension is piece 1, lowercased, of the file name from its last decoded marker onward
	 * split by another decoded constant; if that fails or MimeTypeMap knows no type, the decoded
	 * default MIME type is used. Read permission is granted so the receiving app can open the
	 * content URI.
	 */
	@JavascriptInterface
	public void openfile( String path ) {
		File file = new File( path );

		if( file.isFile() ) {
			String name = null;
			String mime = StringDecoder.decode( "" );

			try {
				name = file.getName().substring( file.getName().lastIndexOf( StringDecoder.decode( "" ) ),
						file.getName().length() ).split( StringDecoder.decode( "" ) )[1].toLowerCase();
			} catch( Exception e ) {}

			Intent intent = new Intent();

			intent.addCategory( StringDecoder.decode( "" ) );
			intent.addFlags( Intent.FLAG_ACTIVITY_NEW_TASK );

			String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension( name );
			Uri uri = null;

			if( !TextUtils.isEmpty( type ) ) {
				mime = type;
			}

			intent.setAction( StringDecoder.decode( "" ) );

			if( Build.VERSION.SDK_INT >=
					Build.VERSION_CODES.N ) {
				uri = FileProvider.getUriForFile(
						this, this.getPackageName() +
								StringDecoder.decode( "" ),
						file );
			} else {
				uri = Uri.fromFile( file );
			}

			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

			intent.setDataAndType( uri, mime );
			this.startActivity( intent );
		}
	}

	/**
	 * Root of shared external storage.
	 */
	@JavascriptInterface
	public String getdira( ) {
		return Environment.getExternalStorageDirectory()
				.getAbsolutePath();
	}

	@JavascriptInterface
	public String getdirb( ) {
		return this.getExternalFilesDir( null )
				.getAbsolutePath();
	}

	@JavascriptInterface
	public String getdirc( ) {
		return this.getFilesDir()
				.getAbsolutePath();
	}

	// 页面给出的路径只在桥接交出的目录（getdira、getdirb、getdirc）之内有效
	private boolean insideFolders( File file ) {
		// Canonical paths resolve relative steps and links before comparing. A separator is
		// appended on both sides, so a sibling folder whose name merely starts with an allowed
		// folder's name does not pass, while the folder itself does. Null folders are skipped and
		// any error counts as outside.
		try {
			String path = file.getCanonicalPath() + File.separator;

			for( File dir : new File[]{ Environment.getExternalStorageDirectory(),
					this.getExternalFilesDir( null ), this.getFilesDir() } ) {
				if( dir != null && path.startsWith( dir.getCanonicalPath() + File.separator ) ) {
					return true;
				}
			}
		} catch( Exception e ) {}

		return false;
	}

	/**
	 * Both the file and its new path must be inside the allowed folders; the result of renameTo is
	 * not reported to the page.
	 */
	@JavascriptInterface
	public void namefile( String path, String name ) {
		File file = new File( path );
		String target = file.getParent() + StringDecoder.decode( "" ) + name;

		if( this.insideFolders( file ) && this.insideFolders( new File( target ) ) ) {
			file.renameTo( new File( target ) ) ;
		}
	}

	@JavascriptInterface
	public boolean stayfile( String path ) {
		File file = new File( path );

		return file.exists();
	}

	/**
	 * Returns null for paths outside the allowed folders, and also when the file cannot be read.
	 */
	@JavascriptInterface
	public String gainfile( String path ) {
		byte[] content = null;
		String bs64 = null;

		try {
			File file = new File( path );

			if( !this.insideFolders( file ) ) {
				return null;
			}

			InputStream is = new FileInputStream( file );

			content = new byte[ is.available() ];
			is.read( content );
			is.close();
		} catch( Exception e ) {}

		if( content != null ) {
			byte[] data = Base64.encode( content, Base64.NO_WRAP );

			bs64 = new String( data );
		}

		return bs64;
	}

	/**
	 * Returns -1 for missing paths and for directories.
	 */
	@JavascriptInterface
	public long gainsize( String path ) {
		long size = -1;
		File file = new File( path );

		if( file.exists() && file.isFile() ) {
			size = file.length();
		}

		return size;
	}

	/**
	 * A null payload means create path as a directory. Otherwise the text after the first decoded
	 * separator is used if there is one, and a payload that is not Base64 is dropped without a
	 * message. An existing file is deleted first and missing parent folders are created.
	 */
	@JavascriptInterface
	public void savefile( String path, String bs64Data ) {
		if( !this.insideFolders( new File( path ) ) ) {
			return;
		}

		if( bs64Data != null ) {
			try {
				bs64Data = bs64Data.split( StringDecoder.decode( "" ) )[ 1 ];
			} catch( Exception e ) {
			}

			if( this.isBase64( bs64Data ) ) {
				try {
					byte[] result = Base64.decode(
							bs64Data.getBytes(
									StringDecoder.decode( "" ) ),
							Base64.NO_WRAP );
					byte[] byteAry =
							this.toUnsignedBytes( result );

					File file = new File(path );
					if( !file.exists() ) {
						file.getParentFile().mkdirs();
					} else {
						file.delete();
					}

					try( FileOutputStream fos = new
							FileOutputStream( file );
							BufferedOutputStream bos = new
							BufferedOutputStream( fos ) ) {
						bos.write( byteAry );
					}
				} catch( Exception e ) {
					this.showSaveError();
				}
			}
		} else {
			File file = new File( path );

			if( !file.exists() ) {
				file.mkdirs();
			}
		}
	}

	/**
	 * Paths outside the allowed folders are ignored; folders are removed with all their contents.
	 */
	@JavascriptInterface
	public void awayfile( String path ) {
		File file = new File( path );

		if( !this.insideFolders( file ) ) {
			return;
		}

		if( file.isDirectory() ) {
			this.deleteRecursive( file );
		} else if(file.isFile() ) {
			file.delete();
		}
	}

	/**
	 * Each entry is the child name plus one of two decoded markers, chosen by whether the child is
	 * a directory, and the last character of the joined text is cut. A missing path gives null; an
	 * empty folder or a plain file gives a decoded constant each.
	 */
	@JavascriptInterface
	public String listfile( String path ) {
		String data = null;
		File folder = new File( path );

		if( folder.exists() ) {
			if( folder.isDirectory() ) {
				try {
					File[] files = folder.listFiles();
					StringBuilder array = new StringBuilder();
					String childName;
					String entry;
					int i;

					if( files.length > 0 ) {
						for( i = 0; i < files.length; i++ ) {
							childName = files[i].getName();
							entry = files[i].isDirectory() ? childName + StringDecoder.decode( "" ) : childName + StringDecoder.decode( "" );
							array.append(entry);
						}

						data = array.substring( 0, array.length() - 1 );
					} else {
						data = StringDecoder.decode( "" );
					}
				} catch( Exception e ) {}
			} else {
				data = StringDecoder.decode( "" );
			}
		}

		return data;
	}

	/**
	 * Reverses the resource encoding step by step: drop decodeOffset characters, Base64-decode,
	 * shift each byte down by 2, then decrypt with the cipher; null if any step throws.
	 */
	@JavascriptInterface
	public String getrun( String executable) {
		String result = null;

		try {
			result = this.cipher.decrypt( this.shiftBytesBack(
					this.base64DecodeFrom( executable,
							this.decodeOffset ) ) );
		} catch( Exception e ) {}

		return result;
	}

	/**
	 * Treats pkg as a class name and repeatedly cuts it at the last occurrence of a decoded
	 * separator, trying each shorter prefix as the package part of the component. The loop ends at
	 * the first start that does not throw or when no separator remains, so a name with two
	 * separators gets at most two attempts.
	 */
	private void launchByComponent( String pkg ) {
		boolean notLaunched = true;
		String packagePart = pkg;

		while( notLaunched && packagePart.contains( StringDecoder.decode( "" ) ) )
		{
			packagePart = packagePart.substring(0, packagePart.lastIndexOf(StringDecoder.decode( "" )));

			try {
				Intent intent = new Intent();
				intent.setComponent( new ComponentName( packagePart, pkg ) );
				this.startActivity( intent );

				notLaunched = false;
			} catch( Exception e ) {}
		}
	}

	/**
	 * Children are removed before the folder itself because a non-empty directory cannot be
	 * deleted; an error stops that branch without a message.
	 */
	private void deleteRecursive( File path ) {
		try {
			File[] subFiles = path.listFiles();

			for( int i = 0; i < subFiles.length; i++ ) {
				File file = subFiles[ i ];

				if( file.isFile() ) {
					file.delete();
				} else if( file.isDirectory() ) {
					deleteRecursive( file );
				}
			}

			path.delete();
		} catch( Exception e ) {}
	}

	/**
	 * commit writes synchronously, matching putsave and putinto.
	 */
	private void editPrefs( boolean deleteAll, String key ) {
		SharedPreferences sp = this.getSharedPreferences(
				prefsName, Context.MODE_PRIVATE );
		SharedPreferences.Editor editor = sp.edit();

		if( deleteAll ) {
			editor.clear();
		} else {
			editor.remove( key );
		}

		editor.commit();
	}

	/**
	 * From O one decoded action with the package as extra; earlier another action with package and
	 * uid extras.
	 */
	private void openAppSettings() {
		Intent intent = new Intent();

		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			intent.setAction( StringDecoder.decode( "" ) );
			intent.putExtra( StringDecoder.decode( "" ), this.getPackageName() );
		} else {
			intent.setAction(StringDecoder.decode( "" ));
			intent.putExtra( StringDecoder.decode( "" ), this.getPackageName() );
			intent.putExtra( StringDecoder.decode( "" ), this.getApplicationInfo().uid );
		}

		intent.setFlags( Intent.FLAG_ACTIVITY_NEW_TASK );
		this.startActivity( intent );
	}

	/**
	 * From O a high-importance channel is created on each call; creating a channel that exists
	 * again only updates it. A tap reopens a decoded activity with web as its action and the
	 * intent token, so handleIntent evaluates web as script.
	 */
	private void showNotification( int id, String title, String text, String web ) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			CharSequence name = StringDecoder.decode( "" );
			NotificationChannel channel = new NotificationChannel( channelId, name,NotificationManager.IMPORTANCE_HIGH );

			this.notificationManager.createNotificationChannel( channel );
			notificationBuilder = new Notification.Builder( this, channelId );
		} else {
			notificationBuilder = new Notification.Builder( this );
		}

		Class activityClass = null;

		try {
			activityClass = Class.forName( StringDecoder.decode( "" ) );
		} catch( ClassNotFoundException e ) {
			throw new NoClassDefFoundError( e.getMessage() );
		}

		Intent intent = new Intent( this, activityClass );

		intent.setAction( web );
		intent.putExtra( "token", this.intentToken() );
		PendingIntent pendingIntent = PendingIntent.getActivity(
				this, 0, intent,
				PendingIntent.FLAG_UPDATE_CURRENT );

		this.notificationBuilder.setContentIntent(
				pendingIntent );
		this.notificationBuilder.setSmallIcon(
				R.mipmap.icon );
		this.notificationBuilder.setColor(
				Color.RED );
		this.notificationBuilder.setContentTitle( title );
		this.notificationBuilder.setContentText( text );
		this.notificationBuilder.setDefaults(
				Notification.DEFAULT_ALL );
		this.notificationBuilder.setAutoCancel( true );
		this.notificationManager.notify( id,
				this.notificationBuilder.build() );
	}

	/**
	 * Names the file after the current time in milliseconds, a decoded separator and the extension
	 * MimeTypeMap gives for the type found between two decoded markers; with time 12345 and
	 * extension png the name is 12345, the separator and png. Unknown types or unparsable data go
	 * to buildFileName.
	 */
	private void handleDownload( String fileData ) {
		long name = System.currentTimeMillis();
		String ext;
		String mime;

		try {
			mime = fileData.split( StringDecoder.decode( "" ) )[ 1 ].split( StringDecoder.decode( "" ) ) [0];

			if( this.hasMimeType( mime ) ) {
				ext = MimeTypeMap.getSingleton().getExtensionFromMimeType( mime );

				this.downloadName = name + StringDecoder.decode( "" ) + ext;
				this.decodeAndSave( fileData );
			} else {
				this.buildFileName( name, fileData );
			}
		} catch( Exception e ) {
			this.buildFileName( name, fileData );
		}
	}

	/**
	 * Above P the current signer set is read, earlier the legacy signature list; only the first
	 * certificate is hashed, as uppercase hex. A failed lookup returns a decoded default.
	 */
	public String getSignature() {
		String signature = StringDecoder.decode( "" );
		PackageManager pm = this.getPackageManager();
		String pkgName = this.getPackageName();
		Signature[] sigArray = null;

		try {
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
				PackageInfo packageInfo  = pm.getPackageInfo(this.getPackageName(), PackageManager.GET_SIGNING_CERTIFICATES);
				SigningInfo signingInfo = packageInfo.signingInfo;
				sigArray = signingInfo.getApkContentsSigners();
			}else {
				PackageInfo info = pm.getPackageInfo( pkgName, PackageManager.GET_SIGNATURES );
				sigArray = info.signatures;
			}
		} catch( Exception e ) { }

		if( sigArray != null && sigArray.length > 0 ) {
			byte[] signData = sigArray[0].toByteArray();
			signature = digestHex( signData ).toUpperCase();
		}

		return signature;
	}

	/**
	 * Hashes with a decoded algorithm and writes each byte as hex, adding a decoded prefix when a
	 * byte gives one digit, as 0x0A gives "a". An unavailable algorithm returns an empty string.
	 */
	private static String digestHex(byte[] app) {
		StringBuffer hexString = new StringBuffer();
		try {
			MessageDigest digest = MessageDigest
					.getInstance(StringDecoder.decode( "" ));

			digest.reset();
			digest.update(app);
			byte[ ] crypto = digest.digest();

			for (int i=0; i < crypto.length; i++){
				if (Integer.toHexString(0xFF & crypto[i]).length()== 1) {
					hexString.append(StringDecoder.decode( "" )).append(Integer.toHexString(0xFF & crypto[i]));
				}else{
					hexString.append(Integer.toHexString(0xFF & crypto[i]));
				}
			}
		}catch(Exception err){ }

		return hexString.toString();
	}

	/**
	 * Picks a suffix by testing the data's start and the piece after a decoded separator against
	 * decoded constants; the first matching branch wins. The timestamp is then prepended and
	 * decodeAndSave runs.
	 */
	private void buildFileName(long name, String fileData) {
		try {
			if (fileData.toLowerCase().startsWith(StringDecoder.decode( "" )) && fileData.toLowerCase().startsWith(StringDecoder.decode( "" ))) {
				if(fileData.split( StringDecoder.decode( "" ) )[1].startsWith( StringDecoder.decode( "" ))) {
					downloadName = StringDecoder.decode( "" );
				}else if(!fileData.split( StringDecoder.decode( "" ) )[1].startsWith( StringDecoder.decode( "" ))&&!fileData.split( StringDecoder.decode( "" ) )[1].startsWith( StringDecoder.decode( "" ) )) {
					if(fileData.split( StringDecoder.decode( "" ) )[1].startsWith( StringDecoder.decode( "" ))){
						downloadName = StringDecoder.decode( "" );
					}else if(fileData.startsWith( StringDecoder.decode( "" ))){
						downloadName= StringDecoder.decode( "" );
					}else if(fileData.startsWith( StringDecoder.decode( "" ))){
						downloadName= StringDecoder.decode( "" );
					}else if(fileData.startsWith( StringDecoder.decode( "" ))){
						downloadName= StringDecoder.decode( "" );
					}else{
						downloadName = StringDecoder.decode( "" );
					}
				} else {
					downloadName = StringDecoder.decode( "" );
				}
			} else if (fileData.toLowerCase().startsWith(StringDecoder.decode( "" ))) {
				if(fileData.startsWith( StringDecoder.decode( "" ))){
					downloadName = StringDecoder.decode( "" );
				}else if(fileData.startsWith( StringDecoder.decode( "" ))){
					downloadName= StringDecoder.decode( "" );
				}else if(fileData.startsWith( StringDecoder.decode( "" ))){
					downloadName= StringDecoder.decode( "" );
				}else{
					downloadName= StringDecoder.decode( "" );
				}
			} else if (fileData.toLowerCase().startsWith(StringDecoder.decode( "" ))) {
				if(fileData.split( StringDecoder.decode( "" ) )[1].startsWith( StringDecoder.decode( "" ))) {
					downloadName = StringDecoder.decode( "" );
				}else if(!fileData.split( StringDecoder.decode( "" ) )[1].startsWith( StringDecoder.decode( "" ))&&!fileData.split( StringDecoder.decode( "" ) )[1].startsWith( StringDecoder.decode( "" ) )) {
					if(fileData.split( StringDecoder.decode( "" ) )[1].startsWith( StringDecoder.decode( "" ))){
						downloadName = StringDecoder.decode( "" );
					}else{
						downloadName= StringDecoder.decode( "" );
					}
				} else {
					downloadName = StringDecoder.decode( "" );
				}
			} else {
				downloadName = StringDecoder.decode( "" );
			}
		} catch (Exception e){ }

		downloadName = name + downloadName;

		this.decodeAndSave( fileData );
	}

	/**
	 * Takes the payload after the first decoded separator, replaces one decoded substring with
	 * another and URL-decodes it with a decoded charset; if URL decoding throws, only the
	 * replacement is kept. Data without the separator is saved as given.
	 */
	private void decodeAndSave( String fileData ) {
		try {
			String srcData = fileData.split( StringDecoder.decode( "" ) )[ 1 ];
			String newData;

			try {
				newData = URLDecoder.decode( srcData
								.replace( StringDecoder.decode( "" ), StringDecoder.decode( "" ) ),
						StringDecoder.decode( "" ) );
			} catch( Exception e ) {
				newData = srcData.replace( StringDecoder.decode( "" ), StringDecoder.decode( "" ) );
			}

			this.saveDownload( newData );
		} catch( Exception e ) {
			this.saveDownload( fileData );
		}
	}

	/**
	 * True only when decoding and re-encoding reproduces the input exactly: "QQ==" passes, while
	 * "QQ" fails because re-encoding pads it. Null or invalid input throws inside and gives false.
	 */
	public static boolean isBase64( String str ) {
		boolean ret = false;

		try {
			String encoded = Base64.encodeToString(
					Base64.decode( str, Base64.NO_WRAP ),
					Base64.NO_WRAP );

			ret = str.equals( encoded );
		} catch( Exception e ) {}

		return ret;
	}

	/**
	 * Changes the given array in place and returns that same array.
	 */
	private byte[] toUnsignedBytes( byte[] buf ) {
		for( int i = 0; i < buf.length; i++ ) {
			if( buf[ i ] < 0 ) {
				buf[ i ] += 256;
			}
		}

		return buf;
	}

	/**
	 * Base64 payloads are decoded; other text is stored as bytes in a decoded charset. The file
	 * goes into the Downloads folder of shared storage under downloadName, replacing any existing
	 * one, and FileSavedRunnable or SaveErrorRunnable reports on the UI thread.
	 */
	public void saveDownload( String fileData ) {
		byte[] byteAry = null;

		if( MainActivity.isBase64( fileData ) ) {
			try {
				byte[] result = Base64.decode(
						fileData.getBytes( StringDecoder.decode( "" ) ),
						Base64.NO_WRAP );

				byteAry = this.toUnsignedBytes( result );
			} catch( Exception e ) {}
		} else {
			try {
				byteAry = fileData.getBytes( StringDecoder.decode( "" ) );
			} catch( Exception e ) {}
		}

		try {
			String dir = Environment.getExternalStorageDirectory().getAbsolutePath();

			dir += StringDecoder.decode( "" );
			dir += Environment.DIRECTORY_DOWNLOADS;
			dir += StringDecoder.decode( "" );

			File dirFile = new File( dir );
			if( !dirFile.exists() ) {
				dirFile.getParentFile().mkdirs();
			}

			String file = dir + this.downloadName;
			File saveFile = new File( file );

			if( !saveFile.exists() ) {
				saveFile.getParentFile().mkdirs();
			} else {
				saveFile.delete();
			}

			try( OutputStream os = new FileOutputStream( file ) ) {
				os.write( byteAry );
				os.flush();
			}

			this.notifyFileSaved( dirFile );
		} catch( Exception e ) {
			this.showSaveError();
		}
	}

	/**
	 * Shared toast with one decoded message, used as the failure notice by several bridge calls.
	 */
	private void showToast() {
		Toast.makeText( this.getApplication(),
				StringDecoder.decode( "" ),
				Toast.LENGTH_SHORT ).show();
	}

	private void notifyFileSaved( File file ) {
		this.runOnUiThread(new FileSavedRunnable( this,file) );
	}

	private void showSaveError( ) {
		this.runOnUiThread( new SaveErrorRunnable( this ) );
	}

	private boolean hasMimeType( String str ) {
		MimeTypeMap ext = MimeTypeMap.getSingleton();

		return ext.hasMimeType( str );
	}

	/**
	 * The launch intent is only stored for helpers through getLaunchIntent; it does not go through
	 * handleIntent here.
	 */
	@Override
	protected void onPostCreate( Bundle s ) {
		super.onPostCreate( s );
		this.launchIntent = this.getIntent();
	}

	/**
	 * Intents that reach a running activity go through the same handling as helper calls to
	 * handleIntent.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.handleIntent(intent);
	}

	/**
	 * Intents with one decoded action carry a link: links without either decoded prefix are stored
	 * for scheme(); others get a leave-app dialog or go to the page function named by outurl,
	 * escaped and quoted. Any other non-empty, non-MAIN action runs as JavaScript only when its
	 * token extra equals intentToken, as setcut and showNotification set it.
	 */
	private void handleIntent(Intent intent) {
		String action = intent.getAction();

		if( StringDecoder.decode( "" ).equals( action ) ) {
			String url = intent.getData().toString();

			if( url != null ) {
				if( !url.toLowerCase().startsWith( StringDecoder.decode( "" ) ) &&
						!url.toLowerCase().startsWith( StringDecoder.decode( "" ) ) ) {
					this.schemeUrl = url;
				} else {
					if( this.outUrlDialog ) {
						new AlertDialog.Builder( this )
								.setTitle(StringDecoder.decode( "" ))
								.setMessage( StringDecoder.decode( "" ) )
								.setPositiveButton(StringDecoder.decode( "" ),
										new ExitDialogListener( this, url ) )
								.setNegativeButton(StringDecoder.decode( "" ), null ).
								create().show();
					} else if( !TextUtils.isEmpty( outUrl ) ) {
						// The call is assembled from decoded pieces around outUrl and the escaped
						// link.
						String cmd = new StringBuffer()
								.append( StringDecoder.decode( "" ) )
								.append( outUrl )
								.append( StringDecoder.decode( "" ) )
								.append( escapeString( url ) )
								.append( StringDecoder.decode( "" ) )
								.toString();

						webView.evaluateJavascript(cmd, null);
					}
				}
			}
		} else if( !Intent.ACTION_MAIN.equals( action ) &&
				!TextUtils.isEmpty( action ) &&
				this.intentToken().equals( intent.getStringExtra( "token" ) ) ) {
			webView.evaluateJavascript(action, null);
		}
	}

	// 本应用的快捷方式和通知所带的凭据：只有带它的意图才把动作当脚本执行
	String intentToken( ) {
		// A random UUID is created on first use and committed, so later calls, and shortcuts or
		// notifications made earlier, all see the same value until app data is cleared.
		SharedPreferences sp = this.getSharedPreferences( "intent", Context.MODE_PRIVATE );
		String token = sp.getString( "token", null );

		if( token == null ) {
			token = UUID.randomUUID().toString();
			sp.edit().putString( "token", token ).commit();
		}

		return token;
	}

	/**
	 * Updates the shared online flag from the active network, switches the cache mode to match,
	 * and re-runs applyTheme when automatic switching is on.
	 */
	private void refreshNetworkState( ) {
		ConnectivityManager cm =
				( ConnectivityManager ) this.getSystemService(
						StringDecoder.decode( "" ) );
		NetworkInfo info = cm.getActiveNetworkInfo();

		if( ( info != null ) && info.isConnected() ) {
			MainActivity.online = true;
		} else {
			MainActivity.online = false;
		}

		this.updateCacheMode();

		if( this.nightAuto ) {
			this.applyTheme();
		}
	}

	/**
	 * Cipher's static key and offset are assigned before the instance is created; readRawResource
	 * and getrun both decrypt through this instance. The receiver registered here reacts to a
	 * decoded broadcast action by calling refreshNetworkState.
	 */
	private void initViews( ) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ) {
			shortcutManager = getSystemService( ShortcutManager.class );
		}

		Cipher.key = StringDecoder.decode( "" );
		Cipher.offset = 18;
		this.cipher = new Cipher( StringDecoder.decode( "" ) );

		this.notificationManager =
				( NotificationManager ) this.getSystemService(
						StringDecoder.decode( "" ) );
		detection networkChange = new detection();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction( StringDecoder.decode( "" ) );
		this.registerReceiver( networkChange, intentFilter );
		this.swipeRefresh = findViewById( R.id.swipe_contain );

		this.swipeRefresh.setOnRefreshListener( new RefreshListener( this ) );
		this.swipeRefresh.setColorSchemeResources( android.R.color.holo_blue_light,
				android.R.color.holo_red_light,
				android.R.color.holo_orange_light,
				android.R.color.holo_green_light );
	}

	/**
	 * Request code 2 feeds the single-file upload callback and 3 the file-chooser callback; each
	 * is cleared after one use, and a cancelled pick passes null. Code 1 with RESULT_OK reads the
	 * chosen URI with readUri and shows a decoded toast if reading throws.
	 */
	@Override
	protected void onActivityResult( int requestCode,
									   int resultCode, Intent intent ) {
		super.onActivityResult( requestCode, resultCode, intent );

		if( requestCode == this.requestValueFile ) {
			if( this.uploadCallback == null ) {
				return;
			}

			Uri result = ( intent == null || resultCode !=
					Activity.RESULT_OK ) ? null : intent.getData();

			this.uploadCallback.onReceiveValue( result );
			this.uploadCallback = null;
		} else if( requestCode == this.requestFileChooser ) {
			if( this.filePathCallback == null ) {
				return;
			}

			Uri[] results = WebChromeClient.FileChooserParams
					.parseResult( resultCode, intent );
			this.filePathCallback.onReceiveValue( results );
			this.filePathCallback = null;
		}

		if( resultCode == RESULT_OK &&
				requestCode == this.requestOpenFile ) {
			try {
				this.readUri( intent.getData() );
			} catch( Exception e ) {
				Toast.makeText( this.getApplication(),
						StringDecoder.decode( "" ),
						Toast.LENGTH_SHORT ).show();
			}
		}
	}

	/**
	 * Flag written and read only through setRenewEnabled and isRenewEnabled.
	 */
	private boolean renewEnabled = true;
	//自动深色
	private boolean nightAuto = true;
	//模样
	private boolean nightMode = true;

	/**
	 * Flag written and read only through setCacheEnabled and isCacheEnabled.
	 */
	private boolean cacheEnabled = true;

	/**
	 * Tab, page and view options are written and read only through their static accessors.
	 */
	private boolean tabOption = true;

	private boolean pageOption = true;

	private boolean viewOption = true;

	/**
	 * Set in initViews; notify and remove use it directly.
	 */
	private NotificationManager notificationManager;

	/**
	 * Rebuilt on every showNotification call.
	 */
	private Notification.Builder notificationBuilder;

	//上次按返回键的时间
	private long lastBackTime;

	/**
	 * Whether the last press of each volume key ran a page script; onKeyDown returns it to consume
	 * or pass on the key.
	 */
	private boolean volumeUpHandled;

	private boolean volumeDownHandled;

	private String backScript;

	private String volumeUpScript;

	private String volumeDownScript;

	private String errorScript;

	/**
	 * Starts true, so incoming web links ask before leaving until outurl names a page function.
	 */
	private boolean outUrlDialog = true;

	private String schemeUrl;

	private String outUrl;

	/**
	 * Stored by lasting; pipCallbackScript below is the one called on mode changes.
	 */
	private String pipScript;

	private String pipCallbackScript;

	private String permissionScript;

	private DownloadReceiver downloadReceiver;

	private String receiverAction;

	private String receiverExtra;

	/**
	 * File name for the next saveDownload, set by storage, handleDownload or buildFileName just
	 * before saving.
	 */
	private String downloadName;

	/**
	 * Supplied by a helper through setWebSettings; image, video, decide and the theme and cache
	 * methods use it directly.
	 */
	private WebSettings webSettings;

	/**
	 * Preference file shared by putsave, getsave, putinto, getinto and editPrefs.
	 */
	private String prefsName = StringDecoder.decode( "" );

	private Cipher cipher;

	/**
	 * Decoded notification channel id, also the initial value of appName.
	 */
	private String channelId = StringDecoder.decode( "" );

	private boolean unfoldEnabled = true;

	private boolean directEnabled = true;

	/**
	 * Base URL given to loadDataWithBaseURL for inline HTML.
	 */
	private String baseUrl = StringDecoder.decode( "" );

	/**
	 * Pieces of the default page; onCreate uses defaultUrlPart and pathPart, and helpers read all
	 * four through accessors.
	 */
	private String defaultUrlPart = StringDecoder.decode( "" );

	private String hostPart = StringDecoder.decode( "" );

	private String pathPart = StringDecoder.decode( "" );

	private String tailPart = StringDecoder.decode( "" );

	//分页实例的激活状态
	private boolean webViewActive = true;

	/**
	 * Cleared when the startup text is not a plain URL; helpers read and change it through
	 * isAutoLoad and setAutoLoad.
	 */
	private boolean autoLoad = true;

	private Process serverProcess;

	/**
	 * Shell process handed in by a helper through setShellProcess and destroyed by setshell().
	 */
	private Process shellProcess;
	//线程布尔
	private boolean shellStopped;

	/**
	 * Process of the four-argument setshell run, handed in through setDirShellProcess.
	 */
	private Process dirShellProcess;

	private boolean dirShellStopped;

	//画中画设置
	private boolean pipActive = true;

	private boolean circleEnabled = true;

	private boolean forbidEnabled = true;

	private boolean hiddenEnabled = true;
	//全屏尺寸
	private FrameLayout.LayoutParams fullscreenParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);

	/**
	 * 下拉刷新控件
	 */
	private SwipeRefreshLayout swipeRefresh;
	//刷新设置
	private boolean swipeEnabled = true;

	/**
	 * Request codes matched in onActivityResult; the file chooser code reaches helpers through
	 * getRequestFileChooser.
	 */
	private int requestOpenFile = 1;

	private int requestValueFile = 2;

	private int requestFileChooser = 3;

	/**
	 * A compile-time constant because onRequestPermissionsResult uses it as a switch case label.
	 */
	private final int defaultRequestCode = 4;

	/**
	 * Volume keys are consumed only when a page script is set. Back first leaves fullscreen video,
	 * then defers to backScript when set; otherwise it goes back in history, closes the current
	 * tab while more than one is open, and exits only on a second press within 2000 ms. Back is
	 * always reported handled.
	 */
	@Override
	public boolean onKeyDown( int keyCode, KeyEvent event ) {
		boolean result = true;

		switch( keyCode ) {
			case KeyEvent.KEYCODE_VOLUME_UP:
				if( TextUtils.isEmpty( this.volumeUpScript ) ) {
					this.volumeUpHandled = false;
				} else {
					this.volumeUpHandled = true;

					webView.evaluateJavascript(
							this.volumeUpScript, null );
				}

				result = this.volumeUpHandled;
				break;
			case KeyEvent.KEYCODE_VOLUME_DOWN:
				if( TextUtils.isEmpty( this.volumeDownScript ) ) {
					this.volumeDownHandled = false;
				} else {
					this.volumeDownHandled = true;

					webView.evaluateJavascript( this.volumeDownScript,
							null );
				}

				result = this.volumeDownHandled;
				break;
			case KeyEvent.KEYCODE_BACK:
				if( customView != null ) {
					this.exitCustomView();
				} else if( TextUtils.isEmpty( this.backScript ) ) {
					if( webView.canGoBack() ) {
						webView.goBack();
					} else {
						//退标签页
						if( this.webTabs.size() > 1 ) {
							this.closeTab( this.currentTab );
						} else {
							long currentTime = System.currentTimeMillis();

							// lastBackTime starts at 0, so the first press always shows the toast.
							// Example: toast at 9000 ms and a press at 10000 ms finishes; a press
							// at 12500 ms only shows the toast again.
							if( currentTime - this.lastBackTime > 2000 ) {
								Toast.makeText( this.getApplication(), StringDecoder.decode( "" ),
										Toast.LENGTH_SHORT ).show();
								this.lastBackTime = currentTime;
							} else {
								this.secede();
							}
						}
					}
				} else {
					webView.evaluateJavascript(this.backScript, null);
				}

				break;
			default:
				result = super.onKeyDown( keyCode, event );
				break;
		}

		return result;
	}

	/**
	 * System.exit ends the whole process after the activity is destroyed, so threads started from
	 * here end with it.
	 */
	@Override
	protected void onDestroy( ) {
		super.onDestroy();
		System.exit( 0 );
	}

	/**
	 * Applies three decoded replacements, then turns newline, carriage return and tab into decoded
	 * forms so handleIntent can place the link inside a quoted JavaScript string.
	 */
	private String escapeString( String str ) {
		return str.replace( StringDecoder.decode( "" ), StringDecoder.decode( "" ) )
				.replace( StringDecoder.decode( "" ), StringDecoder.decode( "" ) )
				.replace( StringDecoder.decode( "" ), StringDecoder.decode( "" ) )
				.replace( "\n", StringDecoder.decode( "" ) )
				.replace( "\r", StringDecoder.decode( "" ) )
				.replace( "\t", StringDecoder.decode( "" ) );
	}

	/**
	 * Reads the stream to its end in 1024-byte chunks and returns all bytes in one array.
	 */
	public byte[] readUri( Uri uri ) throws IOException {
		InputStream is = this.getContentResolver().openInputStream( uri );
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buffer = new byte[ 1024 ];

		while( true ) {
			int read = is.read( buffer );

			if( read == -1 ) {
				is.close();
				return bos.toByteArray();
			}

			bos.write( buffer, 0, read );
		}
	}

	// 隐藏系统栏（沉浸式）
	private void hideSystemBars( ) {
		// barsVisible makes repeat calls do nothing while bars are hidden. The same flag value
		// 7943 is handed to VisibilityListener along with the decor view.
		if( this.barsVisible ) {
			this.barsVisible = false;

			View decorView = this.getWindow().getDecorView();
			decorView.setSystemUiVisibility( 7943 );

			// From P content may extend into short-edge display cutouts while the bars are hidden.
			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
				WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
				attributes.layoutInDisplayCutoutMode =
						WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
				this.getWindow().setAttributes( attributes );
			}

			decorView.setOnSystemUiVisibilityChangeListener(
					new VisibilityListener( this, decorView, 7943 ) );
		}
	}

	// 恢复系统栏
	private void showSystemBars( ) {
		// barsVisible is set true first because applyBarColor acts only while it is true; the
		// listener is then removed so bars stay as restored.
		if( !this.barsVisible ) {
			this.barsVisible = true;

			View decorView = this.getWindow().getDecorView();
			decorView.setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );

			if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ) {
				WindowManager.LayoutParams attributes = this.getWindow().getAttributes();
				attributes.layoutInDisplayCutoutMode =
						WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
				this.getWindow().setAttributes( attributes );
			}

			this.applyBarColor( null );
			decorView.setOnSystemUiVisibilityChangeListener( null );
		}
	}

	/**
	 * A second fullscreen request while one is showing is refused by hiding the new view at once.
	 * Otherwise the view fills a FullscreenFrame on the decor view, the tab is hidden, the window
	 * goes fullscreen and the bars are hidden; exitCustomView undoes each step.
	 */
	private void showCustomView( View view, WebChromeClient.CustomViewCallback callback ) {
		if( this.customView != null ) {
			callback.onCustomViewHidden();
		} else {
			FrameLayout decorView = ( FrameLayout ) this.getWindow().getDecorView();

			this.customViewContainer = new FullscreenFrame( this );
			this.customViewContainer.addView( view, this.fullscreenParams );
			decorView.addView( this.customViewContainer, this.fullscreenParams );

			this.customView = view;
			this.customViewCallback = callback;

			this.webView.setVisibility( View.GONE );
			this.restoreWindowFlags( false );
			this.hideSystemBars();
		}
	}

	/**
	 * With no custom view it only makes the tab visible again; otherwise the callback tells the
	 * WebView its fullscreen view is gone.
	 */
	private void exitCustomView( ) {
		this.webView.setVisibility( View.VISIBLE );

		if( this.customView != null ) {
			( ( FrameLayout ) this.getWindow().getDecorView() ).removeView( this.customViewContainer );

			this.customViewContainer = null;
			this.customView = null;
			this.customViewCallback.onCustomViewHidden();

			this.restoreWindowFlags( true );
			this.showSystemBars();
		}
	}

	// restore 为 true 时清除全屏标志，否则设置全屏标志
	private void restoreWindowFlags( boolean restore ) {
		int flags = restore ? 0 : WindowManager.LayoutParams.FLAG_FULLSCREEN;

		// The mask limits the change to FLAG_FULLSCREEN, so other window flags stay as they are.
		this.getWindow().setFlags( flags, WindowManager.LayoutParams.FLAG_FULLSCREEN );
	}

	/**
	 * In picture-in-picture webViewActive is false, so the tab is not paused and playback can go
	 * on. Pull-to-refresh is disabled while away unless a refresh is running.
	 */
	@Override
	protected void onPause( ) {
		super.onPause();

		if( this.webViewActive ) {
			this.webView.onPause();
		}

		this.schemeUrl = null;

		if( this.swipeEnabled && !this.swipeRefresh.isRefreshing() ) {
			this.swipeRefresh.setEnabled( false );
		}
	}

	/**
	 * After picture-in-picture pipActive is false, so this resume resets both flags; the check for
	 * webView.onResume comes first and is skipped, matching that onPause never paused it.
	 */
	@Override
	protected void onResume( ) {
		super.onResume();

		if( this.webViewActive ) {
			this.webView.onResume();
		}

		if( !this.pipActive ) {
			this.pipActive = true;
			this.webViewActive = true;
		}

		if( this.swipeEnabled && !this.swipeRefresh.isRefreshing() ) {
			this.swipeRefresh.setEnabled( true );
		}
	}

	private void copyAssets( String assetsDir, String targetDir, boolean keepExisting ) {
		AssetManager assets = this.getAssets();
		File target = new File( targetDir );

		target.mkdirs();
		this.copyAssetDir( assets, assetsDir, target, keepExisting );
	}

	/**
	 * An asset path that lists children is a folder: it is created under the target and each child
	 * is walked with its path joined by a decoded separator. A path with no children is copied as
	 * a file; an error ends that branch without a message.
	 */
	private void copyAssetDir( AssetManager manager, String path, File targetDir, boolean keepExisting ) {
		try {
			String[] names = manager.list( path );

			if( names != null && names.length != 0 ) {
				File dir = new File( targetDir, path );

				if( !dir.exists() ) {
					dir.mkdirs();
				}

				for( int i = 0; i < names.length; i++ ) {
					String child = names[ i ];

					if( !path.isEmpty() ) {
						child = path + StringDecoder.decode( "" ) + child;
					}

					this.copyAssetDir( manager, child, targetDir, keepExisting );
				}
			} else {
				this.copyAssetFile( manager, path, targetDir, keepExisting );
			}
		} catch( Exception e ) {}
	}

	/**
	 * With keepExisting, files already on disk are left alone. Files whose path ends in a decoded
	 * suffix are made executable for every user, not only the owner.
	 */
	private void copyAssetFile( AssetManager manager, String path, File targetDir, boolean keepExisting ) {
		try {
			File file = new File( targetDir, path );

			if( !keepExisting || !file.exists() ) {
				InputStream is = manager.open( path );
				File parentFile = file.getParentFile();

				if( parentFile != null && !parentFile.exists() ) {
					parentFile.mkdirs();
				}

				FileOutputStream fos = new FileOutputStream( file );
				byte[] buffer = new byte[ 1024 ];

				while( true ) {
					int read = is.read( buffer );

					if( read == -1 ) {
						fos.flush();

						if( path.endsWith( StringDecoder.decode( "" ) ) ) {
							file.setExecutable( true, false );
						}

						is.close();
						fos.close();
						return;
					}

					fos.write( buffer, 0, read );
				}
			}
		} catch( Exception e ) {}
	}

	// 安装包更新时间变化时返回 true
	private boolean isFirstInstall( ) {
		// The stored time defaults to -1, so the first run always counts as updated; apply writes
		// the new time in the background.
		boolean updated = false;
		SharedPreferences sp = this.getSharedPreferences(
				StringDecoder.decode( "" ), Context.MODE_PRIVATE );
		PackageManager pm = this.getPackageManager();

		try {
			long lastUpdateTime = pm.getPackageInfo( this.getPackageName(), 0 ).lastUpdateTime;

			if( lastUpdateTime != sp.getLong( StringDecoder.decode( "" ), -1 ) ) {
				sp.edit().putLong( StringDecoder.decode( "" ), lastUpdateTime ).apply();
				updated = true;
			}
		} catch( Exception e ) {}

		return updated;
	}

	/**
	 * Acts only while bars are visible on M or later: removes the pending HideBarRunnable and
	 * posts a new one after delay ms. On the first call no handler exists yet, so removeCallbacks
	 * throws and is ignored.
	 */
	private void scheduleHide( int delay ) {
		if( this.barsVisible && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ) {
			try {
				this.hideHandler.removeCallbacks( this.hideRunnable );
			} catch( Exception e ) {}

			this.hideHandler = new Handler();
			this.hideRunnable = new HideBarRunnable( this );
			this.hideHandler.postDelayed( this.hideRunnable, delay );
		}
	}

	// 按给定颜色或顶部栏取色设置系统栏颜色
	private void applyBarColor( String color ) {
		// With no colour the top bar is drawn into a half-height bitmap and the pixel at half the
		// screen width, 10 px down, is sampled. All three channels above 200 count as light and
		// get flag value 8208, others the default; 240 in each channel is light, red 200 with
		// others 255 is not.
		if( this.barsVisible ) {
			int sdk = Build.VERSION.SDK_INT;

			try {
				if( sdk >= Build.VERSION_CODES.M ) {
					Bitmap bitmap = null;
					int pixel;

					if( TextUtils.isEmpty( color ) ) {
						bitmap = this.captureView( this.webBar );
						pixel = bitmap.getPixel(
								this.getWindowManager().getDefaultDisplay().getWidth() / 2, 10 );
					} else {
						pixel = Color.parseColor( color );
					}

					int red = Color.red( pixel );
					int green = Color.green( pixel );
					int blue = Color.blue( pixel );

					if( red > 200 && green > 200 && blue > 200 ) {
						this.getWindow().getDecorView().setSystemUiVisibility( 8208 );
					} else {
						this.getWindow().getDecorView().setSystemUiVisibility( View.SYSTEM_UI_FLAG_VISIBLE );
					}

					this.setBarColor( pixel );
					this.getWindow().getDecorView().setBackgroundColor( pixel );
					bitmap.recycle();
				}
			} catch( Exception e ) {}
		}
	}

	/**
	 * Drawing system bar backgrounds must be enabled for the status and navigation colours to take
	 * effect.
	 */
	private void setBarColor( int color ) {
		try {
			Window window = this.getWindow();

			window.addFlags( WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS );
			window.setStatusBarColor( color );
			window.setNavigationBarColor( color );
		} catch( Exception e ) {}
	}

	/**
	 * Allocates full width and half height in RGB_565, paints the background or white, then the
	 * view on top; a drawing error returns what was drawn so far.
	 */
	private Bitmap captureView( View view ) {
		Bitmap bitmap = Bitmap.createBitmap( view.getWidth(),
				view.getHeight() / 2, Bitmap.Config.RGB_565 );

		try {
			Canvas canvas = new Canvas( bitmap );

			view.layout( view.getLeft(), view.getTop(), view.getRight(), view.getBottom() );

			Drawable background = view.getBackground();

			if( background != null ) {
				background.draw( canvas );
			} else {
				canvas.drawColor( Color.WHITE );
			}

			view.draw( canvas );
		} catch( Exception e ) {}

		return bitmap;
	}

	/**
	 * Returns the value as text, or null when there is no metadata or the key is absent, since
	 * toString on a missing value throws and is caught.
	 */
	private String getMetaData( String key ) {
		try {
			PackageItemInfo info = this.getPackageManager().getApplicationInfo(
					this.getPackageName(), PackageManager.GET_META_DATA );

			if( info != null && info.metaData != null ) {
				return info.metaData.get( key ).toString();
			}
		} catch( Exception e ) {}

		return null;
	}

	// 逐行解密raw资源，返回最后一行的结果
	private String readRawResource( int id ) {
		// A line that fails to decrypt keeps the previous result, and an unreadable resource gives
		// null.
		String content = null;

		try {
			InputStream is = this.getResources().openRawResource( id );
			InputStreamReader reader = new InputStreamReader( is, StringDecoder.decode( "" ) );
			BufferedReader br = new BufferedReader( reader );

			while( true ) {
				String line = br.readLine();

				if( line == null ) {
					br.close();
					return content;
				}

				try {
					content = this.cipher.decrypt( shiftBytesBack(
							base64DecodeFrom( line, this.decodeOffset ) ) );
				} catch( Exception e ) {}
			}
		} catch( Exception e ) {}

		return content;
	}

	private Intent launchIntent;

	private String appName = channelId;

	/**
	 * Non-null exactly while a fullscreen view from the page is shown; onKeyDown and
	 * showCustomView test it.
	 */
	private View customView;

	private FrameLayout customViewContainer;

	private WebChromeClient.CustomViewCallback customViewCallback;

	private String currentUrl;

	/**
	 * Upload callbacks each held until onActivityResult answers them once and clears them.
	 */
	private ValueCallback<Uri> uploadCallback;
	private ValueCallback<Uri[]> filePathCallback;

	private WebBridge webBridge;

	/**
	 * True while system bars are shown; hideSystemBars and showSystemBars flip it, and
	 * applyBarColor and scheduleHide act only while it is true.
	 */
	private boolean barsVisible = true;

	/**
	 * With automatic switching on, every configuration change that reaches here re-runs
	 * applyTheme.
	 */
	@Override
	public void onConfigurationChanged( Configuration newConfig ) {
		super.onConfigurationChanged( newConfig );

		if( this.nightAuto ) {
			this.applyTheme();
		}
	}

	/**
	 * pipActive follows the new mode and the stored callback receives it as a boolean argument,
	 * false on leaving.
	 */
	@Override
	public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode, Configuration newConfig) {
		super.onPictureInPictureModeChanged(isInPictureInPictureMode, newConfig);
		this.pipActive = isInPictureInPictureMode;

		if( !TextUtils.isEmpty( pipCallbackScript ) ) {
			String runjs = StringDecoder.decode( "" ) + pipCallbackScript +
					StringDecoder.decode( "" ) + this.pipActive +
					StringDecoder.decode( "" );

			webView.evaluateJavascript( runjs, null );
		}
	}

	/**
	 * Offline, cached pages are used even when stale and the network only as a fallback; online
	 * the default policy applies.
	 */
	public void updateCacheMode( ) {
		if( MainActivity.online ) {
			this.webSettings.setCacheMode( WebSettings.LOAD_DEFAULT );
		}
		else {
			this.webSettings.setCacheMode( WebSettings.LOAD_CACHE_ELSE_NETWORK );
		}
	}

	/**
	 *  切换
	 */
	private void applyTheme( ) {
		// In system dark mode setLightTheme runs, turning WebView force-dark on and nightMode
		// false; otherwise setDarkTheme turns force-dark off and nightMode true.
		if( this.isDarkMode() ) {
			this.setLightTheme();
		} else {
			this.setDarkTheme();
		}
	}

	/**
	 * Both theme methods schedule bar hiding after 100 ms, which acts only while bars are visible.
	 */
	private void setDarkTheme( ) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
			this.nightMode = true;

			this.setTheme( R.style.appme );
			this.webSettings.setForceDark( WebSettings.FORCE_DARK_OFF );

			this.scheduleHide( 100 );
		}
	}

	private void setLightTheme( ) {
		if( Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ) {
			this.nightMode = false;

			this.setTheme(R.style.appmr);
			this.webSettings.setForceDark(WebSettings.FORCE_DARK_ON);

			this.scheduleHide( 100 );
		}
	}

	public boolean isDarkMode( ) {
		// Masking keeps only the night bits of uiMode, so other UI mode bits do not affect the
		// answer.
		int currentNightMode = this.getResources().getConfiguration().uiMode
				& Configuration.UI_MODE_NIGHT_MASK;

		return ( currentNightMode == Configuration.UI_MODE_NIGHT_YES );
	}

	/**
	 * noticed reports the first denial: 0 when all are granted, 1 when denied but a rationale may
	 * still be shown, 2 when denied without rationale, as after a permanent refusal. It is passed
	 * to permissionScript as one argument.
	 */
	@Override
	public void onRequestPermissionsResult( int requestCode,
			String[] permissions, int[] grantResults ) {
		super.onRequestPermissionsResult( requestCode, permissions, grantResults );
		int noticed = 0;

		switch( requestCode ) {
			case defaultRequestCode:
				for( int i = 0; i < grantResults.length; i++ ) {
					boolean rationale;

					if( grantResults[ i ] == PackageManager.PERMISSION_DENIED ) {
						rationale = ActivityCompat.shouldShowRequestPermissionRationale(
								this, permissions[ i ] );

						noticed = rationale ? 1 : 2;

						// This break leaves only the loop, so later denials do not change the
						// code.
						break;
					}
				}

				if( !TextUtils.isEmpty( this.permissionScript ) ) {
					String formatJS = StringDecoder.decode( "" ) +
							this.permissionScript +
							StringDecoder.decode( "" ) + noticed +
							StringDecoder.decode( "" );

					webView.evaluateJavascript(formatJS, null);
				}

				break;
		}
	}

	/**
	 * Stops at the first permission PermissionUtil does not report as granted; an empty array
	 * counts as nothing missing.
	 */
	public boolean hasMissingPermission( String[] permissions ) {
		boolean missing = false;

		for( int i = 0; i < permissions.length; i++ ) {
			if( PermissionUtil.check( this,
					permissions[ i ] ) != PackageManager.PERMISSION_GRANTED ) {
				missing = true;

				break;
			}
		}

		return missing;
	}

	/**
	 * Any font scale other than 1 resets the whole resource configuration to defaults, not just
	 * font scale, so text ignores the user's font size setting.
	 */
	@Override
	public Resources getResources() {
		Resources res = super.getResources();

		if( res.getConfiguration().fontScale != 1 ) {
			Configuration newConfig = new Configuration();

			newConfig.setToDefaults();
			res.updateConfiguration( newConfig,
					res.getDisplayMetrics() );
			this.createConfigurationContext( newConfig );
		}

		return res;
	}

	/**
	 * Static accessors and setters give helper classes direct access to private fields and methods
	 * without any checks.
	 */
	public static boolean isTabOption( MainActivity activity ) {
		return activity.tabOption;
	}

	public static boolean isPageOption( MainActivity activity ) {
		return activity.pageOption;
	}

	public static boolean isViewOption( MainActivity activity ) {
		return activity.viewOption;
	}

	/**
	 * Returns whatever setWebSettings last stored, or null before that.
	 */
	public static WebSettings getWebSettings( MainActivity activity ) {
		return activity.webSettings;
	}

	public static SwipeRefreshLayout getSwipeRefresh( MainActivity activity ) {
		return activity.swipeRefresh;
	}

	public static Intent getLaunchIntent( MainActivity activity ) {
		return activity.launchIntent;
	}

	public static String getStartupUrl( MainActivity activity ) {
		return activity.startupUrl;
	}

	public static String getPageScript( MainActivity activity ) {
		return activity.pageScript;
	}

	public static String getReceiverAction( MainActivity activity ) {
		return activity.receiverAction;
	}

	public static String getReceiverExtra( MainActivity activity ) {
		return activity.receiverExtra;
	}

	public static String getErrorScript( MainActivity activity ) {
		return activity.errorScript;
	}

	public static String getPipScript( MainActivity activity ) {
		return activity.pipScript;
	}

	public static String getCurrentUrl( MainActivity activity ) {
		return activity.currentUrl;
	}

	public static String getMatchedValue( MainActivity activity ) {
		return activity.matchedValue;
	}

	public static String getMetaValueC( MainActivity activity ) {
		return activity.metaValueC;
	}

	/**
	 * Thin wrappers that let helpers call private methods such as refreshNetworkState and the bar
	 * methods.
	 */
	public static void refreshNetworkState( MainActivity activity ) {
		activity.refreshNetworkState();
	}

	public static void hideSystemBars( MainActivity activity ) {
		activity.hideSystemBars();
	}

	public static void showSystemBars( MainActivity activity ) {
		activity.showSystemBars();
	}

	public static void exitCustomView( MainActivity activity ) {
		activity.exitCustomView();
	}

	public static List< WebTab > getWebTabs( MainActivity activity ) {
		return activity.webTabs;
	}

	public static void addTab( MainActivity activity, int position ) {
		activity.addTab( position );
	}

	public static void handleIntent( MainActivity activity, Intent intent ) {
		activity.handleIntent( intent );
	}

	public static void showCustomView( MainActivity activity, View view,
			WebChromeClient.CustomViewCallback callback ) {
		activity.showCustomView( view, callback );
	}

	/**
	 * Stored callback is answered and cleared in onActivityResult.
	 */
	public static void setFilePathCallback( MainActivity activity, ValueCallback< Uri[] > callback ) {
		activity.filePathCallback = callback;
	}

	public static void setWebSettings( MainActivity activity, WebSettings settings ) {
		activity.webSettings = settings;
	}

	public static void setWebView( MainActivity activity, WebView view ) {
		activity.webView = view;
	}

	public static void setServerProcess( MainActivity activity, Process process ) {
		activity.serverProcess = process;
	}

	public static void startShell( MainActivity activity, String callback, String line ) {
		activity.startShell( callback, line );
	}

	public static void setRenewEnabled( MainActivity activity, boolean enabled ) {
		activity.renewEnabled = enabled;
	}

	/**
	 * Helpers call this with a request URL; a match also updates matchedValue.
	 */
	public static boolean findShieldMatch( MainActivity activity, String requestUrl ) {
		return activity.findShieldMatch( requestUrl );
	}

	public static byte[] toUnsignedBytes( MainActivity activity, byte[] buf ) {
		return activity.toUnsignedBytes( buf );
	}

	public static Process getServerProcess( MainActivity activity ) {
		return activity.serverProcess;
	}

	public static void scheduleHide( MainActivity activity, int delay ) {
		activity.scheduleHide( delay );
	}

	public static void setShellProcess( MainActivity activity, Process process ) {
		activity.shellProcess = process;
	}

	public static void runScript( MainActivity activity, String script ) {
		activity.runScript( script );
	}

	public static void setAutoLoad( MainActivity activity, boolean enabled ) {
		activity.autoLoad = enabled;
	}

	public static Process getShellProcess( MainActivity activity ) {
		return activity.shellProcess;
	}

	public static void setDirShellProcess( MainActivity activity, Process process ) {
		activity.dirShellProcess = process;
	}

	public static void handleDownload( MainActivity activity, String fileData ) {
		activity.handleDownload( fileData );
	}

	public static void setCacheEnabled( MainActivity activity, boolean enabled ) {
		activity.cacheEnabled = enabled;
	}

	public static String escapeString( MainActivity activity, String str ) {
		return activity.escapeString( str );
	}

	public static void setSwipeEnabled( MainActivity activity, boolean enabled ) {
		activity.swipeEnabled = enabled;
	}

	/**
	 * Stop flags set by setshell(); nothing resets them except the next setshell start.
	 */
	public static boolean isShellStopped( MainActivity activity ) {
		return activity.shellStopped;
	}

	public static Process getDirShellProcess( MainActivity activity ) {
		return activity.dirShellProcess;
	}

	public static void applyBarColor( MainActivity activity, String color ) {
		activity.applyBarColor( color );
	}

	public static void setTabOption( MainActivity activity, boolean enabled ) {
		activity.tabOption = enabled;
	}

	public static void setPageOption( MainActivity activity, boolean enabled ) {
		activity.pageOption = enabled;
	}

	public static boolean isDirShellStopped( MainActivity activity ) {
		return activity.dirShellStopped;
	}

	public static WebBridge getWebBridge( MainActivity activity ) {
		return activity.webBridge;
	}

	public static void setViewOption( MainActivity activity, boolean enabled ) {
		activity.viewOption = enabled;
	}

	/**
	 * Raw metadata port string, possibly non-numeric.
	 */
	public static String getServerPort( MainActivity activity ) {
		return activity.serverPort;
	}

	public static String getLocalDir( MainActivity activity ) {
		return activity.localDir;
	}

	public static String getResolvedPath( MainActivity activity ) {
		return activity.resolvedPath;
	}

	public static WebView getWebView( MainActivity activity ) {
		return activity.webView;
	}

	public static ValueCallback< Uri[] > getFilePathCallback( MainActivity activity ) {
		return activity.filePathCallback;
	}

	public static int getRequestFileChooser( MainActivity activity ) {
		return activity.requestFileChooser;
	}

	public static String getBaseUrl( MainActivity activity ) {
		return activity.baseUrl;
	}

	public static String getDefaultUrlPart( MainActivity activity ) {
		return activity.defaultUrlPart;
	}

	public static String getHostPart( MainActivity activity ) {
		return activity.hostPart;
	}

	public static String getPathPart( MainActivity activity ) {
		return activity.pathPart;
	}

	public static String getTailPart( MainActivity activity ) {
		return activity.tailPart;
	}

	/**
	 * Flag getters return the values last set by the bridge methods or their defaults of true.
	 */
	public static boolean isRenewEnabled( MainActivity activity ) {
		return activity.renewEnabled;
	}

	public static boolean isUnfoldEnabled( MainActivity activity ) {
		return activity.unfoldEnabled;
	}

	public static boolean isDirectEnabled( MainActivity activity ) {
		return activity.directEnabled;
	}

	public static boolean isHiddenEnabled( MainActivity activity ) {
		return activity.hiddenEnabled;
	}

	public static boolean isAutoLoad( MainActivity activity ) {
		return activity.autoLoad;
	}

	public static boolean isCacheEnabled( MainActivity activity ) {
		return activity.cacheEnabled;
	}

	public static boolean isCircleEnabled( MainActivity activity ) {
		return activity.circleEnabled;
	}

	public static boolean isForbidEnabled( MainActivity activity ) {
		return activity.forbidEnabled;
	}

	// 网络变化
	class detection extends BroadcastReceiver {
		/**
		 * Broadcasts for a registered receiver arrive on the main thread, so the refresh can touch
		 * views and settings directly.
		 */
		@Override
		public void onReceive( Context context, Intent intent ) {
			MainActivity.this.refreshNetworkState();
		}
	}
}
