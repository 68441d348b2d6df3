/*
 * Declares an empty final class with no fields or methods.
 */
package com.pc.chui.widget.navigationBar;

public final class NavigationBarMarker{
}
