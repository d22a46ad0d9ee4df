// Stand-in for FastBle (com.clj.fastble, not served): the outcome of BleManager.notify and the values
// the characteristic notifies afterwards, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleNotifyCallback {
    public abstract void onNotifySuccess();

    public abstract void onNotifyFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
