/*
 * Routes WebView download requests. A data: URL goes to MainActivity.handleDownload. Any other URL
 * opens through an ACTION_VIEW intent, unless apkEnabled is false and the MIME type or a lowercase
 * .apk ending marks it as an Android package.
 */
package mt.webapp;

import android.content.Intent;
import android.net.Uri;
import android.webkit.DownloadListener;

// 下载：data 数据自己保存，安装包按设置放行，其他交给系统打开
public class document implements DownloadListener {

	/**
	 * Static, so one switch covers every tab's listener; AppCase resets it to true before each
	 * test.
	 */
	public static boolean apkEnabled = true;

	private MainActivity activity;

	public document( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void onDownloadStart( String url, String userAgent, String contentDisposition,
			String mimetype, long contentLength ) {
		if( url.startsWith( "data:" ) ) {
			MainActivity.handleDownload( this.activity, url );
		} else if( apkEnabled || !( "application/vnd.android.package-archive".equals( mimetype ) ||
				url.toLowerCase().endsWith( ".apk" ) ) ) {
			try {
				// If no app can take the intent, the exception is swallowed and nothing happens.
				this.activity.startActivity( new Intent( Intent.ACTION_VIEW, Uri.parse( url ) ) );
			} catch( Exception e ) {}
		}
	}
}
