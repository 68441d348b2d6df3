/*
 * Declares an empty final class; its body holds no declared members.
 */
package com.github.dalveto.activity;

public final class ReservedMarkerFoxtrot {
}
