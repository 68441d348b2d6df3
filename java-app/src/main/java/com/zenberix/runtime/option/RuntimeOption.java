package com.zenberix.runtime.option;

import com.zenberix.runtime.PermissionRequest;
import com.zenberix.runtime.setting.SettingRequest;

import androidx.annotation.NonNull;

/**
 * <p>Entrance.</p>
 */
public interface RuntimeOption {

    /**
     * <p>设置权限.</p>
     *
     * @param permissions permission those Will be request.
     */
    PermissionRequest permission(@NonNull String... permissions);

    /**
     * <p>设置权限.</p>
     *
     * @param permissionGroups permission those Will be request.
     */
    PermissionRequest permission(@NonNull String[]... permissionGroups);

    /**
     * <p>Start setting.</p>
     */
    SettingRequest setting();
}
