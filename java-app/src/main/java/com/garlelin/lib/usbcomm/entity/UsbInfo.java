package com.garlelin.lib.usbcomm.entity;

/** The USB dongle entry the mic service puts in its device-changed broadcast. */
public class UsbInfo {
}
