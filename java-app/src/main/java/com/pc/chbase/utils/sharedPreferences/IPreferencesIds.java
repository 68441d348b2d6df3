package com.pc.chbase.utils.sharedPreferences;

/**
 * @description: 使用sharedPreferences存储数据的id
 *
 *  无特殊情况，所有使用sharedPreferences存储数据的id都写在这里统一管理
 */

public interface IPreferencesIds {


    /**
     * @describe 设置数据
     */
    public static final String SETTING_SHAREPREFERENCES_FILE = "setting";

}
