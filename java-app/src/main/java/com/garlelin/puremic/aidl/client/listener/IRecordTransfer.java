/*
 * Receives recorded audio as byte arrays through read.
 */
package com.garlelin.puremic.aidl.client.listener;

public interface IRecordTransfer {
    void read(byte[] data);
}
