/*
 * Adapts the Tuning interface to a content provider under the com.garlelin.tuning authority. The
 * constructor probes the effect URI once; if the query returns a cursor, the instance works in key
 * mode, reading through readValue and writing through writeValue, each addressed by a numeric key.
 * Otherwise a few methods fall back to writeType, which sends type-based updates, while the rest
 * return -1 or 0 or do nothing. Echo reads and writes and the echo maximum pick their key by first
 * querying key 11 through isKaraokeAvailable, so each such call costs an extra provider round
 * trip.
 */
package com.garlelin.puremic.aidl.client.tuning;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.garlelin.puremic.aidl.client.control.Global.IVolumeCallbacks;
import com.garlelin.puremic.aidl.client.util.PlayerLog;

public class ProviderTuning implements Tuning {
    /**
     * Set only by the constructor from isProviderPresent and never changed later; true selects key
     * mode for every getter and setter below.
     */
    private boolean available = false;
    private final ContentResolver resolver;

    @Override
    public int getVolume() {
        PlayerLog.log("ProviderTuning", "ProviderTuning getEnvironmentalSound");
        if (available) {
            int value = readValue(1, 112);
            return value;
        }
        return -1;
    }

    @Override
    public int getEffectMode() {
        PlayerLog.log("ProviderTuning", "ProviderTuning getVoiceMode");
        if (available) {
            int value = readValue(1, 10);
            return value;
        }
        return -1;
    }

    @Override
    public int getReverb() {
        PlayerLog.log("ProviderTuning", "ProviderTuning getReverbMode");
        if (available) {
            int value = readValue(1, 8);
            return value;
        }
        return -1;
    }

    @Override
    public int getPitch() {
        PlayerLog.log("ProviderTuning", "ProviderTuning getAef2ToneOffset");
        if (available) {
            int value = readValue(1, 122);
            return value;
        }
        return -1;
    }

    @Override
    public int getChargeStatus() {
        PlayerLog.log("ProviderTuning", "ProviderTuning getSceneMode");
        if (available) {
            int value = readValue(1, 277);
            return value;
        }
        // Unlike the other getters, which return -1 when the provider is absent, this one returns
        // 0, the same value readValue gives for a missing row.
        return 0;
    }

    @Override
    public void setPowerLevel(int value) {
        PlayerLog.log("ProviderTuning", "ProviderTuning setSceneMode: " + value);
        if (available) {
            writeValue(1, 276, value);
        }
    }

    @Override
    public int getMaxMicVolume() {
        PlayerLog.log("ProviderTuning", "ProviderTuning getVolumeMax");
        if (available) {
            int value = readValue(1, 3);
            return value;
        } else {
            // In type mode nothing is queried: the result is the count that resolver.update
            // reports for a type 3 update with value 0.
            int retVal = writeType(3, 0);
            return retVal;
        }
    }

    @Override
    public String getEffectModeList() {
        return null;
    }

    /**
     * A step of 1 selects the effect URI and any other step selects micInfo. The key id becomes
     * the single projection column, for example "112", and only the first row's "value" column is
     * read. A null cursor or an empty result both yield 0, so callers cannot tell 0 apart from a
     * missing value.
     */
    private int readValue(int step, int id) {
        Uri uri = Uri.parse(step == 1 ? "content://com.garlelin.tuning/effect" : "content://com.garlelin.tuning/micInfo");
        Cursor cursor = resolver.query(uri, new String[]{id + ""}, null, null, null);
        if (cursor == null) {
            return 0;
        }
        if (!cursor.moveToNext()) {
            cursor.close();
            return 0;
        }
        int value = cursor.getInt(cursor.getColumnIndex("value"));
        cursor.close();
        return value;
    }

    // Used when the provider is the older type-based version.
    private int writeType(int type, int value) {
        Uri uri = Uri.parse("content://com.garlelin.tuning/effect");
        ContentValues values = new ContentValues();
        values.put("type", Integer.valueOf(type));
        values.put("value", Integer.valueOf(value));
        int ret = resolver.update(uri, values, null, null);
        return ret;
    }

    @Override
    public void setReverb(int value) {
        PlayerLog.log("ProviderTuning", "ProviderTuning setEnvironmentalSound: " + value);
        if (available) {
            writeValue(1, 111, value);
        }
    }

    @Override
    public void setPitch(int value) {
        PlayerLog.log("ProviderTuning", "ProviderTuning setReverbMode: " + value);
        if (available) {
            writeValue(1, 7, value);
        }
    }

    @Override
    public boolean isKaraokeAvailable() {
        boolean support = false;
        if (available) {
            // Only an exact 1 counts as supported; 0 from an absent or empty cursor leaves support
            // false.
            int result = readValue(1, 11);
            PlayerLog.log("ProviderTuning", "isSupportAdvanceEffect: " + result);
            if (result == 1) {
                support = true;
            }
        }
        return support;
    }

    @Override
    public void setMicVolume(int value) {
        PlayerLog.log("ProviderTuning", "ProviderTuning setVolume: " + value);
        if (available) {
            writeValue(1, 1, value);
        } else {
            // Type mode still lets the volume be set, using type 1 with the caller's value.
            writeType(1, value);
        }
    }

    @Override
    public int getMicVolume() {
        PlayerLog.log("ProviderTuning", "ProviderTuning getVolume");
        if (available) {
            int value = readValue(1, 5);
            return value;
        } else {
            int retVal = writeType(5, 0);
            return retVal;
        }
    }

    @Override
    public String getPowerLevelList() {
        return null;
    }

    @Override
    public void setEcho(int value) {
        PlayerLog.log("ProviderTuning", "ProviderTuning setEcho: " + value);
        if (available) {
            // The key depends on a fresh read of key 11: if it reads 1 the value goes to key 256,
            // otherwise to key 2. Type mode uses type 2.
            if (isKaraokeAvailable()) {
                writeValue(1, 256, value);
            } else {
                writeValue(1, 2, value);
            }
        } else {
            writeType(2, value);
        }
    }

    /**
     * Mirrors readValue's URI choice but writes a row with "key" and "value" columns; the update
     * count it returns is ignored by every setter here.
     */
    private int writeValue(int step, int id, int value) {
        Uri uri = Uri.parse(step == 1 ? "content://com.garlelin.tuning/effect" : "content://com.garlelin.tuning/micInfo");
        ContentValues values = new ContentValues();
        values.put("key", Integer.valueOf(id));
        values.put("value", Integer.valueOf(value));
        int ret = resolver.update(uri, values, null, null);
        return ret;
    }

    @Override
    public int getEcho() {
        PlayerLog.log("ProviderTuning", "ProviderTuning getEcho");
        if (available) {
            // Same switch as setEcho: key 257 when key 11 reads 1, else key 6, so reads match the
            // key the setter wrote.
            if (isKaraokeAvailable()) {
                int value = readValue(1, 257);
                return value;
            } else {
                int value = readValue(1, 6);
                return value;
            }
        } else {
            int retVal = writeType(6, 0);
            return retVal;
        }
    }

    @Override
    public void setEffectMode(int value) {
        PlayerLog.log("ProviderTuning", "ProviderTuning setAef2ToneOffset: " + value);
        if (available) {
            writeValue(1, 121, value);
        }
    }

    @Override
    public void setVolume(int value) {
        PlayerLog.log("ProviderTuning", "ProviderTuning setVoiceMode: " + value);
        if (available) {
            writeValue(1, 9, value);
        }
    }

    @Override
    public void setVolumeCallback(IVolumeCallbacks callbacks) {
    }

    public ProviderTuning(Context context) {
        this.resolver = context.getContentResolver();
        // Presence is decided once here; a provider that is installed or removed later is not
        // picked up, because available is not refreshed.
        boolean isProviderPresent = isProviderPresent();
        this.available = isProviderPresent;
        PlayerLog.log("ProviderTuning", isProviderPresent ? " ------> ContentProvider 存在并为key版本" : " ------> ContentProvider 不存在或为type版本");
    }

    public boolean isAvailable() {
        return this.available;
    }

    @Override
    public int getMaxVolume() {
        PlayerLog.log("ProviderTuning", "ProviderTuning getEchoMax");
        if (available) {
            // Chooses key 274 or key 4 by the same key 11 check as the echo getters.
            if (isKaraokeAvailable()) {
                int value = readValue(1, 274);
                return value;
            } else {
                int value = readValue(1, 4);
                return value;
            }
        } else {
            int retVal = writeType(4, 0);
            return retVal;
        }
    }

    public boolean isProviderPresent() {
        Uri uri = Uri.parse("content://com.garlelin.tuning/effect");
        Cursor cursor = null;
        try {
            // A SecurityException is logged and leaves cursor null, which is reported as not
            // present; any other exception from the query propagates to the caller, including the
            // constructor.
            cursor = resolver.query(uri, new String[]{5 + ""}, null, null, null);
        } catch (SecurityException e) {
            PlayerLog.log("ProviderTuning", "ProviderTuning: " + e.getMessage());
        }
        boolean isPresent = cursor != null;
        if (cursor != null) {
            cursor.close();
        }
        return isPresent;
    }

    @Override
    public String getChargeStatusList() {
        return null;
    }

    @Override
    public int getMicStatus() {
        if (available) {
            // Step 2 routes the read to the micInfo URI with key 100; without the provider the
            // result is -1.
            int mMcrPrv = readValue(2, 100);
            PlayerLog.log("ProviderTuning", "getMicStatus: " + mMcrPrv);
            return mMcrPrv;
        }
        return -1;
    }
}
