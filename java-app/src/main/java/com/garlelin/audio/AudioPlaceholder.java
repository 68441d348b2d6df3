/*
 * Empty final class with no members, state or behavior.
 */
package com.garlelin.audio;

public final class AudioPlaceholder {
}
