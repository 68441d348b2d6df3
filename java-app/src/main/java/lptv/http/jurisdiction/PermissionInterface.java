package lptv.http.jurisdiction;

/**
 * Callbacks and request data for one runtime permission request.
 */
public interface PermissionInterface {
    /**
     * 请求权限的成功回调
     */
    void requestPermissionsSuccess();

    /**
     * 请求权限的失败回调
     */
    void requestPermissionsFail();

    /**
     * 获得请求的权限数组
     * @return String[] permissions
     */
    String[] getPermissions();

    /**
     * 获得请求权限标识码
     * @return int
     */
    int getPermissionsRequestCode();
}
