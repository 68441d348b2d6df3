/*
 * Declares an empty final class that has no fields or methods.
 */
package com.garlelin.puremic.aidl.client.control.Audio;

public final class AudioPlaceholderA {
}
