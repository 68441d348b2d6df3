/*
 * Wraps each lifecycle callback so that an optional IBaseActivityLifeCycleEventHandler is called
 * before and after the AppCompatActivity super call. A true result from the BEFORE call skips both
 * the super call and the AFTER call; with no handler, the methods behave as plain super calls.
 */
package com.pc.chui.ui.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 生命周期处理activity
 */
public abstract class LifeCycleHandledActivity extends AppCompatActivity {

    private static final boolean BEFORE = true;
    private static final boolean AFTER = false;

    /**
     * A callback sees only the handler set before it runs; a handler installed after
     * super.onCreate returns misses that onCreate's hooks.
     */
    protected IBaseActivityLifeCycleEventHandler mLifeCycleHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        boolean ret = mLifeCycleHandler != null && mLifeCycleHandler.onCreate(BEFORE);
        if (ret) {
            // The early return leaves only this method: BaseActivity.onCreate still goes on with
            // its content view and init steps after this returns.
            return;
        }
        super.onCreate(savedInstanceState);
        if (mLifeCycleHandler != null) {
            // The return value of the AFTER call is ignored.
            mLifeCycleHandler.onCreate(AFTER);
        }
    }

    @Override
    public void onDestroy() {
        boolean ret = mLifeCycleHandler != null && mLifeCycleHandler.onDestroy(BEFORE);
        if (ret) {
            return;
        }
        super.onDestroy();
        if (mLifeCycleHandler != null) {
            mLifeCycleHandler.onDestroy(AFTER);
        }
    }

    @Override
    public void onPause() {
        boolean ret = mLifeCycleHandler != null && mLifeCycleHandler.onPause(BEFORE);
        if (ret) {
            return;
        }
        super.onPause();
        if (mLifeCycleHandler != null) {
            mLifeCycleHandler.onPause(AFTER);
        }
    }

    @Override
    public void onRestart() {
        boolean ret = mLifeCycleHandler != null && mLifeCycleHandler.onRestart(BEFORE);
        if (ret) {
            return;
        }
        super.onRestart();
        if (mLifeCycleHandler != null) {
            mLifeCycleHandler.onRestart(AFTER);
        }
    }

    @Override
    public void onResume() {
        boolean ret = mLifeCycleHandler != null && mLifeCycleHandler.onResume(BEFORE);
        if (ret) {
            return;
        }
        super.onResume();
        if (mLifeCycleHandler != null) {
            mLifeCycleHandler.onResume(AFTER);
        }

    }

    @Override
    public void onStart() {
        boolean ret = mLifeCycleHandler != null && mLifeCycleHandler.onStart(BEFORE);
        if (ret) {
            return;
        }
        super.onStart();
        if (mLifeCycleHandler != null) {
            mLifeCycleHandler.onStart(AFTER);
        }

    }

    @Override
    public void onStop() {
        boolean ret = mLifeCycleHandler != null && mLifeCycleHandler.onStop(BEFORE);
        if (ret) {
            return;
        }
        super.onStop();
        if (mLifeCycleHandler != null) {
            mLifeCycleHandler.onStop(AFTER);
        }

    }

    public void setLifeCycleEventHandler(IBaseActivityLifeCycleEventHandler lifeCycleHandler) {
        // Replaces any earlier handler; passing null turns the hooks off.
        mLifeCycleHandler = lifeCycleHandler;
    }
}
