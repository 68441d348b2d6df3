/*
 * Shows a list of crash log file names with the text of the chosen file beside it. startMe stores
 * the names in the static list and also puts them in the launch intent. initView rebuilds the list
 * from that intent when the static list is null, builds the adapter and shows the first file at
 * once. initListener sends row focus and row clicks to showErrorMsg, which reads the file from the
 * crash log directory. initListener uses the adapter that initView creates, so initView has to run
 * before it.
 */
package com.github.dalveto.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.DividerItemDecoration;

import com.SelviTor.ActivityManagerApplication;
import com.activity.IdleBaseActivity;
import com.zalraren.ktv.R;
import com.github.dalveto.adapter.CrashListAdapter;
import com.github.dalveto.utils.FileUtil;
import com.github.dalveto.utils.KtvLg;

import java.util.Arrays;
import java.util.List;

public class CrashViewActivity extends IdleBaseActivity {

    private RecyclerView recycler_view_crash_list;
    private TextView tv_crash_log_content;

    private CrashListAdapter crashListAdapter;

    /**
     * Set by startMe, which must run before this activity opens, and restored from the launch
     * intent if the process was recreated. Being static, the list from the most recent startMe
     * call is the one shown.
     */
    private static List<String> logFileNameList;

    private static final String TAG = "CrashView_TAG";

    private static final String EXTRA_LOG_FILE_LIST = "log_file_list";

    /**
     * Clears the text and scrolls back to the top before loading, so a new log never opens at the
     * previous log's scroll offset. A position past the end of the list shows a fixed message
     * instead; for example, position 0 with an empty list shows "null position.".
     */
    private void showErrorMsg(int position) {
        tv_crash_log_content.setText("");
        tv_crash_log_content.scrollTo(0, 0);
        // Lets the TextView scroll its own content, which long stack traces need.
        tv_crash_log_content.setMovementMethod(ScrollingMovementMethod.getInstance());
        if(position < logFileNameList.size()){
            StringBuilder stringBuilder = FileUtil.readDataFromFile(FileUtil.getCrashLogFilePath(), logFileNameList.get(position));
            // Concatenating with an empty string turns the StringBuilder into the text that is
            // shown.
            tv_crash_log_content.setText(stringBuilder + "");
        }else{
            tv_crash_log_content.setText("null position.");
        }
    }

    /**
     * A null or empty array returns without opening the screen, so startMe never puts an empty
     * list in the static field.
     */
    public static void startMe(Context context, String[] logFileList) {
        if (logFileList == null || logFileList.length == 0) {
            return;
        }
        KtvLg.i(TAG,"startMe");
        // Arrays.asList returns a fixed-size list backed by the given array.
        logFileNameList = Arrays.asList(logFileList);
        Intent Intent = new Intent(context, CrashViewActivity.class);
        Intent.putExtra(EXTRA_LOG_FILE_LIST, logFileList);
        // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            Intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(Intent);
    }

    @Override
    public void initListener() {
        crashListAdapter.setOnRecyclerItemFocusListener(new CrashListAdapter.OnRecyclerItemFocusListener() {
            @Override
            public void onRecyclerItemFocus(int position, boolean hasFocus) {
                if(hasFocus){
                    showErrorMsg(position);
                }
            }
        });
        crashListAdapter.setOnRecyclerItemClickListener(new CrashListAdapter.OnRecyclerItemClickListener() {
            @Override
            public void onRecyclerItemClick(int position) {
                showErrorMsg(position);
            }
        });
    }

    @Override
    public int provideLayoutResId() {
        return R.layout.activity_crash_log_file;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ActivityManagerApplication.addDestoryActivity(this);
        recycler_view_crash_list = findViewById(R.id.recycler_view_crash_list);
        tv_crash_log_content = findViewById(R.id.tv_crash_log_content);

        // Vertical scrolling is turned off for this layout manager, so the list itself does not
        // scroll.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view_crash_list.setLayoutManager(linearLayoutManager);

        // Falls back to an empty array when the extra is missing, so the adapter never receives a
        // null list.
        if (logFileNameList == null) {
            String[] savedList = getIntent().getStringArrayExtra(EXTRA_LOG_FILE_LIST);
            logFileNameList = Arrays.asList(savedList != null ? savedList : new String[0]);
        }
        crashListAdapter = new CrashListAdapter(this, logFileNameList);
        recycler_view_crash_list.setAdapter(crashListAdapter);
        recycler_view_crash_list.setFocusable(true);
        recycler_view_crash_list.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        crashListAdapter.notifyDataSetChanged();

        // Shows the first file right away; if the list is empty, this shows the out-of-range
        // message.
        showErrorMsg(0);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the registration made at the start of initView.
        ActivityManagerApplication.DestoryActivity(this);
    }
}
