/*
 * An empty final class in the com.pelraren.aidl package, with no fields or methods.
 */
package com.pelraren.aidl;

public final class AidlPlaceholder {
}
