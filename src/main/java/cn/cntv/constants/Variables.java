/*
 * Process-wide mutable slots with no synchronization; they start as null and zero, and the last
 * writer wins.
 */
package cn.cntv.constants;

import android.app.Activity;

public class Variables {
	/** 最近一个显示的界面 */
	public static Activity activity;
	public static int screenW;
	public static int screenH;
}
