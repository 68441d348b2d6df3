/*
 * Carries a mode byte, two short values hsRes and vsRes, and a 9 by 9 grid of KeyStonePointOffset
 * entries through an Android Parcel. The layout is one byte, two ints, then 81 groups of four ints
 * (xMin, xMax, yMin, yMax) in row-major order. The Parcel constructor reads them back in that same
 * sequence.
 */
package com.pelraren.gmpf.rp;

import android.os.Parcel;
import android.os.Parcelable;

public class KeyStoneFullCoordinatesOffset implements Parcelable {
    public byte kstMode;
    public short hsRes;
    public short vsRes;
    public KeyStonePointOffset[][] pointOffset = new KeyStonePointOffset[9][9];


    /**
     * Leaves every grid cell null. writeToParcel dereferences each cell, so all 81 must be set
     * before it runs.
     */
    public KeyStoneFullCoordinatesOffset() {
    }

    public KeyStoneFullCoordinatesOffset(Parcel in) {
        kstMode = in.readByte();
        hsRes = (short) in.readInt();
        vsRes = (short) in.readInt();
        for (int i = 0; i < pointOffset.length; i++) {
            for (int j = 0; j < pointOffset[0].length; j++) {
                // Arguments are evaluated left to right, so the four ints reach the constructor in
                // the order xMin, xMax, yMin, yMax was written.
                pointOffset[i][j] = new KeyStonePointOffset((short) in.readInt(), (short) in.readInt()
                        , (short) in.readInt(), (short) in.readInt());
            }
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeByte(kstMode);
        dest.writeInt(hsRes);
        dest.writeInt(vsRes);
        for (int i = 0; i < pointOffset.length; i++) {
            for (int j = 0; j < pointOffset[0].length; j++) {
                dest.writeInt(pointOffset[i][j].xMin);
                dest.writeInt(pointOffset[i][j].xMax);
                dest.writeInt(pointOffset[i][j].yMin);
                dest.writeInt(pointOffset[i][j].yMax);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<KeyStoneFullCoordinatesOffset> CREATOR = new Parcelable.Creator<KeyStoneFullCoordinatesOffset>() {
        @Override
        public KeyStoneFullCoordinatesOffset createFromParcel(Parcel in) {
            return new KeyStoneFullCoordinatesOffset(in);
        }

        @Override
        public KeyStoneFullCoordinatesOffset[] newArray(int size) {
            return new KeyStoneFullCoordinatesOffset[size];
        }
    };
}
