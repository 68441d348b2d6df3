/*
 * Lets the user pick one of three app languages and, on confirm, saves the choice and restarts the
 * app in that locale. onCreate reads the saved index "gugan0" (0, 1 or 2), then highlights and
 * focuses the matching row and presets language and area. Clicking a row only changes the pending
 * choice and its highlight. The confirm control saves the index and calls changeLanguage, which
 * applies the locale through MultiLanguageUtil and then setLocale. setLocale updates the
 * resources, writes flags, stops the websocket service and relaunches WelcomeActivity in a fresh
 * task. The country code list reads the same index to choose which name to show.
 */
package com.alvilor.activity;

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
import com.github.dalveto.utils.KtvLg;
import com.github.dalveto.widgets.ScaleContainer;
import com.pc.parentcalendar.PcApplication;
import com.service.WbsocketService;
import com.utils.ActivityUtils;

import java.util.Locale;

public class LanguageChangeActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * The rows for indexes 0, 1 and 2, in that order.
     */
    LinearLayout yuyan7, yuyan8, yuyan9;
    /**
     * yuyan2_1, yuyan3_1 and yuyan4_1 are the indicator images for the three rows; yuyan5 confirms
     * and yuyan6 closes without saving.
     */
    ImageView yuyan2_1, yuyan3_1, yuyan4_1, yuyan5,yuyan6;
    /**
     * The pending choice; it is written to the "gugan0" setting only when yuyan5 is clicked, so
     * leaving any other way discards it.
     */
    int gugan0 = 0;
    /**
     * These defaults match index 0, which is why the index 0 branch in onCreate does not set them.
     */
    String language = "zh";
    String area = "CN";

    /**
     * 切换应用语言，语言和地区都为空时清除已保存的语言设置
     *
     * @param language
     * @param country
     */
    private void changeLanguage(String language, String country)
    {
        // When both are empty, the saved locale keys are cleared instead of a locale being
        // applied; setLocale still runs afterwards with the given language.
        if (TextUtils.isEmpty(language) && TextUtils.isEmpty(country)) {
            SpUtil.saveString("locale_language", "");
            SpUtil.saveString("locale_country", "");
        } else {
            Locale locale = new Locale(language, country);
            // The same locale is passed for this activity and for the application context.
            MultiLanguageUtil.changeAppLanguage(LanguageChangeActivity.this, locale, true);
            MultiLanguageUtil.changeAppLanguage(PcApplication.getContext(), locale, true);
        }
        setLocale(language);

    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.yuyan5:
                // The index is saved before the locale change because setLocale ends by
                // relaunching the app and exiting this screen.
                PcApplication.getHelper().putInt("gugan0", gugan0);
                changeLanguage(language, area);
                break;
            case R.id.yuyan6:
                finish();
                break;
            case R.id.yuyan7:
                // Clicking a row sets the pending index, language, area, indicator image and
                // background together; nothing is stored until yuyan5 is clicked.
                gugan0 = 0;
                yuyan3_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan4_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan2_1.setImageResource(R.drawable.norverex_language_changge2);
                yuyan7.setBackgroundResource(R.drawable.norverex_selector_bt_4_1);
                yuyan8.setBackgroundResource(R.drawable.corner_trasn);
                yuyan9.setBackgroundResource(R.drawable.corner_trasn);
                language = "zh";
                area = "CN";
                break;
            case R.id.yuyan8:
                gugan0 = 1;
                yuyan2_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan4_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan3_1.setImageResource(R.drawable.norverex_language_changge2);
                yuyan7.setBackgroundResource(R.drawable.corner_trasn);
                yuyan8.setBackgroundResource(R.drawable.norverex_selector_bt_4_1);
                yuyan9.setBackgroundResource(R.drawable.corner_trasn);
                language = "en";
                area = "US";
                break;
            case R.id.yuyan9:
                gugan0 = 2;
                yuyan2_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan3_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan4_1.setImageResource(R.drawable.norverex_language_changge2);
                yuyan7.setBackgroundResource(R.drawable.corner_trasn);
                yuyan8.setBackgroundResource(R.drawable.corner_trasn);
                yuyan9.setBackgroundResource(R.drawable.norverex_selector_bt_4_1);
                // Index 2 uses language "zh" like index 0 and differs from it only by area "TW".
                language = "zh";
                area = "TW";
                break;

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_change);
        yuyan7 = findViewById(R.id.yuyan7);
        yuyan8 = findViewById(R.id.yuyan8);
        yuyan9 = findViewById(R.id.yuyan9);
        yuyan2_1 = findViewById(R.id.yuyan2_1);
        yuyan3_1 = findViewById(R.id.yuyan3_1);
        yuyan4_1 = findViewById(R.id.yuyan4_1);
        yuyan5 = findViewById(R.id.yuyan5);
        yuyan6 = findViewById(R.id.yuyan6);
        yuyan5.setOnClickListener(this);
        yuyan6.setOnClickListener(this);
        yuyan7.setOnClickListener(this);
        yuyan8.setOnClickListener(this);
        yuyan9.setOnClickListener(this);
        ScaleContainer backBtn = (ScaleContainer) findViewById(R.id.scale_page_back);
        if (null != backBtn) {
            backBtn.setVisibility(View.VISIBLE);
            backBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LanguageChangeActivity.this.finish();
                }
            });
        }


        // The focus listeners move the row highlight whether focus is gained or lost, so the
        // highlighted row can differ from the pending choice that the indicator images show.
        yuyan7.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                yuyan7.setBackgroundResource(R.drawable.norverex_selector_bt_4_1);
                yuyan8.setBackgroundResource(R.drawable.corner_trasn);
                yuyan9.setBackgroundResource(R.drawable.corner_trasn);
                KtvLg.i("LanguageTAG", "onFocusChange -> yuyan7 " + hasFocus);
            }
        });

        yuyan8.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                yuyan7.setBackgroundResource(R.drawable.corner_trasn);
                yuyan8.setBackgroundResource(R.drawable.norverex_selector_bt_4_1);
                yuyan9.setBackgroundResource(R.drawable.corner_trasn);
                KtvLg.i("LanguageTAG", "onFocusChange -> yuyan8 " + hasFocus);
            }
        });

        yuyan9.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                yuyan7.setBackgroundResource(R.drawable.corner_trasn);
                yuyan8.setBackgroundResource(R.drawable.corner_trasn);
                yuyan9.setBackgroundResource(R.drawable.norverex_selector_bt_4_1);
                KtvLg.i("LanguageTAG", "onFocusChange -> yuyan9 " + hasFocus);
            }
        });

        // Focusing the confirm or close control clears every row highlight, while the indicator
        // images keep showing the pending choice.
        yuyan5.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                yuyan7.setBackgroundResource(R.drawable.corner_trasn);
                yuyan8.setBackgroundResource(R.drawable.corner_trasn);
                yuyan9.setBackgroundResource(R.drawable.corner_trasn);
            }
        });

        yuyan6.setOnFocusChangeListener(new View.OnFocusChangeListener()
        {
            @Override
            public void onFocusChange(View v, boolean hasFocus)
            {
                yuyan7.setBackgroundResource(R.drawable.corner_trasn);
                yuyan8.setBackgroundResource(R.drawable.corner_trasn);
                yuyan9.setBackgroundResource(R.drawable.corner_trasn);
            }
        });

        // The index is 0 when never saved. A value other than 0, 1 or 2 matches no case, so no row
        // is marked or focused, and language and area keep "zh" and "CN".
        gugan0 = PcApplication.getHelper().getInt("gugan0", 0);

        KtvLg.i("LanguageTAG","gugan0 " + gugan0);
        switch (gugan0)
        {
            case 0:
                yuyan3_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan4_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan2_1.setImageResource(R.drawable.norverex_language_changge2);
                yuyan7.setBackgroundResource(R.drawable.norverex_selector_bt_4_1);
                yuyan8.setBackgroundResource(R.drawable.corner_trasn);
                yuyan9.setBackgroundResource(R.drawable.corner_trasn);
                // If focus moves, the row's focus listener fires and applies the same highlight
                // again.
                yuyan7.requestFocus();
                break;
            case 1:
                yuyan2_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan4_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan3_1.setImageResource(R.drawable.norverex_language_changge2);
                yuyan7.setBackgroundResource(R.drawable.corner_trasn);
                yuyan8.setBackgroundResource(R.drawable.norverex_selector_bt_4_1);
                yuyan9.setBackgroundResource(R.drawable.corner_trasn);
                yuyan8.requestFocus();
                language = "en";
                area = "US";
                break;
            case 2:
                yuyan2_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan3_1.setImageResource(R.drawable.norverex_language_changge1);
                yuyan4_1.setImageResource(R.drawable.norverex_language_changge2);

                yuyan7.setBackgroundResource(R.drawable.corner_trasn);
                yuyan8.setBackgroundResource(R.drawable.corner_trasn);
                yuyan9.setBackgroundResource(R.drawable.norverex_selector_bt_4_1);
                yuyan9.requestFocus();
                language = "zh";
                area = "TW";
                break;
        }
    }


    /**
     * 设置语言，并重新启动应用
     *
     * @param lang
     */
    @SuppressWarnings("deprecation")
    public void setLocale(String lang)
    {
        // The Locale is built from the language code alone; for example "zh" with area "TW"
        // becomes plain "zh" here.
        Locale myLocale = new Locale(lang);
        Resources res = getResources();
        final Configuration conf = res.getConfiguration();
        // Assigning the deprecated locale field is why the method suppresses deprecation warnings.
        conf.locale = myLocale;
        res.updateConfiguration(conf, null);

        onConfigurationChanged(conf);
        // These two flags are written on every confirm, including the path that clears the saved
        // locale.
        PcApplication.getHelper().putInt("gugan1", 1);
        PcApplication.getHelper().putBoolean("hasSetLocale",true);

        // The service is stopped before the relaunch. FLAG_ACTIVITY_NEW_TASK is needed because the
        // start comes from the application context, and CLEAR_TASK removes the existing activities
        // so WelcomeActivity starts alone.
        stopService(new Intent(this, WbsocketService.class));
        Intent intent = new Intent(PcApplication.getContext(), WelcomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        PcApplication.getContext().startActivity(intent);
        // After the relaunch is requested, this screen's teardown runs through
        // ActivityUtils.finishActivity and then exit.
        ActivityUtils.finishActivity();
        exit();
    }


}
