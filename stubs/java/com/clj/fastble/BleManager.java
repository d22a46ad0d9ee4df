// Stand-in for FastBle (com.clj.fastble, not served), written from the program's callers over
// android.bluetooth: LE scan under a name rule and a timeout; connectGatt with service discovery and a
// connect timeout; MTU request, read, write (split into packets of splitWriteNum), notify and indicate
// through the descriptor 0x2902, one GATT operation at a time per device (BleConnection). Scan and
// connection state live on the main thread, and every callback comes there.
package com.clj.fastble;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanRecord;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleScanCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.data.BleScanState;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.scan.BleScanRuleConfig;
import com.clj.fastble.utils.BleLog;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BleManager {
    private static final BleManager INSTANCE = new BleManager();

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Map<String, BleConnection> connections = new ConcurrentHashMap<>();
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private BleScanRuleConfig scanRuleConfig = new BleScanRuleConfig.Builder().build();
    /**
     * These three values are fixed in this stub, which has no setSplitWriteNum, setConnectOverTime
     * or setOperateTimeout, while FastBle's BleManager offers all three setters.
     */
    private int splitWriteNum = 20;
    private long connectOverTime = 10000;
    private int operateTimeout = 5000;

    private volatile BleScanState scanState = BleScanState.STATE_IDLE;
    private BleScanCallback scanCallback;
    private ScanCallback leScanCallback;
    private final Map<String, BleDevice> scannedDevices = new LinkedHashMap<>();
    private final Runnable scanTimeout = this::cancelScan;

    public static BleManager getInstance() {
        return INSTANCE;
    }

    public void init(Application application) {
        context = application;
        BluetoothManager manager = (BluetoothManager) application.getSystemService(Context.BLUETOOTH_SERVICE);
        bluetoothAdapter = manager == null ? null : manager.getAdapter();
    }

    public void initScanRule(BleScanRuleConfig config) {
        scanRuleConfig = config;
    }

    public BleScanState getScanSate() {
        return scanState;
    }

    public void scan(BleScanCallback callback) {
        runOnMain(() -> startScan(callback));
    }

    public void cancelScan() {
        runOnMain(this::stopScan);
    }

    /**
     * In this stub both connect overloads return nothing, unlike FastBle, where connect returns
     * the BluetoothGatt it opens; here a caller gets the gatt only through onConnectSuccess.
     */
    public void connect(BleDevice bleDevice, BleGattCallback callback) {
        runOnMain(() -> startConnect(bleDevice, callback));
    }

    public void connect(String mac, BleGattCallback callback) {
        runOnMain(() -> {
            if (!isBlueEnable() || !BluetoothAdapter.checkBluetoothAddress(mac)) {
                callback.onConnectFail(null, new BleException(BleException.ERROR_CODE_OTHER,
                        isBlueEnable() ? "Invalid address " + mac : "Bluetooth not enable!"));
                return;
            }
            startConnect(new BleDevice(bluetoothAdapter.getRemoteDevice(mac), 0, null), callback);
        });
    }

    public void disconnect(BleDevice bleDevice) {
        runOnMain(() -> {
            BleConnection connection = connection(bleDevice);
            if (connection != null) connection.disconnect();
        });
    }

    public void disconnectAllDevice() {
        runOnMain(() -> {
            for (BleConnection connection : new ArrayList<>(connections.values())) connection.disconnect();
        });
    }

    public boolean isConnected(BleDevice bleDevice) {
        return bleDevice != null && isConnected(bleDevice.getMac());
    }

    public boolean isConnected(String mac) {
        BleConnection connection = mac == null ? null : connections.get(mac);
        return connection != null && connection.isConnected();
    }

    public void setMtu(BleDevice bleDevice, int mtu, BleMtuChangedCallback callback) {
        runOnMain(() -> {
            BleConnection connection = connectedOrNull(bleDevice);
            if (connection == null) callback.onSetMTUFailure(notConnected());
            else connection.requestMtu(mtu, callback);
        });
    }

    public void read(BleDevice bleDevice, String uuidService, String uuidRead, BleReadCallback callback) {
        runOnMain(() -> {
            BleConnection connection = connectedOrNull(bleDevice);
            if (connection == null) callback.onReadFailure(notConnected());
            else connection.read(uuidService, uuidRead, callback);
        });
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data,
                      BleWriteCallback callback) {
        write(bleDevice, uuidService, uuidWrite, data, true, callback);
    }

    public void write(BleDevice bleDevice, String uuidService, String uuidWrite, byte[] data, boolean split,
                      BleWriteCallback callback) {
        // The caller may reuse its array while the write waits in the queue.
        final byte[] copy = data == null ? null : data.clone();
        runOnMain(() -> {
            BleConnection connection = connectedOrNull(bleDevice);
            if (copy == null || copy.length == 0) {
                callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "the data to be written is empty"));
            } else if (connection == null) {
                callback.onWriteFailure(notConnected());
            } else {
                connection.write(uuidService, uuidWrite, copy, split ? splitWriteNum : copy.length, callback);
            }
        });
    }

    public void notify(BleDevice bleDevice, String uuidService, String uuidNotify, BleNotifyCallback callback) {
        runOnMain(() -> {
            BleConnection connection = connectedOrNull(bleDevice);
            if (connection == null) callback.onNotifyFailure(notConnected());
            else connection.notify(uuidService, uuidNotify, callback);
        });
    }

    public void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate, BleIndicateCallback callback) {
        indicate(bleDevice, uuidService, uuidIndicate, false, callback);
    }

    /**
     * With useCharacteristicDescriptor the descriptor written is the one that has the characteristic's own
     * UUID, else the client characteristic configuration 0x2902.
     */
    public void indicate(BleDevice bleDevice, String uuidService, String uuidIndicate,
                         boolean useCharacteristicDescriptor, BleIndicateCallback callback) {
        runOnMain(() -> {
            BleConnection connection = connectedOrNull(bleDevice);
            if (connection == null) callback.onIndicateFailure(notConnected());
            else connection.indicate(uuidService, uuidIndicate, useCharacteristicDescriptor, callback);
        });
    }

    public void removeNotifyCallback(BleDevice bleDevice, String uuid, BleNotifyCallback callback) {
        runOnMain(() -> {
            BleConnection connection = connection(bleDevice);
            if (connection != null) connection.removeNotifyCallback(uuid, callback);
        });
    }

    public void removeIndicateCallback(BleDevice bleDevice, String uuid, BleIndicateCallback callback) {
        runOnMain(() -> {
            BleConnection connection = connection(bleDevice);
            if (connection != null) connection.removeIndicateCallback(uuid, callback);
        });
    }

    Handler getHandler() {
        return handler;
    }

    int getOperateTimeout() {
        return operateTimeout;
    }

    void removeConnection(BleConnection connection) {
        connections.remove(connection.getBleDevice().getMac(), connection);
    }

    private void runOnMain(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) runnable.run();
        else handler.post(runnable);
    }

    private boolean isBlueEnable() {
        return bluetoothAdapter != null && bluetoothAdapter.isEnabled();
    }

    private BleConnection connection(BleDevice bleDevice) {
        String mac = bleDevice == null ? null : bleDevice.getMac();
        return mac == null ? null : connections.get(mac);
    }

    private BleConnection connectedOrNull(BleDevice bleDevice) {
        BleConnection connection = connection(bleDevice);
        return connection != null && connection.isConnected() ? connection : null;
    }

    private static BleException notConnected() {
        return new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!");
    }

    private void startScan(BleScanCallback callback) {
        BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner == null || scanState == BleScanState.STATE_SCANNING) {
            BleLog.w(scanner == null ? "scan: Bluetooth not enable!" : "scan: another scan is running");
            callback.onScanStarted(false);
            return;
        }
        final BleScanRuleConfig rule = scanRuleConfig;
        scannedDevices.clear();
        scanCallback = callback;
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                handler.post(() -> onScanResultMain(this, rule, result));
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult result : results) onScanResult(ScanSettings.CALLBACK_TYPE_ALL_MATCHES, result);
            }

            @Override
            public void onScanFailed(int errorCode) {
                BleLog.e("scan failed, error " + errorCode);
                handler.post(() -> {
                    if (leScanCallback == this) stopScan();
                });
            }
        };
        scanState = BleScanState.STATE_SCANNING;
        scanner.startScan(null, new ScanSettings.Builder().setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY).build(),
                leScanCallback);
        callback.onScanStarted(true);
        if (rule.getScanTimeOut() > 0) handler.postDelayed(scanTimeout, rule.getScanTimeOut());
    }

    private void onScanResultMain(ScanCallback source, BleScanRuleConfig rule, ScanResult result) {
        // A result still on its way when its scan stopped is dropped.
        if (source != leScanCallback) return;
        ScanRecord record = result.getScanRecord();
        BluetoothDevice device = result.getDevice();
        BleDevice bleDevice = new BleDevice(device, result.getRssi(), record == null ? null : record.getDeviceName());
        if (!matchesRule(rule, bleDevice.getName())) return;
        scanCallback.onLeScan(bleDevice);
        if (source == leScanCallback && !scannedDevices.containsKey(bleDevice.getMac())) {
            scannedDevices.put(bleDevice.getMac(), bleDevice);
            scanCallback.onScanning(bleDevice);
        }
    }

    private static boolean matchesRule(BleScanRuleConfig rule, String name) {
        String[] names = rule.getDeviceNames();
        if (names == null || names.length == 0) return true;
        if (name == null) return false;
        for (String wanted : names) {
            if (wanted == null) continue;
            if (rule.isFuzzy() ? name.contains(wanted) : name.equals(wanted)) return true;
        }
        return false;
    }

    private void stopScan() {
        if (scanState != BleScanState.STATE_SCANNING) return;
        handler.removeCallbacks(scanTimeout);
        BluetoothLeScanner scanner = isBlueEnable() ? bluetoothAdapter.getBluetoothLeScanner() : null;
        if (scanner != null) scanner.stopScan(leScanCallback);
        scanState = BleScanState.STATE_IDLE;
        BleScanCallback callback = scanCallback;
        scanCallback = null;
        leScanCallback = null;
        callback.onScanFinished(new ArrayList<>(scannedDevices.values()));
    }

    private void startConnect(BleDevice bleDevice, BleGattCallback callback) {
        if (!isBlueEnable()) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Bluetooth not enable!"));
            return;
        }
        if (bleDevice == null || bleDevice.getDevice() == null) {
            callback.onConnectFail(bleDevice, new BleException(BleException.ERROR_CODE_OTHER, "Not Found Device Exception Occurred!"));
            return;
        }
        BleConnection old = connections.get(bleDevice.getMac());
        if (old != null && old.isConnected()) {
            // Already connected: this caller gets the link, and its later reports.
            callback.onStartConnect();
            old.setGattCallback(callback);
            callback.onConnectSuccess(old.getBleDevice(), old.getGatt(), BluetoothGatt.GATT_SUCCESS);
            return;
        }
        if (old != null) old.cancelConnect("Connect replaced by a new connect");
        BleConnection connection = new BleConnection(this, bleDevice, callback);
        connections.put(bleDevice.getMac(), connection);
        callback.onStartConnect();
        connection.connect(context, scanRuleConfig.isAutoConnect(), connectOverTime);
    }
}
