/*
 * Static and instance helpers for checking Bluetooth audio, formatting and parsing times, and
 * showing the exit dialog. The time helpers build a fresh SimpleDateFormat on every call, so no
 * formatter instance is shared between callers.
 */
package lptv.auxiliaryclass;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;

import com.quanovo.SelectedFragmentActivity;
import com.jaldavio.dialog.CustomDialog;
import com.pc.parentcalendar.PcApplication;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import lptv.fileOperation.LogUtils;
import lptv.view.dialogview.ExitDialogView2;

public class ToolClass {
    @SuppressLint("MissingPermission")
    public static boolean isConnectAudioBt() {
        BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Returns false when the device has no Bluetooth adapter. Otherwise it returns true if
        // either the A2DP or the HEADSET profile reports STATE_CONNECTED.
        return mBluetoothAdapter != null && (mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.A2DP) == BluetoothProfile.STATE_CONNECTED || mBluetoothAdapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED);
    }

    /**
     * 将时间搓格式化
     */
    @SuppressLint("SimpleDateFormat")
    public static String getDateToString(long mSecond) {
        String pattern = "yyyy-MM-dd HH:mm:ss";

        // The input is milliseconds since the epoch, and it is formatted in the default time zone.
        Date date = new Date(mSecond);
        SimpleDateFormat format = new SimpleDateFormat(pattern);

        return format.format(date);
    }

    /**
     * 获取时间搓
     */
    private long getTimeMillis(String strTime) {
        // If strTime does not match "yyyy/MM/dd HH:mm", the exception is logged and 0 is returned,
        // so callers get epoch time rather than an error.
        long returnMillis = 0;
        SimpleDateFormat dateFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm");

        try {
            Date d = dateFormat.parse(strTime);
            returnMillis = d.getTime();
        } catch (ParseException e) {
            LogUtils.e(e);
        }
        return returnMillis;
    }

    /**
     * date1比date2多的天数
     */
    public static long getDays(long date1, long date2) {
        long days = 0;
        long diff = date1 - date2;   //相差秒数
        // Divides by 86400, the number of seconds in a day, and Java long division truncates
        // toward zero. A difference of 172800 gives 2, and -100000 gives -1.
        days = diff / (60 * 60 * 24);
        return days;
    }

    private String getTimeExpend(String startTime, String endTime) {
        long longStart = getTimeMillis(startTime); // 获取开始时间毫秒数
        long longEnd = getTimeMillis(endTime);     // 获取结束时间毫秒数
        long longExpend = longEnd - longStart;     // 获取时间差

        // The hours are whole hours of the gap, and the minutes are the remainder. A gap of
        // 5400000 ms gives 1 hour and 30 minutes, so the result is "1:30". Minutes are not
        // zero-padded, so 3660000 ms gives "1:1".
        long longHours = longExpend / (60 * 60 * 1000); // 根据时间差来计算小时数
        long longMinutes = (longExpend - longHours * (60 * 60 * 1000))
                / (60 * 1000);   // 根据时间差来计算分钟数

        return "" + longHours + ":" + longMinutes; // 返回"小时:分钟"格式的字符串
    }

    private String getTimeString(String endTime, String expendTime) {
        long longEnd = getTimeMillis(endTime);     // 获取结束时间毫秒数
        // The input must look like "hours:minutes". With no colon, strings[1] throws
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        String[] strings = expendTime.split(":");
        long longExpend = Long.parseLong(strings[0]) * 60 * 60 * 1000 + Long.parseLong(strings[1]) * 60 * 1000;

        SimpleDateFormat sdfTime = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm");
        return sdfTime.format(new Date(longEnd - longExpend));
    }

    public static void showExitDialog(Context context) {
        final ExitDialogView2 view = new ExitDialogView2(context);
        final CustomDialog.Builder builder = new CustomDialog.Builder(context);
        builder.setContentView(view);
        final CustomDialog dialog = builder.create();
        // The view gets a reference to the dialog it sits in, and setDialog is called after
        // create() because the dialog does not exist before then.
        view.setDialog(dialog);
        view.setOnclickListener(new ExitDialogView2.DialogOnClickListener() {
            @Override
            public void onOk() {
                // The activity is started with the application context, not the context passed in,
                // and the dialog is dismissed only after the start call.
                SelectedFragmentActivity.startMe(PcApplication.getContext());
                dialog.dismiss();
            }
        });
        dialog.show();
    }
}
