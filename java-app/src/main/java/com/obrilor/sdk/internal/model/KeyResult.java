/*
 * Immutable pair of a package name and a key string.
 */
package com.obrilor.sdk.internal.model;

public final class KeyResult {
    public final String pkgName;
    public final String key;

    public KeyResult(String pkgName, String key) {
        this.pkgName = pkgName;
        this.key = key;
    }
}
