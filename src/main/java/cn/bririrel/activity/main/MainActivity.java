package cn.bririrel.activity.main;

import android.os.Bundle;

import cn.bririrel.activity.BaseActivity;

/**
 * Main screen. When LogoActivity found no network it asks the user to open the network settings.
 */
public class MainActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = this;
		if (getIntent().getBooleanExtra("nonet", false)) {
			checkNetWork();
		}
	}
}
