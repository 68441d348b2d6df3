/*
 * Shows a screen for choosing one of three languages, zh-CN, en-US or zh-TW, tracked as index 0, 1
 * or 2 in gugan0. Tapping an option row only updates the check icons and the pending language and
 * area. The apply button saves the index through PcApplication's helper and applies the locale,
 * which then restarts the app from WelcomeActivity, while the other button closes the screen
 * without saving.
 */
package lptv.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.activity.WelcomeActivity;
import com.zalraren.ktv.R;
import com.github.dalveto.activity.MultiLanguageUtil;
import com.github.dalveto.activity.SpUtil;
import com.github.dalveto.base.BaseActivity;
import com.pc.parentcalendar.PcApplication;
import com.service.WbsocketService;
import com.utils.ActivityUtils;

import java.util.Locale;

public class LanguageChangeActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Selected option index; the defaults of 0 with zh and CN already match the first option.
	 */
	int gugan0 = 0;
	String language = "zh";
	String area = "CN";
	LinearLayout yuyan7,yuyan8, yuyan9;
	ImageView yuyan5, yuyan6, yuyan2_1, yuyan3_1, yuyan4_1;
	/**
	 * When both values are empty, the saved locale preferences are cleared. Otherwise the locale
	 * is applied to both this activity and the application context. Either way setLocale then runs
	 * and restarts the app.
	 */
	private void changeLanguage(String language, String area) {
		if (TextUtils.isEmpty(language) && TextUtils.isEmpty(area)) {
			SpUtil.saveString("locale_language", "");
			SpUtil.saveString("locale_country", "");
		} else {
			Locale locale = new Locale(language, area);
			MultiLanguageUtil.changeAppLanguage(this, locale, true);
			MultiLanguageUtil.changeAppLanguage(PcApplication.getContext(), locale, true);
		}
		setLocale( language);
	}
	/**
	 * 设置语言
	 *
	 */
	public void setLocale(String lang) {
		// Built from the language alone, so zh-CN and zh-TW both give zh at this step; the region
		// only reaches the MultiLanguageUtil calls.
		Locale myLocale = new Locale(lang);
		Resources res = getResources();
		Configuration conf = res.getConfiguration();
		conf.locale = myLocale;
		res.updateConfiguration(conf, null);
		onConfigurationChanged(conf);
		PcApplication.getHelper().putInt("gugan1", 1);
		// The service is stopped and WelcomeActivity is started in a new, cleared task, so the app
		// comes back up under the new configuration before this process exits.
		stopService(new Intent(this, WbsocketService.class));
		Intent intent = new Intent(PcApplication.getContext(), WelcomeActivity.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
		PcApplication.getContext().startActivity(intent);
		ActivityUtils.finishActivity();
		exit();

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_language_change);
		yuyan7 = (LinearLayout) findViewById(R.id.yuyan7);
		yuyan8 = (LinearLayout) findViewById(R.id.yuyan8);
		yuyan9 = (LinearLayout) findViewById(R.id.yuyan9);
		yuyan2_1 = (ImageView) findViewById(R.id.yuyan2_1);

		yuyan3_1 = (ImageView) findViewById(R.id.yuyan3_1);
		yuyan4_1 = (ImageView) findViewById(R.id.yuyan4_1);
		yuyan5 = (ImageView)findViewById(R.id.yuyan5);
		yuyan6 = (ImageView) findViewById(R.id.yuyan6);
		yuyan5.setOnClickListener(this);
		yuyan6.setOnClickListener(this);
		yuyan7.setOnClickListener(this);
		yuyan8.setOnClickListener(this);
		yuyan9.setOnClickListener(this);
		// Restores the saved index. For 0 only the icons change because the field defaults already
		// hold zh and CN, and any other value keeps the layout's icons along with zh-CN.
		gugan0 = PcApplication.getHelper().getInt("gugan0", 0);
		if (gugan0 == 0) {
			yuyan3_1.setImageResource(R.drawable.norverex_language_changge1);
			yuyan4_1.setImageResource(R.drawable.norverex_language_changge1);
			yuyan2_1.setImageResource(R.drawable.norverex_language_changge2);
		} else if (gugan0 == 1) {
			yuyan2_1.setImageResource(R.drawable.norverex_language_changge1);
			yuyan4_1.setImageResource(R.drawable.norverex_language_changge1);
			yuyan3_1.setImageResource(R.drawable.norverex_language_changge2);
			language = "en";
			area = "US";
		} else if (gugan0 == 2) {
			yuyan2_1.setImageResource(R.drawable.norverex_language_changge1);
			yuyan3_1.setImageResource(R.drawable.norverex_language_changge1);
			yuyan4_1.setImageResource(R.drawable.norverex_language_changge2);
			language = "zh";
			area = "TW";
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.yuyan5:
			// The index is saved before changeLanguage because that call ends by exiting the app.
			PcApplication.getHelper().putInt("gugan0", gugan0);
			changeLanguage(language, area);
			break;
			case R.id.yuyan6:
				finish();
				break;
			// The chosen row's icon gets changge2 and the other two get changge1, and its language
			// and area wait for the apply button.
			case R.id.yuyan7:
				gugan0 = 0;
				yuyan3_1.setImageResource(R.drawable.norverex_language_changge1);
				yuyan4_1.setImageResource(R.drawable.norverex_language_changge1);
				yuyan2_1.setImageResource(R.drawable.norverex_language_changge2);
				language = "zh";
				area = "CN";
				break;
				case R.id.yuyan8:
					gugan0 = 1;
					yuyan2_1.setImageResource(R.drawable.norverex_language_changge1);
					yuyan4_1.setImageResource(R.drawable.norverex_language_changge1);
					yuyan3_1.setImageResource(R.drawable.norverex_language_changge2);
					language = "en";
					area = "US";
					break;
					case R.id.yuyan9:
						gugan0 = 2;
						yuyan2_1.setImageResource(R.drawable.norverex_language_changge1);
						yuyan3_1.setImageResource(R.drawable.norverex_language_changge1);
						yuyan4_1.setImageResource(R.drawable.norverex_language_changge2);
						language = "zh";
						area = "TW";
						break;
		}
	}



}
