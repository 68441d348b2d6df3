/*
 * Shows the reminder text passed in the intent's "reminder" extra, with a confirm button that
 * closes the page. A page-show event with fixed values is reported once when the page is created.
 * onDestroy calls SdkUtils.exitToHome, so destroying the page, whether by confirm or otherwise,
 * ends with that call.
 */
package com.ju.component.rights.gamesdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ju.component.rights.gamesdk.R;
import com.ju.component.rights.gamesdk.util.ReportHelper;
import com.ju.component.rights.gamesdk.util.SdkUtils;

import java.util.HashMap;

/**
 * This page is the teenager reminder page
 * 未成年提醒
 */
public class ReminderActivity extends Activity implements View.OnClickListener {

    private String reminder;
    private Button confirmButton;

    @Override
    public void onClick(View v) {
        // Only the confirm button is handled.
        if (v.equals(confirmButton)) {
            this.finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.reminder_layout);
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or extra leaves reminder null, and setText(null) then shows empty
            // text.
            reminder = intent.getStringExtra("reminder");
        }
        TextView reminderText = (TextView) findViewById(R.id.text_reminder);
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.requestFocus();
        reminderText.setText(reminder);
        confirmButton.setOnClickListener(this);
        HashMap<String, String> reportParam = new HashMap<>();
        // Fixed report values with curpagetype 1 and a showduration of 0, since nothing is timed
        // here.
        reportParam.put("eventcode", "200002");
        reportParam.put("curpagetype", "1");
        reportParam.put("curpageid", "-1");
        reportParam.put("showduration", "0");
        ReportHelper.getInstance().report2(reportParam);
    }

    @Override
    public void onDestroy() {
        // exitToHome runs before super.onDestroy.
        SdkUtils.exitToHome();
        super.onDestroy();
    }
}
