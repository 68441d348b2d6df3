/*
 * Declares an empty final class that has no fields, methods or constructors.
 */
package com.garlelin.puremic;

public final class BlankMarker {
}
