// Stand-in for FastBle (com.clj.fastble, not served): the logger interface that BleLog.setLogImp takes.
package com.clj.fastble.utils;

public interface ILog {
    void d(String tag, String msg);

    void i(String tag, String msg);

    void w(String tag, String msg);

    void e(String tag, String msg);
}
