/*
 * Splash screen that chooses how the app starts. With a network, a background thread fetches the
 * path configuration, seeds the application clock from the response's date header, stores a
 * title-to-URL map in MainApplication and signals the handler to open MainActivity. Any failure
 * instead signals an error dialog whose only button closes the screen. Without a network it opens
 * MainActivity at once with the nonet extra. The handler and the command callback drop their work
 * once finish has set the alive and destroyed flags, so results that arrive late do not open
 * MainActivity again.
 */
package cn.bririrel.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cntv.command.AbstractCommand;
import cn.cntv.command.ICallBack;
import cn.cntv.command.index.VodNewIndexCommand;
import cn.cntv.constants.Variables;
import cn.bririrel.MainApplication;
import cn.bririrel.activity.main.MainActivity;
import cn.bririrel.beans.PathUrl;
import cn.bririrel.beans.index.CategoryListBean;
import cn.bririrel.beans.index.VodNewIndexBean;
import cn.bririrel.log.Logs;
import cn.bririrel.services.MainService;
import cn.bririrel.video.kejiao.R;

import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.HttpParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class LogoActivity extends Activity {
	private static final long UPDATE_ANIMTION_TIME = 800;
	private static final long ALPHA_ANIMTION_TIME = 20;

	private static final int MSG_DONE = 1;
	private static final int MSG_UPDATE = 2;
	private static final int MSG_AD_SHOWN = 3;
	private static final int MSG_CONCENT_ERROR = 4;
	private static final int MSG_SHOW_UPDATE_PICTURE = 5;
	private static final int MSG_ANIMATION_DONE = 6;
	private static final int MSG_AD_TIMEOUT=1500;
	/** 广告加载失败请求超时 */
	private boolean adLoadTimeOut=false;
	
	private ImageView mLogoImageView;
	private TextView mAdTimeNotifyTextView;
	private boolean mIsAnimDone = false;
	private boolean mIsUpdateDone = false;
	private String mVersionsUrl = null;
	private String mVersionsInfo = null;

	protected MainApplication mMainApplication;

	/**
	 * Cleared in finish; handleMessage ignores every message after that.
	 */
	private boolean mIsActivityAlive = true;
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			if (!mIsActivityAlive)
				return;
			switch (msg.what) {
			case MSG_DONE:
				handleDoneMessage();
				return;
			case MSG_CONCENT_ERROR:
				setDialog("系统提示", "网络连接错误，请稍后重试!");
				return;
			// No return or break, so this case falls through to default and then reaches
			// super.handleMessage, unlike the two cases above.
			case MSG_AD_TIMEOUT:
				Logs.e("jsx==Logoactivity", "MSG_AD_TIMEOUT");
				adLoadTimeOut=true;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logo);
		adLoadTimeOut=false;
		mMainApplication = (MainApplication) getApplication();
		// Requests an online config refresh before the path fetch starts.
		MobclickAgent.updateOnlineConfig(this);
		getBasePath();
		DisplayMetrics dms = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dms);
		// Screen size in pixels, stored in the shared Variables for other screens.
		Variables.screenW = dms.widthPixels;
		Variables.screenH = dms.heightPixels;
	}

	private void getBasePath() {
		ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectivityManager.getActiveNetworkInfo();
		// Same availability test as the application's receiver; without a network the fetch is
		// skipped and MainActivity receives nonet=true.
		if (info != null && info.isAvailable()) {
			GetPath();
		} else {
			Logs.e("jsx=getBasePath", "info == null");
			Intent intent = new Intent();
			intent.putExtra("nonet", true);
			intent.setClass(LogoActivity.this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_in_right,
					R.anim.slide_out_left);
			finish();
		}
	}

	private void GetPath() {
		Thread mThread = new Thread() {
			@Override
			public void run() {
				HttpClient client = null;
				try {
					// 10 s limits on both connecting and waiting for data, so a stalled server
					// ends in the catch and shows the error dialog.
					HttpParams httpparams = new BasicHttpParams();
					// 设置连接超时和 Socket 超时
					httpparams.setParameter(
							CoreConnectionPNames.CONNECTION_TIMEOUT, 10000);
					httpparams.setParameter(CoreConnectionPNames.SO_TIMEOUT,
							10000);
					client = new DefaultHttpClient(
							httpparams);
					// The system property pathUrl, when set, replaces the built-in address.
					HttpPost request = new HttpPost(System.getProperty("pathUrl",
							"http://serv.cbox.cntv.cn/json/qita/yidongzhupeizhi/index.json"));
					HttpResponse response = client.execute(request);

					if (response.getStatusLine().getStatusCode() == HttpURLConnection.HTTP_OK) {
						String value = null;
						// Keeps the last date header; with none, value stays null, parse throws,
						// and the catch reports a connection error.
						Header[] h = response.getHeaders("date");
						for (Header h2 : h) {
							value = h2.getValue();
						}
						// HTTP date layout; Locale.UK makes the English day and month names parse
						// whatever the device locale is.
						SimpleDateFormat sdf = new SimpleDateFormat(
								"EEE, dd MMM yyyy HH:mm:ss z", Locale.UK);
						Date date = sdf.parse(value);
						// Milliseconds to seconds by integer division, e.g. 86400500 ms stores
						// 86400. The clock starts before the body is read, so it keeps running
						// even if a later step reports an error.
						mMainApplication.setCurTime(date.getTime() / 1000);
						mMainApplication.timerClock();
						String requMess = EntityUtils.toString(
								response.getEntity(), HTTP.UTF_8);
						List<PathUrl> urls = PathUrl
								.convertFromJsonObject(requMess);
						HashMap<String, String> paths = new HashMap<String, String>();
						Logs.e("jsx==logo=GetPath==", "getPathDone");
						if (urls != null) {
							for (PathUrl url : urls) {
								// If two entries share a title, the later URL wins.
								paths.put(url.getTitle(), url.getUrl());
							}
							// Stored before MSG_DONE is sent, so the paths are already in place
							// when MainActivity starts.
							mMainApplication.setPaths(paths);
							Logs.e("jsx==logo=GetPath==paths==",
									"getPathDone" + paths.get("tjindex_url"));
							mHandler.sendEmptyMessage(MSG_DONE);
						} else {
							Message msg = mHandler.obtainMessage(MSG_CONCENT_ERROR);
							mHandler.sendMessage(msg);
						}
					} else {
						Message msg = mHandler.obtainMessage(MSG_CONCENT_ERROR);
						mHandler.sendMessage(msg);
					}
				} catch (Exception e) {
					e.printStackTrace();
					Message msg = mHandler.obtainMessage(MSG_CONCENT_ERROR);
					mHandler.sendMessage(msg);
				} finally {
					// Closes the connection too when its body was never read.
					if (client != null) {
						client.getConnectionManager().shutdown();
					}
				}
			}
		};
		mThread.start();
	}

	/**
	 * Queues a command at the front of MainService's queue. Its callback looks for the category
	 * titled 记录片, stores the first match as the application's jiluBean and opens MainActivity.
	 * Nothing happens if no title matches.
	 */
	protected void handleBaseUrlDone(final String url) {
		Logs.e("jsx===jilupianurl==11111=", url + "");
		VodNewIndexCommand cmd = new VodNewIndexCommand(url);
		cmd.addCallBack("VodErJiCallBack",
				new ICallBack<VodNewIndexBean>() {

					@Override
					public void callBack(
							AbstractCommand<VodNewIndexBean> command,
							VodNewIndexBean result, Exception ex) {
						// mIsDestory is set in finish, so a result arriving after the splash has
						// closed is dropped.
						if (mIsDestory || result == null)
							return;
						List<CategoryListBean> beans = result
								.getmCategoryListBeans();
						for (int i = 0; i < beans.size(); i++) {
							CategoryListBean bean = beans.get(i);
							Logs.e("jsx===jilupianurl==",
									bean.getListUrl() + "");
							if (beans.get(i).getTitle() != null
									&& beans.get(i).getTitle()
											.equals("记录片")) {
								Logs.e("jsx===jilupianurl==",
										bean.getListUrl() + "");
								mMainApplication.setJiluBean(bean);
								handleDoneMessage();
								break;
							}
						}
					}
				});
		MainService.addTaskAtFirst(cmd);
	}

	/**
	 * Reached from MSG_DONE or the category callback; the finish call also sets the flags that
	 * silence further messages.
	 */
	private void handleDoneMessage() {
		Intent intent = new Intent();
		intent.setClass(LogoActivity.this, MainActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		finish();
	}

	/**
	 * Unlike BaseActivity's check, the no-network dialog here closes the splash when dismissed.
	 */
	private boolean checkNet() {
		boolean newWorkOK = false;
		ConnectivityManager connectManager;
		connectManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectManager.getActiveNetworkInfo() != null) {
			newWorkOK = true;
		}
		if (!newWorkOK) {
			setDialog("网络提示", "暂无网络");
		}

		return newWorkOK;
	}

	private void setDialog(String title, String text) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Not cancelable, so the Close button, which finishes the screen, is the only way out.
		builder.setCancelable(false);
		builder.setTitle(title)
				.setMessage(text)
				.setPositiveButton(R.string.close,
						new DialogInterface.OnClickListener() {

							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.dismiss();
								closeActivity();
							}
						}).show();
	}

	private void closeActivity() {
		this.finish();
	}
	
	private boolean mIsDestory =false;
	
	/**
	 * Flags are set after super.finish, covering every path that leaves this screen, including
	 * setDialog and the no-network branch.
	 */
	@Override
	public void finish() {
		super.finish();
		mIsDestory= true;
		mIsActivityAlive = false;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Detaching the drawable callback stops the drawable from keeping a reference back to this
		// view.
		if (mLogoImageView != null) {
			if (mLogoImageView.getDrawable() != null)
				mLogoImageView.getDrawable().setCallback(null);
			mLogoImageView.setImageDrawable(null);
			mLogoImageView = null;
		}
		mMainApplication = null;
		mVersionsUrl = null;
		mVersionsInfo = null;
	}
}
