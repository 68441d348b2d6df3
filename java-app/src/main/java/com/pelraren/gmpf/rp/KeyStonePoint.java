/*
 * Mutable point with two short coordinates. The no-argument constructor leaves both at zero.
 */
package com.pelraren.gmpf.rp;

public class KeyStonePoint {
    public short x;
    public short y;

    public KeyStonePoint() {
    }

    public KeyStonePoint(short x, short y) {
        this.x = x;
        this.y = y;
    }
}
