/*
 * Holds application-wide state. On start it registers a connectivity receiver that tracks the
 * current network type and name, and it sets up the bitmap loader with a cache directory. Screens
 * read and write shared values through it, such as the title-to-URL path map, download lists and
 * device details. A one-second Timer advances curTime, which a caller seeds with a server time in
 * seconds before starting the clock; the tick and the curTime accessors share this object's
 * monitor. Feature switches come from MobclickAgent online config, under keys formed by appending
 * Index to a base name.
 */
package cn.bririrel;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.cntv.bitmap.FinalBitmap;
import cn.bririrel.beans.index.CategoryListBean;
import cn.bririrel.beans.player.VodPlayVideoItem;
import cn.bririrel.log.Logs;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class MainApplication extends Application {

	private static final String TAG = "MainApplication";
	/** Suffix appended to the online config keys */
	private static final String Index = "1.5rdxiaomi";
	/**
	 * Type constant of the active network as last recorded by mReceiver, or -1 when none is
	 * available or no broadcast has arrived yet.
	 */
	private int networkMode = -1;
	/**
	 * Type of the previous available network; a no-network broadcast does not reset it, so a drop
	 * and return to the same type takes the early return as the same network.
	 */
	private int exNetworkMode = -1;
	/**
	 * Clock value in seconds, read and written only under this object's monitor, which MyTimerTask
	 * also uses.
	 */
	private long curTime = 0;
	public int screenWidth;
	public int screenHeight;

	public MainApplication() {
		Logs.d(TAG, "MainApplication");
	}

	/**
	 * Key built by concatenation: hdAd1 followed directly by the Index suffix, e.g.
	 * hdAd11.5rdxiaomi.
	 */
	private static final String hdAd1 = "hdAd1" + Index;
	private boolean isShowHpAd = false;

	/**
	 * Reads the online config value for hdAd1 and writes the outcome into isShowHpAd, so each call
	 * overwrites whatever setShowHpAd stored.
	 */
	public boolean isShowHpAd() {
		String miniString = MobclickAgent.getConfigParams(
				getApplicationContext(), hdAd1);
		if (miniString != null && miniString.equals("1")) {
			isShowHpAd = true;
		} else {
			isShowHpAd = true;
		}
		return isShowHpAd;
	}

	public void setShowHpAd(boolean isShowHpAd) {
		this.isShowHpAd = isShowHpAd;
	}

	/**
	 * 插屏广告
	 */
	private static final String cpAd = "cpAd" + Index;
	private boolean isShowCpAd = false;

	public boolean isShowCpAd() {
		String miniString = MobclickAgent.getConfigParams(
				getApplicationContext(), cpAd);
		if (miniString != null && miniString.equals("1")) {
			isShowCpAd = true;
		} else {
			isShowCpAd = true;
		}
		return isShowCpAd;
	}

	public void setShowCpAd(boolean isShowCpAd) {
		this.isShowCpAd = isShowCpAd;
	}

	private static final String miniAd = "miniAd" + Index;
	private boolean isShowMiniAd = false;

	public boolean isShowMiniAd() {
		String miniString = MobclickAgent.getConfigParams(
				getApplicationContext(), miniAd);
		if (miniString != null && miniString.equals("1")) {
			isShowMiniAd = false;
		} else {
			isShowMiniAd = false;
		}
		return isShowMiniAd;
	}

	public void setShowMiniAd(boolean isShowMiniAd) {
		this.isShowMiniAd = isShowMiniAd;
	}

	private CategoryListBean jiluBean;

	public CategoryListBean getJiluBean() {
		return jiluBean;
	}

	public void setJiluBean(CategoryListBean jiluBean) {
		this.jiluBean = jiluBean;
	}

	public int getNetworkMode() {
		return this.networkMode;
	}

	public synchronized long getCurTime() {
		return this.curTime;
	}

	public void getUmengConfig() {

	}

	/**
	 * Set to true to stop the clock: MyTimerTask cancels the timer on the first tick that sees it.
	 */
	public boolean timerStatus = false;

	@Override
	public void onCreate() {
		super.onCreate();
		Logs.e("jsx=MainApplication", "程序启动");
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		// Stays registered for the life of the process; the receiver updates networkMode,
		// exNetworkMode and name.
		this.registerReceiver(mReceiver, filter);
		// The bitmap loader gets the application context and a fixed cache directory on external
		// storage.
		FinalBitmap.create(this.getApplicationContext(), "/sdcard/jsx/kejiao/cache");
	}

	@Override
	public void onTerminate() {
		super.onTerminate();
	}

	/**
	 * On each connectivity broadcast, records the active network's type and name when one is
	 * available, else sets networkMode to -1.
	 */
	private BroadcastReceiver mReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			NetworkInfo info;
			if (intent.getAction().equals(
					ConnectivityManager.CONNECTIVITY_ACTION)) {
				String mark = "mark";
				Logs.e(mark, "网络状态已经改变");
				ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
				info = connectivityManager.getActiveNetworkInfo();
				// 判断info是否为空，如果为空，会抛出空指针异常，必须要判断
				if (info != null && info.isAvailable()) {
					// name and networkMode are updated before the duplicate check, so getNetName
					// and getNetworkMode reflect this broadcast even on the early return.
					name = info.getTypeName();
					networkMode = info.getType();
					// Same type as the last available network: only log and return, leaving
					// exNetworkMode unchanged.
					if (exNetworkMode == networkMode) {
						Logs.e("jsx==相同网络==name", "当前网络名称：" + name);
						return;
					} else {
						if ((exNetworkMode == ConnectivityManager.TYPE_WIFI
								&& networkMode == ConnectivityManager.TYPE_MOBILE)
								|| (exNetworkMode == ConnectivityManager.TYPE_MOBILE
										&& networkMode == ConnectivityManager.TYPE_WIFI)) {
						}
					}
					// Remembered so the next broadcast with this type takes the early return.
					exNetworkMode = networkMode;
					Logs.e("jsx==mark==name", "当前网络名称：" + name);
					Logs.e("jsx==mark==networkMode", "当前网络名称：" + networkMode);
					Logs.e(mark, "当前网络名称：" + name);
				} else {
					// name keeps its previous value here, so getNetName can still return the last
					// network's name while networkMode is -1.
					networkMode = -1;
					Logs.e(mark, "没有可用网络");
				}
				Logs.e(mark, "当前网络类型：" + networkMode);
			}
		}
	};

	private Timer timer;

	/**
	 * Starts a Timer that runs MyTimerTask at once and then every 1000 ms; callers seed curTime
	 * with setCurTime first. Each call creates a new Timer and replaces the field.
	 */
	public void timerClock() {
		timer = new Timer();
		timer.schedule(new MyTimerTask(), 0, 1000);
		// Cleared so the new timer is not cancelled by a flag left from an earlier stop.
		timerStatus = false;
	}

	class MyTimerTask extends TimerTask {
		@Override
		public void run() {
			// Same lock as getCurTime and setCurTime, so a tick and a reseed cannot interleave;
			// e.g. curTime 100 reads 101 one tick later.
			synchronized (MainApplication.this) {
				curTime++;
			}
			// Once true, cancel stops further ticks after this one.
			if (timerStatus) {
				timer.cancel();
			}
		}
	}

	private int weekly;

	public int getWeekly() {
		return weekly;
	}

	public void setWeekly(int weekly) {
		this.weekly = weekly;
	}

	private String date;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	/**
	 * Title-to-URL map; LogoActivity replaces it whole with the map built from the path config
	 * response.
	 */
	private HashMap<String, String> paths = new HashMap<String, String>();

	public HashMap<String, String> getPaths() {
		return this.paths;
	}

	public void setPaths(HashMap<String, String> paths) {
		this.paths = paths;
	}

	public synchronized void setCurTime(long time) {
		this.curTime = time;
	}

	private String versionName;

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public String getVersionName() {
		return this.versionName;
	}

	private String name;

	public String getNetName() {
		return this.name;
	}

	private String cpu;

	public void setCpu(String cpu) {
		this.cpu = cpu;
	}

	public String getCpu() {
		return this.cpu;
	}

	private String ram;

	public void setRam(String ram) {
		this.ram = ram;
	}

	public String getRam() {
		return this.ram;
	}

	private static final String cpOnresumeRandom = "cpOnresumeRandom"
			+ Index;

	public String cpOnresumeRandom() {
		MobclickAgent.getConfigParams(
				getApplicationContext(), cpOnresumeRandom);
		return "10";
	}

	private static final String recStats = "recStats" + Index;

	public String recStats() {
		MobclickAgent.getConfigParams(
				getApplicationContext(), recStats);
		return "1";
	}

	private static final String searchPoint = "searchPoint" + Index;

	public String searchPoint() {
		MobclickAgent.getConfigParams(
				getApplicationContext(), searchPoint);
		return "10";
	}

	private static final String shouyeAdPosition = "shouyeAdPosition" + Index;

	public String shouyeAdPosition() {
		MobclickAgent.getConfigParams(
				getApplicationContext(), shouyeAdPosition);
		return "1";
	}
	
	private static final String isDownloadAtOnce = "isDownloadAtOnce" + Index;

	public String isDownloadAtOnce() {
		MobclickAgent.getConfigParams(
				getApplicationContext(), isDownloadAtOnce);
		return "1";
	}
	
	/**
	 * 是否播放CNTV视频
	 */
	private static final String playtocntv = "playtocntv" + Index;

	/**
	 * Returns the online value as-is, with no default applied.
	 */
	public String playtocntv() {
		String miniString = MobclickAgent.getConfigParams(
				getApplicationContext(), playtocntv);
		return miniString;
	}

	/**
	 * This key has no Index suffix, unlike the other config keys.
	 */
	public String searchParmes() {
		String miniString = MobclickAgent.getConfigParams(
				getApplicationContext(), "searchParmes");
		return miniString;
	}

	/**
	 * 播放CNTV视频的时间
	 */
	private static final String playtoCntvTime = "playtoCntvTime" + Index;

	public String playtoCntvTime() {
		return "10";
	}

	/**
	 * The literal key equals adScroce followed by the Index suffix.
	 */
	public String notShowAdScroce() {
		String miniString = MobclickAgent.getConfigParams(
				getApplicationContext(), "adScroce1.5rdxiaomi");
		return miniString;
	}
	
	/**
	 * 是否显示去广告
	 */
	public String isShowRemoveAd() {
		String miniString = MobclickAgent.getConfigParams(
				getApplicationContext(), "isShowRemoveAd1.5rdxiaomi");
		return miniString;
	}

	private List<String> sectionTitles;

	public List<String> getSectionTitles() {
		return sectionTitles;
	}

	public void setSectionTitles(List<String> sectionTitles) {
		this.sectionTitles = sectionTitles;
	}

	/**
	 * The setters store the caller's list reference, so every reader shares that same list object.
	 */
	public List<VodPlayVideoItem> downloadXjItems;
	public List<VodPlayVideoItem> downloadJxItems;

	public List<VodPlayVideoItem> getDownloadXjItems() {
		return downloadXjItems;
	}

	public void setDownloadXjItems(List<VodPlayVideoItem> downloadItems) {
		this.downloadXjItems = downloadItems;
	}

	public List<VodPlayVideoItem> getDownloadJxItems() {
		return downloadJxItems;
	}

	public void setDownloadJxItems(List<VodPlayVideoItem> downloadItems) {
		this.downloadJxItems = downloadItems;
	}

	public static int cat = 2;
	private String mVodHeadTitle;

}
