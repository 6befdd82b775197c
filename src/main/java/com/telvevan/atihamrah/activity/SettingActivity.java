/*
 * Settings screen with three pages: a main settings list, a language page and a broker page. On
 * ten-inch devices the list stays in one frame and the language or broker page shows in a second
 * frame beside it; on phones a single frame swaps between all three pages. selectPage and
 * onBackPressed both use currentPage to track what is shown. All three fragments are built once in
 * onCreate and reused for every swap.
 */
package com.telvevan.atihamrah.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import com.telvevan.R;
import com.telvevan.atihamrah.fragment.setting.SettingBrokerFragment;
import com.telvevan.atihamrah.fragment.setting.SettingFragment;
import com.telvevan.atihamrah.fragment.setting.SettingLanguageFragment;

public class SettingActivity extends BaseActivity {
	FragmentManager fragmentManager;
	boolean isTenInchDevice;
	FrameLayout languageBrokerFrame;
	SettingFragment settingFragment;
	SettingLanguageFragment languageFragment;
	SettingBrokerFragment brokerFragment;

	private final String tag="SettingActivity";

	/* 0 = language page, 1 = broker page, 2 = main settings page */
	int currentPage=2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate. It chooses between the two layouts at the end of onCreate
		// and decides every later branch.
		isTenInchDevice = getResources().getBoolean(R.bool.ten_inch_device);
		
		super.onCreate(savedInstanceState);
		
		if (getResources().getBoolean(R.bool.portrait)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else if (getResources().getBoolean(R.bool.landscape)) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		
		setContentView(R.layout.activity_setting);
		BaseActivity.setNavSelection(12);
		
		fragmentManager=getSupportFragmentManager();
		
		languageBrokerFrame = (FrameLayout) findViewById(R.id.setting_content_language_broker_framelayout);
		
		// The same instances are reused by each replace below, so each page keeps one fragment
		// object for the life of the activity.
		settingFragment=new SettingFragment();
		languageFragment= new SettingLanguageFragment();
		brokerFragment=new SettingBrokerFragment();

		if(isTenInchDevice){
			showTabletLayout();
		}else {
			showPhoneLayout();

		}
	}

	public void showTabletLayout() {
		
		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.setting_content_framelayout, settingFragment);
		fragmentTransaction.commit();

		FragmentTransaction languageTransaction = fragmentManager.beginTransaction();
		languageTransaction.replace(R.id.setting_content_language_broker_framelayout, languageFragment);
		languageTransaction.commit();

		/*When the changes are done, we always want to highlight only the first "button" */
		settingFragment.updateSelection(0);
	}

	public void showPhoneLayout(){

		FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
		fragmentTransaction.replace(R.id.setting_content_framelayout, settingFragment);
		fragmentTransaction.commit();
		// Marks the main page as current, so back navigation starts from it.
		currentPage= 2;

	}

	@Override
	public void onBackPressed() {
		// On a phone, back from the language or broker page returns to the main list, and back
		// from the main list calls logout. On a tablet, back finishes the activity.
		if(!isTenInchDevice) {
			if(currentPage < 2){
				FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
				fragmentTransaction.replace(R.id.setting_content_framelayout, settingFragment);
				fragmentTransaction.commit();

				currentPage=2;
			}else {
				logout();
			}
		}
		else {
			finish();
		}
	}

	/**
	 * Code 0 selects the language page and code 1 the broker page; any other code means the main
	 * page.
	 */
	public void selectPage(int code) {
		if(!isTenInchDevice){
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			switch (code){
				case 0:
					fragmentTransaction.replace(R.id.setting_content_framelayout, languageFragment);
					currentPage=0;
					break;
				case 1:
					fragmentTransaction.replace(R.id.setting_content_framelayout, brokerFragment);
					currentPage=1;
					break;
				// On a phone, the default case shows the main list in the single frame.
				default:
					fragmentTransaction.replace(R.id.setting_content_framelayout, settingFragment);
					currentPage=2;
			}
			fragmentTransaction.commit();
		}else{
			FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
			switch (code){
				case 0:
					fragmentTransaction.replace(R.id.setting_content_language_broker_framelayout, languageFragment);
					currentPage=0;
					settingFragment.updateSelection(0);
					break;
				case 1:
					fragmentTransaction.replace(R.id.setting_content_language_broker_framelayout, brokerFragment);
					currentPage=1;
					settingFragment.updateSelection(1);
					break;
				// On a tablet, the default case keeps the language page in the side frame but sets
				// currentPage to 2 and highlights entry 0; for example, selectPage(5) shows the
				// language page.
				default:
					fragmentTransaction.replace(R.id.setting_content_language_broker_framelayout, languageFragment);
					currentPage=2;
					settingFragment.updateSelection(0);
			}
			fragmentTransaction.commit();
		}
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		setToolbarTitle(getResources().getString(R.string.setting_title));
		backButton.setOnClickListener(new SettingBackListener(this));		
	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
