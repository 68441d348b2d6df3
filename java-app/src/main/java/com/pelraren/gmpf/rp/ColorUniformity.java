/*
 * Carries a 9 by 9 grid of ColorGainCoefficient cells plus a reserve value through an Android
 * Parcel. The grid is walked row by row and column by column, and each cell is flattened to nine
 * ints in r, g, b order. The reading constructor and writeToParcel therefore depend on the same
 * traversal order and the same count of 81 cells. CREATOR hands unparcelling to the Parcel
 * constructor.
 */
package com.pelraren.gmpf.rp;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorUniformity implements Parcelable {
    public int reserve;
    public ColorGainCoefficient[][] matrix = new ColorGainCoefficient[9][9];

    /**
     * Fills every cell so writeToParcel never meets a null entry. The inner bound uses row 0's
     * length, which holds because every row is allocated 9 long.
     */
    public ColorUniformity() {
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[0].length; j++) {
                matrix[i][j] = new ColorGainCoefficient();
            }
        }
    }

    public ColorUniformity(Parcel in) {
        reserve = in.readByte();
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[0].length; j++) {
                // Fresh three-element arrays are built for each cell so the ColorGainCoefficient
                // constructor accepts them. Each int read is narrowed to short.
                short[] r =  new short[]{(short) in.readInt(), (short) in.readInt(), (short) in.readInt()};
                short[] g =  new short[]{(short) in.readInt(), (short) in.readInt(), (short) in.readInt()};
                short[] b =  new short[]{(short) in.readInt(), (short) in.readInt(), (short) in.readInt()};
                matrix[i][j] = new ColorGainCoefficient(r,g,b);
            }
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(reserve);
        for (int i = 0; i < matrix.length; i++) {
            for (int j = 0; j < matrix[0].length; j++) {
                dest.writeInt(matrix[i][j].r[0]);
                dest.writeInt(matrix[i][j].r[1]);
                dest.writeInt(matrix[i][j].r[2]);

                dest.writeInt(matrix[i][j].g[0]);
                dest.writeInt(matrix[i][j].g[1]);
                dest.writeInt(matrix[i][j].g[2]);

                dest.writeInt(matrix[i][j].b[0]);
                dest.writeInt(matrix[i][j].b[1]);
                dest.writeInt(matrix[i][j].b[2]);
            }
        }
    }

    public static final Parcelable.Creator<ColorUniformity> CREATOR = new Parcelable.Creator<ColorUniformity>() {
        @Override
        public ColorUniformity createFromParcel(Parcel in) {
            return new ColorUniformity(in);
        }

        @Override
        public ColorUniformity[] newArray(int size) {
            return new ColorUniformity[size];
        }
    };
}
