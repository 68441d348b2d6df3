package com.pelraren.gmpf.rp;

// Filled and read by the platform's native library; no Java code reads its fields.
public class KeyStoneInfo {
}
