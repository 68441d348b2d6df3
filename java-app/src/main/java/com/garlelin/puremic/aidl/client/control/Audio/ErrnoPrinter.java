/*
 * Prints the stack trace of an ErrnoException and otherwise does nothing.
 */
package com.garlelin.puremic.aidl.client.control.Audio;

import android.system.ErrnoException;

public final class ErrnoPrinter {

	public static void printException(ErrnoException e) {
		e.printStackTrace();
	}
}
