/*
 * Base screen for the app's activities. It removes the title bar, caches the MainApplication and
 * records itself as the current activity on resume. It also offers progress dialogs, toasts,
 * string lookup and network checks, all of which go through the activity field that subclasses
 * must assign before calling them. When a check finds no network, setNetworkMethod shows a dialog
 * that opens the system wireless settings or, on cancel, can finish the screen.
 */
package cn.bririrel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Window;
import android.widget.Toast;

import cn.cntv.constants.Variables;
import cn.bririrel.MainApplication;
import cn.bririrel.video.kejiao.R;

public class BaseActivity extends Activity {
	/**
	 * Not assigned here; getResString, the toasts, the progress dialogs and the network checks
	 * dereference it, so a subclass must set it first.
	 */
	protected Activity activity;
	protected ProgressDialog dialog;
	protected MainApplication application;
	/**
	 * Empty hooks for subclasses to override; this class never calls them.
	 */
	protected void initView(){};
	protected void initData(){};
	protected void initAction(){};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before any setContentView, since Android rejects window features requested
		// after content is set; subclasses therefore call super.onCreate first.
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 无标题栏
		application = (MainApplication) getApplication();
	}
	
	@Override
	protected void onResume() {
		// Set before super.onResume so the shared Variables.activity points at the screen now in
		// the foreground.
		Variables.activity = this;
		super.onResume();
	};
	
	@Override
	protected void onPause() {		
		super.onPause();
		System.gc();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();	
		System.gc();
	}

	protected String getResString(int id){
		return activity.getResources().getString(id);
	}
	
	protected void refresh(Object...param){}
	
	/**
	 * Returns a cancelable dialog that is not yet shown; the caller decides when to show and
	 * dismiss it.
	 */
	public ProgressDialog createProgress(String message){
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(message);
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        return dialog;
	}

	public ProgressDialog createProgress(int resId){
		ProgressDialog dialog = new ProgressDialog(activity);
		dialog.setMessage(getResString(resId));
        dialog.setIndeterminate(false);
        dialog.setCancelable(true);
        return dialog;
	}
	
	protected void toastLong(String message){
		Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
	}
	
	protected void toastLong(int resId){
		Toast.makeText(activity, getResString(resId), Toast.LENGTH_LONG).show();
	}
	
	protected void toastShort(String message){
		Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
	}
	
	protected void toastShort(int resId){
		Toast.makeText(activity, getResString(resId), Toast.LENGTH_SHORT).show();
	}
	
	/**
	 * 判断是否有网络
	 * @return
	 */
	protected boolean isNetWork(){
		// A non-null active network counts as online; its connected state is not checked.
		boolean newWorkOK=false;
		ConnectivityManager connectManager;
		connectManager=(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectManager.getActiveNetworkInfo() != null){
			newWorkOK=true;
		}
		return newWorkOK;
	}
	
	
	/**
	 * 判断是否有网络，无网络则弹出设置对话框（取消时不退出当前视图）
	 * @return
	 */
	protected boolean checkNetWork(){
		// Same as checkNetWork(false): with no network, the dialog's cancel button leaves this
		// screen open.
		boolean newWorkOK=false;
		ConnectivityManager connectManager;
		connectManager=(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectManager.getActiveNetworkInfo() != null){
			newWorkOK=true;
		}
		if(!newWorkOK){
			setNetworkMethod(activity, false);
		}
		return newWorkOK;
	}
	
	/**
	 * 判断是否有网络
	 * @param isMustNet 判断之后若无网络，怎退出当前视图
	 * @return 
	 */
	protected boolean checkNetWork(boolean isMustNet){
		boolean newWorkOK=false;
		ConnectivityManager connectManager;
		connectManager=(ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		if(connectManager.getActiveNetworkInfo() != null){
			newWorkOK=true;
		}
		if(!newWorkOK){
			setNetworkMethod(activity, isMustNet);
		}
		
		return newWorkOK;
	}
	
	/**
	 * Static so any activity can show it; isMustNet decides whether cancel also finishes that
	 * activity.
	 */
	public static void setNetworkMethod(final Activity activity,final boolean isMustNet)
	{
		new AlertDialog.Builder(activity)
		.setTitle(R.string.base_dialog_title)
		.setMessage(R.string.base_dialog_content)
		.setPositiveButton(R.string.base_dialog_btn_set, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				Intent intent = null;
				// Above API 10 the public wireless-settings action is used; older releases open
				// the settings component by explicit class name.
				if(Build.VERSION.SDK_INT>Build.VERSION_CODES.GINGERBREAD_MR1){
					intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
				}else{
					intent = new Intent();
					ComponentName comp = new ComponentName("com.android.settings",
							"com.android.settings.WirelessSettings");
					intent.setComponent(comp);
					intent.setAction(Intent.ACTION_VIEW);
				}
				activity.startActivity(intent);
			}
		})
		.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Finishing first means a screen that needs the network closes when the user
				// declines to change settings.
				if(isMustNet){
					activity.finish();
				}
				dialog.dismiss();
			}
		})
		.show();
	}
	
	@Override
	public void startActivity(Intent intent) {
		super.startActivity(intent);
	}
	
}
