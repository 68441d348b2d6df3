/*
 * Wraps the remote IGimiVideo interface of the PELRAREN service for picture settings: colour
 * temperature, picture mode, noise reduction, MFC level, aspect ratio, EDID version, white-balance
 * gains and per-item picture values. getInstance lazily builds the single instance. Its
 * constructor locates the service binder and stores the video interface in the static mService,
 * which every other method calls through. Each call catches RemoteException, prints it and returns
 * a fixed fallback instead of throwing, so a caller cannot tell a failed call from a real result
 * equal to that fallback. The int constants are the codes passed to and returned from these calls.
 */
package com.pelraren.video;

import android.os.IBinder;
import android.os.RemoteException;

import com.pelraren.aidl.IGimiVideo;
import com.pelraren.aidl.IPelrarenService;
import com.pelraren.clients.PelrarenAidlServiceManager;
import com.pelraren.exception.GimiException;
import com.pelraren.utils.KLog;

import java.lang.reflect.Method;

public class MstPictureManager {
    /**
     * Colour temperature codes for setColorTemp and getColorTemp. getColorTemp falls back to
     * COLOR_TEMP_NATURE (1) when the remote call fails.
     */
    public static final int COLOR_TEMP_COOL = 0;
    public static final int COLOR_TEMP_NATURE = 1;
    public static final int COLOR_TEMP_WARM = 2;
    public static final int COLOR_TEMP_USER1 = 3;
    public static final int COLOR_TEMP_USER2 = 4;

    public static final int FILM_MODE_ON = 1;
    public static final int FILM_MODE_OFF = 0;

    /**
     * Levels for setMfcLevel and getMfcLevel. getMfcLevel returns MFC_LEVEL_OFF (0) when the
     * remote call fails, which is also a valid level.
     */
    public static final int MFC_LEVEL_OFF = 0;
    public static final int MFC_LEVEL_LOW = 1;
    public static final int MFC_LEVEL_MID = 2;
    public static final int MFC_LEVEL_HIGH = 3;

    public static final int MPEG_NR_MODE_OFF = 0;
    public static final int MPEG_NR_MODE_LOW = 1;
    public static final int MPEG_NR_MODE_MIDDLE = 2;
    public static final int MPEG_NR_MODE_HIGH = 3;

    /**
     * Levels for setNoiseReduction and getNoiseReduction. The failure fallback of the getter is
     * NR_MODE_OFF (0), so a returned 0 may mean either off or a failed call.
     */
    public static final int NR_MODE_OFF = 0;
    public static final int NR_MODE_LOW = 1;
    public static final int NR_MODE_MIDDLE = 2;
    public static final int NR_MODE_HIGH = 3;
    public static final int NR_MODE_AUTO = 4;

    /**
     * Picture mode codes for setPictureMode, getPictureMode and resetPictureMode. getPictureMode
     * returns PICTURE_MODE_NORMAL (1) on a failed call.
     */
    public static final int PICTURE_MODE_DYNAMIC = 0x00;
    public static final int PICTURE_MODE_NORMAL = 0x01;
    public static final int PICTURE_MODE_SOFT = 0x02;
    public static final int PICTURE_MODE_USER = 0x03;
    public static final int PICTURE_MODE_GAME = 0x04;
    public static final int PICTURE_MODE_AUTO = 0x05;
    public static final int PICTURE_MODE_PC = 0x06;
    public static final int PICTURE_MODE_VIVID = 0x07;
    public static final int PICTURE_MODE_NATURAL = 0x08;
    public static final int PICTURE_MODE_SPORTS = 0x09;

    /**
     * Aspect ratio codes; getVideoArcType falls back to VIDEO_ARC_DEFAULT (0) on failure. The
     * values are not contiguous: the zoom entries sit at 0x13 to 0x15 and CUSTOMIZE at 0x20, so
     * they cannot be treated as dense indices. VIDEO_ARC_MAX (0x40) lies above every listed code.
     */
    public static final int VIDEO_ARC_DEFAULT = 0x0;
    public static final int VIDEO_ARC_Zoom_2x = 0x13;
    public static final int VIDEO_ARC_Zoom_3x = 0x14;
    public static final int VIDEO_ARC_Zoom_4x = 0x15;
    public static final int VIDEO_ARC_16x9 = 0x1;
    public static final int VIDEO_ARC_4x3 = 0x2;
    public static final int VIDEO_ARC_AUTO = 0x3;
    public static final int VIDEO_ARC_PANORAMA = 0x4;
    public static final int VIDEO_ARC_JUSTSCAN = 0x5;
    public static final int VIDEO_ARC_ZOOM1 = 0x6;
    public static final int VIDEO_ARC_ZOOM2 = 0x7;
    public static final int VIDEO_ARC_4x3_COMBIND = 0x11;
    public static final int VIDEO_ARC_16x9_COMBIND = 0x12;

    public static final int VIDEO_ARC_4x3_LETTERBOX = 0xE;
    public static final int VIDEO_ARC_4x3_PANSCAN = 0xD;
    public static final int VIDEO_ARC_16x9_PANSCAN = 0x10;
    public static final int VIDEO_ARC_16x9_PILLARBOX = 0xF;

    public static final int VIDEO_ARC_SUBTITLE = 0xA;
    public static final int VIDEO_ARC_MOVIE = 0xB;
    public static final int VIDEO_ARC_PERSONAL = 0xC;
    public static final int VIDEO_ARC_14x9 = 0x8;
    public static final int VIDEO_ARC_DOTBYDOT = 0x9;
    public static final int VIDEO_ARC_CUSTOMIZE = 0x20;

    public static final int VIDEO_ARC_MAX = 0x40;

    /**
     *
     * Picture item
     *
     */
    public static final int PICTURE_BRIGHTNESS = 0x00;
    public static final int PICTURE_CONTRAST = 0x1;
    public static final int PICTURE_SATURATION = 0x2;
    public static final int PICTURE_SHARPNESS = 0x3;
    public static final int PICTURE_HUE = 0x4;
    /**
     * PICTURE_BRIGHTNESS through PICTURE_BACKLIGHT, codes 0 to 5, are the pictureItem argument of
     * getPictureItem and setPictureItem.
     */
    public static final int PICTURE_BACKLIGHT = 0x5;

    /**
     * Set by getInstance on its first successful call and returned on every later call.
     */
    private static MstPictureManager mInstance;
    /**
     * Static, so the constructor writes it and every instance method reads it. If the constructor
     * throws before the assignment, it stays as it was and mInstance is not set either.
     */
    private static IGimiVideo mService;

    /**
     * Finds the "PELRAREN" binder in one of two ways. If binding is not needed, it calls
     * android.os.ServiceManager through reflection, because that class is not in the public SDK.
     * Otherwise it uses the binder PelrarenAidlServiceManager already holds.
     */
    private MstPictureManager() {
        IBinder service = null;
        if (!PelrarenAidlServiceManager.INSTANCE.isNeedBindService()) {
            try {
                Class<?> clazz = Class.forName("android.os.ServiceManager");
                Method method = clazz.getDeclaredMethod("getService", String.class);
                service = (IBinder) method.invoke(clazz, "PELRAREN");
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else {
            service = PelrarenAidlServiceManager.INSTANCE.getiBinder();
        }
        // Exceptions from the reflective lookup are swallowed above, so a failed lookup arrives
        // here as null and is turned into a GimiException.
        if (service == null) {
            KLog.d("PELRAREN service doesn't exist!!");
            throw new GimiException("PELRAREN service doesn't exist");
        }
        // asInterface turns the raw binder into the typed proxy, and getGimiVideo then makes a
        // remote call. A RemoteException there becomes a GimiException, so no instance without a
        // service is ever returned.
        IPelrarenService iPelrarenService = IPelrarenService.Stub.asInterface(service);
        try {
            mService = iPelrarenService.getGimiVideo();
        } catch (RemoteException e) {
            e.printStackTrace();
            throw new GimiException("PELRAREN video service unavailable");
        }
    }

    /**
     * Creates the instance on the first call. If construction throws GimiException, mInstance
     * stays null and the next call tries the whole lookup again.
     */
    public static MstPictureManager getInstance() {
        if (mInstance == null) {
            mInstance = new MstPictureManager();
        }
        return mInstance;
    }

    /**
     * Returns -1 when the remote call fails.
     */
    public int getAspectRatio() {
        int ratio = -1;
        try {
            ratio = mService.getAspectRatio();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return ratio;
    }

    public int getColorTemp() {
        int colorTemp = COLOR_TEMP_NATURE;
        try {
            colorTemp = mService.getColorTemp();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return colorTemp;
    }

    /**
     * Returns -1 when the remote call fails.
     */
    public int getEdidVersion() {
        int version = -1;
        try {
            version = mService.getEdidVersion();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return version;
    }

    public int getMfcLevel() {
        int level = MFC_LEVEL_OFF;
        try {
            level = mService.getMfcLevel();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return level;
    }

    public int getNoiseReduction() {
        int level = NR_MODE_OFF;
        try {
            level = mService.getNoiseReduction();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return level;
    }

    /**
     * Logs the item code, then asks the service; -1 means the call failed. For example,
     * getPictureItem(PICTURE_CONTRAST) sends item code 1.
     */
    public int getPictureItem(int pictureItem) {
        KLog.d("xgimiapi getPictureItem " + pictureItem);
        int value = -1;
        try {
            value = mService.getPictureItem(pictureItem);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return value;
    }

    public int getPictureMode() {
        int pictureMode = PICTURE_MODE_NORMAL;
        try {
            pictureMode = mService.getPictureMode();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return pictureMode;
    }

    public int getVideoArcType() {
        int arcType = VIDEO_ARC_DEFAULT;
        try {
            arcType = mService.getVideoArcType();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return arcType;
    }

    /**
     * All three white-balance gain getters return 0 on failure, which cannot be told apart from a
     * real gain of 0.
     */
    public int getWbBlueGain() {
        int blue = 0;
        try {
            blue = mService.getWbBlueGain();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return blue;
    }

    public int getWbGreenGain() {
        int green = 0;
        try {
            green = mService.getWbGreenGain();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return green;
    }

    public int getWbRedGain() {
        int red = 0;
        try {
            red = mService.getWbRedGain();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return red;
    }

    /**
     * No result is reported here; a failed remote call is only printed.
     */
    public void resetPictureMode(int pictureMode, boolean isInputSrcHdmi) {
        try {
            mService.resetPictureMode(pictureMode, isInputSrcHdmi);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * The boolean setters return the service's answer, or false when the remote call throws.
     */
    public boolean setAspectRatio(int ratio) {
        boolean result = false;
        try {
            result = mService.setAspectRatio(ratio);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setColorTemp(int colorTemp) {
        KLog.d("xgmiapi setColorTemp " + colorTemp);
        boolean result = false;
        try {
            result = mService.setColorTemp(colorTemp);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setEdidVersion(int version) {
        boolean result = false;
        try {
            result = mService.setEdidVersion(version);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Unlike the other setters, this one returns nothing, so a caller cannot learn whether the
     * level was applied.
     */
    public void setMfcLevel(int level) {
        KLog.d("xgimiapi setMfcLevel " + level);
        try {
            mService.setMfcLevel(level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    public boolean setNoiseReduction(int level) {
        KLog.d("xgimiapi setNoiseReduction " + level);
        boolean result = false;
        try {
            result = mService.setNoiseReduction(level);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setPictureItem(int pictureItem, int value) {
        KLog.d("xgimiapi setPictureItem pictureItem " + pictureItem + ", value " + value);
        boolean result = false;
        try {
            result = mService.setPictureItem(pictureItem, value);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setPictureMode(int pictureMode) {
        KLog.d("xgimiapi setPictureMode " + pictureMode);
        boolean result = false;
        try {
            result = mService.setPictureMode(pictureMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setWbBlueGain(int gain) {
        boolean result = false;
        try {
            result = mService.setWbBlueGain(gain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setWbGreenGain(int gain) {
        boolean result = false;
        try {
            result = mService.setWbGreenGain(gain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    public boolean setWbRedGain(int gain) {
        boolean result = false;
        try {
            result = mService.setWbRedGain(gain);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Logs the mode, then forwards it unchanged. false means either that the service returned
     * false or that the call failed.
     */
    public boolean setZoomMode(int mode) {
        KLog.d("xgimiapi setZoomMode " + mode);
        boolean result = false;
        try {
            result = mService.setZoomMode(mode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return result;
    }

}
