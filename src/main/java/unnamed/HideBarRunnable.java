/*
 * Calls applyBarColor with a null color, the same method ColorRunnable calls with a page-supplied
 * string.
 */
package unnamed;

import mt.webapp.MainActivity;

// 按顶部栏取色设置系统栏颜色
public class HideBarRunnable implements Runnable {

	private MainActivity activity;

	public HideBarRunnable( MainActivity activity ) {
		this.activity = activity;
	}

	@Override
	public void run( ) {
		MainActivity.applyBarColor( this.activity, null );
	}
}
