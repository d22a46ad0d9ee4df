// Stand-in for FastBle (com.clj.fastble, not served): the outcome of BleManager.write, once per packet
// written (current of total, counted from 1), on the main thread.
package com.clj.fastble.callback;

import com.clj.fastble.exception.BleException;

public abstract class BleWriteCallback {
    public abstract void onWriteSuccess(int current, int total, byte[] justWrite);

    public abstract void onWriteFailure(BleException exception);
}
