package com.pc.chui.ui.activity;

/**
 * 所有的activity在各生命周期回调的super调用前后给予外部处理机会
 */
public interface IBaseActivityLifeCycleEventHandler {

    /**
     * @param isBefore 是否在super.onCreate()之前调用
     * @return 为true时跳过supuer.onCreate()
     */
    boolean onCreate(boolean isBefore);

    /**
     * @param isBefore 是否在super.onDestroy()之前调用
     * @return 为true时跳过supuer.onDestroy()
     */
    boolean onDestroy(boolean isBefore);

    /**
     * @param isBefore 是否在super.onPause()之前调用
     * @return 为true时跳过supuer.onPause()
     */
    boolean onPause(boolean isBefore);

    /**
     * @param isBefore 是否在super.onRestart()之前调用
     * @return 为true时跳过supuer.onRestart()
     */
    boolean onRestart(boolean isBefore);

    /**
     * @param isBefore 是否在super.onResume()之前调用
     * @return 为true时跳过supuer.onResume()
     */
    boolean onResume(boolean isBefore);

    /**
     * @param isBefore 是否在super.onStart()之前调用
     * @return 为true时跳过supuer.onStart()
     */
    boolean onStart(boolean isBefore);

    /**
     * @param isBefore 是否在super.onStop()之前调用
     * @return 为true时跳过supuer.onStop()
     */
    boolean onStop(boolean isBefore);
}
