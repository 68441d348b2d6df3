/*
 * Holds three groups of three short gain values, labelled r, g and b, and moves them through an
 * Android Parcel as nine ints in r, g, b order. The Parcel constructor and writeToParcel must keep
 * that exact order, because values are read back by position alone. CREATOR routes unparcelling
 * through the Parcel constructor.
 */
package com.pelraren.gmpf.rp;

import android.os.Parcel;
import android.os.Parcelable;

public class ColorGainCoefficient implements Parcelable {
    public short[] r = new short[]{0, 0, 0};
    public short[] g = new short[]{0, 0, 0};
    public short[] b = new short[]{0, 0, 0};


    public ColorGainCoefficient() {

    }

    /**
     * The given arrays are stored by reference, so later changes by the caller show through here.
     * If any array is not exactly three long, none of them is taken and all three fields keep
     * their zeros.
     */
    public ColorGainCoefficient(short[] pr, short[] pg, short[] pb){
        if(pr.length == 3 && pg.length == 3 && pb.length == 3){
            this.r =pr;
            this.g =pg;
            this.b =pb;
        }
    }


    /**
     * Each int is cast to short, which keeps only its low 16 bits, so a written 70000 would come
     * back as 70000 - 65536 = 4464.
     */
    public ColorGainCoefficient(Parcel in) {
        this.r[0] = (short) in.readInt();
        this.r[1] = (short) in.readInt();
        this.r[2] = (short) in.readInt();
        this.g[0] = (short) in.readInt();
        this.g[1] = (short) in.readInt();
        this.g[2] = (short) in.readInt();
        this.b[0] = (short) in.readInt();
        this.b[1] = (short) in.readInt();
        this.b[2] = (short) in.readInt();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.r[0]);
        dest.writeInt(this.r[1]);
        dest.writeInt(this.r[2]);

        dest.writeInt(this.g[0]);
        dest.writeInt(this.g[1]);
        dest.writeInt(this.g[2]);

        dest.writeInt(this.b[0]);
        dest.writeInt(this.b[1]);
        dest.writeInt(this.b[2]);
    }

    public static final Parcelable.Creator<ColorGainCoefficient> CREATOR = new Parcelable.Creator<ColorGainCoefficient>() {
        @Override
        public ColorGainCoefficient createFromParcel(Parcel in) {
            return new ColorGainCoefficient(in);
        }

        @Override
        public ColorGainCoefficient[] newArray(int size) {
            return new ColorGainCoefficient[size];
        }
    };
}
