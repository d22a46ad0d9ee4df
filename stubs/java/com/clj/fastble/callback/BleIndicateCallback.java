// Stand-in for FastBle (com.clj.fastble, not served): the outcome of BleManager.indicate and the values
// the characteristic indicates afterwards, on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleIndicateCallback {
    public abstract void onIndicateSuccess();

    public abstract void onIndicateFailure(BleException exception);

    public abstract void onCharacteristicChanged(byte[] data);
}
