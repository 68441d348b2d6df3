/*
 * Declares an empty, package-private final class with no members.
 */
package com.obrilor.sdk.internal.ui;

final class PayQrCodeTask {
}
