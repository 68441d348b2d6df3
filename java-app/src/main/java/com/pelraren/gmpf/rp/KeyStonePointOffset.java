/*
 * Mutable holder of four short bounds, a minimum and a maximum for x and for y. The constructor
 * sets all four together.
 */
package com.pelraren.gmpf.rp;

public class KeyStonePointOffset {
    public short xMin;
    public short xMax;
    public short yMin;
    public short yMax;

    public KeyStonePointOffset(short xMin, short xMax, short yMin, short yMax) {
        this.xMin = xMin;
        this.xMax = xMax;
        this.yMin = yMin;
        this.yMax = yMax;
    }
}
