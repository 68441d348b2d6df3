package com.garlelin.puremic.aidl.client.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.garlelin.puremic.aidl.client.DeviceManager;
import com.garlelin.puremic.aidl.client.entity.ScoreViewButton;
import com.garlelin.puremic.aidl.client.exception.PuremicPlayerException;

import java.io.File;

/**
 * Puremic Player启动和判断
 */
public class PuremicPlayerUtil {

    /**
     * Tri-state cache for isKaraokeBox: it is -1 until first computed, then 0 or 1. Only
     * isKaraokeBox assigns it and nothing resets it, so a later change to the property or package
     * is not seen by this process.
     */
    private static int karaokeBoxState = -1; // -1:未定，0：否，1：是

    /**
     * Returns 0 when the player package is absent, so every version threshold below fails in that
     * case.
     */
    private static int getPuremicVersionCode(Context ctx) {
        return PackageUtil.getVersionCode(ctx, "com.garlelin.puremic");
    }

    /**
     * A matching Garlelin USB device disables every mode. A null mode also returns false.
     */
    public static boolean canUsePlayer(Context context, PlayerMode playerMode) {
        // This runs before the mode dispatch, so a startPlayer call made with such a device
        // attached always takes its refused branch.
        if (DeviceChecker.hasGarlelinUsbDevice(context)) {
            PlayerLog.log("PuremicPlayerUtil", "isCanUsePuremicPlayer, isXxDevice");
            return false;
        }
        PlayerLog.log("PuremicPlayerUtil", "isCanUsePuremicPlayer, not isXxDevice");
        if (playerMode == PlayerMode.Audio) {
            return canUseAudioMode(context);
        } else if (playerMode == PlayerMode.Original) {
            return canUseOriginalMode(context);
        } else if (playerMode == PlayerMode.FlowUI) {
            return canUseFlowUI(context);
        } else if (playerMode == PlayerMode.Global) {
            return canUseGlobalMode(context);
        }
        return false;
    }

    /**
     * Returns true once an activity start has been issued. Returns false when the mode is not
     * usable and no fallback applies, or when both launch attempts throw.
     */
    public static boolean startPlayer(Context context, PlayerMode playerMode, ScoreViewButton scoreViewButton) {
        PlayerLog.log("PuremicPlayerUtil", "startPlayer, playerMode:" +
                (playerMode == null ? -1 : playerMode.value) +
                ", scoreViewButton:" +
                (scoreViewButton != null ? scoreViewButton.getShowButton() : -1));
        if (playerMode == null) {
            playerMode = PlayerMode.Original;
        }
        // This follows the null default, so only an explicit Audio argument reaches the throw.
        if (playerMode == PlayerMode.Audio) {
            throw new PuremicPlayerException("Audio模式无法使用该方法");
        }
        if (scoreViewButton == null) {
            scoreViewButton = new ScoreViewButton();
        }
        String puri = String.format("puremic://www.player.example?%s=%s&%s=%s&%s=%s&%s=%s",
                "PM_PKG_NAME", context.getPackageName(),
                "PM_AIDL_SERVICE_NAME", "com.garlelin.puremic.aidl.client.service.PMSongService",
                "PM_SCORE_VIEW_BUTTON", scoreViewButton.getShowButton(),
                "PM_START_MODE", playerMode.value);
        if (canUsePlayer(context, playerMode)) {
            PlayerLog.log("PuremicPlayerUtil", "isCanUsePuremicPlayer: true");
            Intent intent;
            // The first attempt relies on resolving the data URI alone, with no action set. Any
            // exception, such as no matching activity, moves on to the explicit-component attempt.
            try {
                intent = new Intent();
                intent.setData(Uri.parse(puri));
                // FLAG_ACTIVITY_NEW_TASK lets the start work from a non-activity Context such as
                // an application or service context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            } catch (Exception e) {
                // The explicit component receives the same four values as string extras rather
                // than as URI query parameters.
                try {
                    intent = new Intent();
                    intent.setComponent(new ComponentName("com.garlelin.puremic", "com.garlelin.puremic.ActivityPlayer"));
                    intent.putExtra("PM_PKG_NAME", context.getPackageName());
                    intent.putExtra("PM_AIDL_SERVICE_NAME", "com.garlelin.puremic.aidl.client.service.PMSongService");
                    intent.putExtra("PM_SCORE_VIEW_BUTTON", scoreViewButton.getShowButton() + "");
                    intent.putExtra("PM_START_MODE", playerMode.value + "");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                    return true;
                } catch (Exception e2) {
                    e2.printStackTrace();
                    return false;
                }
            }
        } else {
            PlayerLog.log("PuremicPlayerUtil", "isCanUsePuremicPlayer: false");
            // Only a refused mode on this one device model gets a fallback: an intent with action
            // "Qing" carrying the player package and the built URI. Unlike the other branch, an
            // exception from startActivity here is not caught and reaches the caller.
            if (MiBoxDevice.isXiaomiMibox2()) {
                PlayerLog.log("PuremicPlayerUtil", "xiaomi start mode");
                Intent intent = new Intent("Qing");
                intent.putExtra("pkg", "com.garlelin.puremic");
                intent.putExtra("uri", puri);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                return true;
            }
            return false;
        }
    }

    /**
     * A null or empty argument falls back to the caller's own package, so the private checks that
     * pass "" ask whether this app embeds the player service. Returns true only when that package
     * declares an enabled service with the exact class name below; a missing package yields false.
     */
    public static boolean hasBuiltinPlayer(Context context, String thirdpartyPackageName) {
        if (thirdpartyPackageName == null || TextUtils.isEmpty(thirdpartyPackageName)) {
            thirdpartyPackageName = context.getPackageName();
        }
        try {
            Log.i("PuremicPlayerUtil", "check hasBuiltinPuremicPlayer for " + thirdpartyPackageName);
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(thirdpartyPackageName, PackageManager.GET_SERVICES);
            // services is null when the package declares no services, and the loop condition
            // handles that case.
            for (int i = 0; packageInfo.services != null && i < packageInfo.services.length; i++) {
                ServiceInfo serviceInfo = packageInfo.services[i];
                if ("com.garlelin.puremic.service.PmAudioService".equals(serviceInfo.name)) {
                    if (serviceInfo.enabled) {
                        Log.i("PuremicPlayerUtil", thirdpartyPackageName + " has enabled builtin puremic player");
                        return true;
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
        }
        return false;
    }

    /**
     * Three probes in rising order of cost: an audio parameter query, file existence checks, then
     * lsmod run in a shell. The first positive probe returns true.
     */
    private static boolean isPuremicGlobalInstalled(Context context) {
        AudioManager audioManager = (AudioManager) context.getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            // Counts as installed when the reply begins with the key itself. For example, a reply
            // "pm_kara=1" passes, while an empty reply does not.
            String state = audioManager.getParameters("pm_kara");
            if (state != null && state.startsWith("pm_kara")) {
                return true;
            }
        }
        PlayerLog.log("PuremicPlayerUtil", "isPuremicGlobal, ko or so?");
        if (new File("/dev/pm_kara_dev").exists()
                || new File("/system/lib/libPuremicGlobal.so").exists()
                || new File("/vendor/lib/libPuremicGlobal.so").exists()) {
            return true;
        } else {
            PlayerLog.log("PuremicPlayerUtil", "isPuremicGlobal, ko mode?");
            // Runs without su and needs exit code 0 plus non-empty output. grep exits non-zero
            // when no line matches, and a failed exec leaves the code at -1.
            ShellUtil.CommandResult commandResult = ShellUtil.exec2("lsmod | grep pm_kara", false, true);
            return commandResult.exitCode == 0 && !TextUtils.isEmpty(commandResult.output);
        }
    }

    private static boolean canUseAudioMode(Context context) {
        // Audio mode needs the player to be present, plus either an embedded service or a player
        // version code of at least 150. An embedded service alone satisfies both parts.
        return hasPuremicPackage(context) && (hasBuiltinPlayer(context, "") || getPuremicVersionCode(context) >= 150);
    }

    private static boolean canUseFlowUI(Context context) {
        // The test is strictly greater than 157, so version 157 fails and 158 passes. An embedded
        // service alone is not enough here, because without the installed package the version code
        // is 0.
        return hasPuremicPackage(context) && getPuremicVersionCode(context) > 157;
    }

    private static boolean canUseGlobalMode(Context context) {
        // Global mode needs no player package: either the global audio path is detected or a
        // particular karaoke service package is installed.
        return isPuremicGlobalInstalled(context) || hasXiaomiKaraokeService(context);
    }

    private static boolean hasPuremicPackage(Context context) {
        // True when the standalone player package is installed or this app embeds the player
        // service.
        return PackageUtil.hasPackage(context, "com.garlelin.puremic") || hasBuiltinPlayer(context, "");
    }

    private static boolean canUseOriginalMode(Context context) {
        return hasPuremicPackage(context);
    }

    public static boolean isKaraokeBox(Context context) {
        // The system property wins when it is set to anything other than "-1": "1" means yes and
        // any other value means no. Only when it is absent or "-1" does the presence of a
        // particular package decide.
        if (karaokeBoxState == -1) {
            String result = SystemPropertiesUtil.get("lscm.karaoke.box", "-1"); // -1:未定，0：不是，1：是
            if (!"-1".equals(result)) {
                karaokeBoxState = "1".equals(result) ? 1 : 0;
            } else {
                karaokeBoxState = PackageUtil.hasPackage(context, "com.lscm.micdongle") ? 1 : 0;
            }
        }
        return karaokeBoxState == 1;
    }

    public static boolean isKaraokeRunning(Context context) {
        // With the karaoke service package installed, a set property decides ("true" means
        // running). An unset property, which reads as "none", defers to
        // DeviceManager.hasMicDevice. Without that package, the answer is whether the global audio
        // path is detected.
        if (hasXiaomiKaraokeService(context)) {
            String result = SystemPropertiesUtil.get("sys.karao.run", "none");
            if ("none".equals(result)) {
                return DeviceManager.hasMicDevice(context);
            }
            return "true".equals(result);
        }
        return isPuremicGlobalInstalled(context);
    }

    public static boolean hasXiaomiKaraokeService(Context context) {
        return PackageUtil.hasPackage(context, "com.xiaomi.mitv.karaoke.service");
    }

}
