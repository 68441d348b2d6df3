/*
 * Holds a mode byte and a 9 by 9 grid of KeyStonePoint x/y pairs, and sends them through an
 * Android Parcel as one byte followed by 81 pairs of ints in row-major order. equals compares the
 * mode and every point's x and y by value, so two separately built objects with the same numbers
 * are equal. The Parcel constructor must read in the same order that writeToParcel writes.
 */
package com.pelraren.gmpf.rp;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyStoneFullCoordinates implements Parcelable {
    public byte kstMode = 0;
    public KeyStonePoint[][] coordinates = new KeyStonePoint[9][9];
    /**
     * Every cell gets a default point so writeToParcel and samePoints can dereference all 81
     * entries.
     */
    public KeyStoneFullCoordinates() {
        for (int i = 0; i < coordinates.length; i++) {
            for (int j = 0; j < coordinates[0].length; j++) {
                coordinates[i][j] = new KeyStonePoint();
            }
        }
    }

    public KeyStoneFullCoordinates(Parcel in) {
        kstMode = in.readByte();
        for (int i = 0; i < coordinates.length; i++) {
            for (int j = 0; j < coordinates[0].length; j++) {
                // Java evaluates arguments left to right, so the two ints are passed in the order
                // they were written.
                coordinates[i][j] = new KeyStonePoint((short) in.readInt(),(short) in.readInt());
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(kstMode);
        for (int i = 0; i < coordinates.length; i++) {
            for (int j = 0; j < coordinates[0].length; j++) {
                dest.writeInt(coordinates[i][j].x);
                dest.writeInt(coordinates[i][j].y);
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof KeyStoneFullCoordinates) {
            KeyStoneFullCoordinates sCo = (KeyStoneFullCoordinates) o;
            return (sCo.kstMode == this.kstMode) && samePoints(sCo.coordinates, this.coordinates);

        }
        return false;
    }

    /**
     * Checks the row count and each row's length before comparing cells. It returns false at the
     * first mismatch in x or y and true only if all of them agree.
     */
    private static boolean samePoints(KeyStonePoint[][] a, KeyStonePoint[][] b) {
        if (a.length != b.length) return false;
        for (int i = 0; i < a.length; i++) {
            if (a[i].length != b[i].length) return false;
            for (int j = 0; j < a[i].length; j++) {
                if (a[i][j].x != b[i][j].x || a[i][j].y != b[i][j].y) return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return kstMode + "," + coordinates.toString();
    }

    public static final Parcelable.Creator<KeyStoneFullCoordinates> CREATOR = new Parcelable.Creator<KeyStoneFullCoordinates>() {
        @Override
        public KeyStoneFullCoordinates createFromParcel(Parcel in) {
            return new KeyStoneFullCoordinates(in);
        }

        @Override
        public KeyStoneFullCoordinates[] newArray(int size) {
            return new KeyStoneFullCoordinates[size];
        }
    };
}
