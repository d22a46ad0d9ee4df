// Stand-in for FastBle (com.clj.fastble, not served): one device's GATT link for BleManager. Its state
// lives on the main thread: the GATT callbacks are posted there, and the GATT operations (MTU, read,
// write packets, descriptor writes) run one at a time, each under the operate timeout.
package com.clj.fastble;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.os.Handler;

import com.clj.fastble.callback.BleGattCallback;
import com.clj.fastble.callback.BleIndicateCallback;
import com.clj.fastble.callback.BleMtuChangedCallback;
import com.clj.fastble.callback.BleNotifyCallback;
import com.clj.fastble.callback.BleReadCallback;
import com.clj.fastble.callback.BleWriteCallback;
import com.clj.fastble.data.BleDevice;
import com.clj.fastble.exception.BleException;
import com.clj.fastble.utils.BleLog;

import java.util.ArrayDeque;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

class BleConnection {
    private static final UUID CLIENT_CHARACTERISTIC_CONFIG = UUID.fromString("00002902-0000-1000-8000-00805f9b34fb");

    private enum State {CONNECTING, CONNECTED, CLOSED}

    private final BleManager manager;
    private final Handler handler;
    private final BleDevice bleDevice;
    private BleGattCallback gattCallback;
    private BluetoothGatt gatt;
    private volatile State state = State.CONNECTING;
    private boolean discovering = false;
    private boolean activeDisconnect = false;

    private final Map<UUID, List<BleNotifyCallback>> notifyCallbacks = new ConcurrentHashMap<>();
    private final Map<UUID, List<BleIndicateCallback>> indicateCallbacks = new ConcurrentHashMap<>();
    private final ArrayDeque<Operation> operations = new ArrayDeque<>();
    private Operation current;

    private final Runnable connectTimeout = () -> failConnect(
            new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));
    private final Runnable operationTimeout = () -> failCurrent(
            new BleException(BleException.ERROR_CODE_TIMEOUT, "Timeout Exception Occurred!"));

    BleConnection(BleManager manager, BleDevice bleDevice, BleGattCallback gattCallback) {
        this.manager = manager;
        this.handler = manager.getHandler();
        this.bleDevice = bleDevice;
        this.gattCallback = gattCallback;
    }

    BleDevice getBleDevice() {
        return bleDevice;
    }

    BluetoothGatt getGatt() {
        return gatt;
    }

    boolean isConnected() {
        return state == State.CONNECTED;
    }

    void setGattCallback(BleGattCallback callback) {
        gattCallback = callback;
    }

    void connect(Context context, boolean autoConnect, long timeout) {
        handler.postDelayed(connectTimeout, timeout);
        gatt = bleDevice.getDevice().connectGatt(context, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
        if (gatt == null) failConnect(new BleException(BleException.ERROR_CODE_GATT, "connectGatt fail"));
    }

    void cancelConnect(String reason) {
        if (state == State.CONNECTING) failConnect(new BleException(BleException.ERROR_CODE_OTHER, reason));
    }

    void disconnect() {
        if (state == State.CONNECTING) {
            cancelConnect("Connect cancelled");
        } else if (state == State.CONNECTED) {
            // The end of the link comes back through onConnectionStateChange.
            activeDisconnect = true;
            gatt.disconnect();
        }
    }

    void requestMtu(int mtu, BleMtuChangedCallback callback) {
        enqueue(new Operation() {
            boolean start() {
                return gatt.requestMtu(mtu);
            }

            boolean isMtu() {
                return true;
            }

            void onMtuChanged(int newMtu, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) callback.onMtuChanged(newMtu);
                else callback.onSetMTUFailure(gattFailure("requestMtu", status));
            }

            void fail(BleException exception) {
                callback.onSetMTUFailure(exception);
            }
        });
    }

    void read(String uuidService, String uuidRead, BleReadCallback callback) {
        BluetoothGattCharacteristic characteristic = characteristic(uuidService, uuidRead);
        if (!hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_READ)) {
            callback.onReadFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support read!"));
            return;
        }
        enqueue(new Operation() {
            boolean start() {
                return gatt.readCharacteristic(characteristic);
            }

            void onCharacteristicRead(BluetoothGattCharacteristic read, byte[] value, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) callback.onReadSuccess(value);
                else callback.onReadFailure(gattFailure("readCharacteristic", status));
            }

            boolean isFor(BluetoothGattCharacteristic other) {
                return other == characteristic;
            }

            void fail(BleException exception) {
                callback.onReadFailure(exception);
            }
        });
    }

    /**
     * Writes data in packets of at most packetSize bytes, one after another; each written packet is
     * reported, and the first failure drops the packets left.
     */
    void write(String uuidService, String uuidWrite, byte[] data, int packetSize, BleWriteCallback callback) {
        BluetoothGattCharacteristic characteristic = characteristic(uuidService, uuidWrite);
        if (!hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_WRITE
                | BluetoothGattCharacteristic.PROPERTY_WRITE_NO_RESPONSE)) {
            callback.onWriteFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support write!"));
            return;
        }
        final int total = (data.length + packetSize - 1) / packetSize;
        for (int i = 0; i < total; i++) {
            final int index = i + 1;
            final byte[] packet = Arrays.copyOfRange(data, i * packetSize, Math.min(data.length, (i + 1) * packetSize));
            enqueue(new Operation() {
                @SuppressWarnings("deprecation")
                boolean start() {
                    characteristic.setValue(packet);
                    return gatt.writeCharacteristic(characteristic);
                }

                void onCharacteristicWrite(int status) {
                    if (status == BluetoothGatt.GATT_SUCCESS) {
                        callback.onWriteSuccess(index, total, packet);
                    } else {
                        dropQueued(callback);
                        callback.onWriteFailure(gattFailure("writeCharacteristic", status));
                    }
                }

                boolean isFor(BluetoothGattCharacteristic other) {
                    return other == characteristic;
                }

                Object owner() {
                    return callback;
                }

                void fail(BleException exception) {
                    dropQueued(callback);
                    callback.onWriteFailure(exception);
                }
            });
        }
    }

    void notify(String uuidService, String uuidNotify, BleNotifyCallback callback) {
        BluetoothGattCharacteristic characteristic = characteristic(uuidService, uuidNotify);
        if (!hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_NOTIFY)) {
            callback.onNotifyFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support notify!"));
            return;
        }
        enable(characteristic, characteristic.getDescriptor(CLIENT_CHARACTERISTIC_CONFIG),
                BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE, () -> {
                    add(notifyCallbacks, characteristic.getUuid(), callback);
                    callback.onNotifySuccess();
                }, callback::onNotifyFailure);
    }

    void indicate(String uuidService, String uuidIndicate, boolean useCharacteristicDescriptor,
                  BleIndicateCallback callback) {
        BluetoothGattCharacteristic characteristic = characteristic(uuidService, uuidIndicate);
        if (!hasProperty(characteristic, BluetoothGattCharacteristic.PROPERTY_INDICATE)) {
            callback.onIndicateFailure(new BleException(BleException.ERROR_CODE_OTHER, "this characteristic not support indicate!"));
            return;
        }
        UUID descriptorUuid = useCharacteristicDescriptor ? characteristic.getUuid() : CLIENT_CHARACTERISTIC_CONFIG;
        enable(characteristic, characteristic.getDescriptor(descriptorUuid),
                BluetoothGattDescriptor.ENABLE_INDICATION_VALUE, () -> {
                    add(indicateCallbacks, characteristic.getUuid(), callback);
                    callback.onIndicateSuccess();
                }, callback::onIndicateFailure);
    }

    void removeNotifyCallback(String uuid, BleNotifyCallback callback) {
        List<BleNotifyCallback> callbacks = notifyCallbacks.get(UUID.fromString(uuid));
        if (callbacks != null) callbacks.remove(callback);
    }

    void removeIndicateCallback(String uuid, BleIndicateCallback callback) {
        List<BleIndicateCallback> callbacks = indicateCallbacks.get(UUID.fromString(uuid));
        if (callbacks != null) callbacks.remove(callback);
    }

    private void enable(BluetoothGattCharacteristic characteristic, BluetoothGattDescriptor descriptor, byte[] value,
                        Runnable onSuccess, Consumer<BleException> onFailure) {
        if (descriptor == null) {
            onFailure.accept(new BleException(BleException.ERROR_CODE_OTHER, "descriptor not found"));
            return;
        }
        enqueue(new Operation() {
            @SuppressWarnings("deprecation")
            boolean start() {
                if (!gatt.setCharacteristicNotification(characteristic, true)) return false;
                descriptor.setValue(value);
                return gatt.writeDescriptor(descriptor);
            }

            void onDescriptorWrite(BluetoothGattDescriptor written, int status) {
                if (status == BluetoothGatt.GATT_SUCCESS) onSuccess.run();
                else onFailure.accept(gattFailure("writeDescriptor", status));
            }

            boolean isFor(BluetoothGattDescriptor other) {
                return other == descriptor;
            }

            void fail(BleException exception) {
                onFailure.accept(exception);
            }
        });
    }

    /**
     * FastBle itself keeps one notify or indicate callback per characteristic UUID, and a later
     * one replaces the earlier one. This stub instead keeps every distinct callback in a list per
     * UUID, and onChanged hands each changed value to all of them until removeNotifyCallback or
     * removeIndicateCallback takes one out, or close clears them.
     */
    private static <T> void add(Map<UUID, List<T>> callbacks, UUID uuid, T callback) {
        List<T> list = callbacks.get(uuid);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            callbacks.put(uuid, list);
        }
        if (!list.contains(callback)) list.add(callback);
    }

    private BluetoothGattCharacteristic characteristic(String uuidService, String uuidCharacteristic) {
        BluetoothGattService service = gatt.getService(UUID.fromString(uuidService));
        return service == null ? null : service.getCharacteristic(UUID.fromString(uuidCharacteristic));
    }

    private static boolean hasProperty(BluetoothGattCharacteristic characteristic, int properties) {
        return characteristic != null && (characteristic.getProperties() & properties) != 0;
    }

    private static BleException gattFailure(String operation, int status) {
        return new BleException(BleException.ERROR_CODE_GATT, "gatt " + operation + " fail, status " + status);
    }

    // ---- the queue of GATT operations

    private abstract static class Operation {
        /** Starts the operation; false when the GATT refuses it. */
        abstract boolean start();

        abstract void fail(BleException exception);

        void onMtuChanged(int mtu, int status) {
        }

        void onCharacteristicRead(BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        }

        void onCharacteristicWrite(int status) {
        }

        void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {
        }

        boolean isMtu() {
            return false;
        }

        boolean isFor(BluetoothGattCharacteristic characteristic) {
            return false;
        }

        boolean isFor(BluetoothGattDescriptor descriptor) {
            return false;
        }

        Object owner() {
            return this;
        }
    }

    private void enqueue(Operation operation) {
        if (state != State.CONNECTED) {
            operation.fail(new BleException(BleException.ERROR_CODE_OTHER, "This device not connect!"));
            return;
        }
        operations.add(operation);
        next();
    }

    private void next() {
        if (current != null || state != State.CONNECTED) return;
        current = operations.poll();
        if (current == null) return;
        handler.postDelayed(operationTimeout, manager.getOperateTimeout());
        if (!current.start()) failCurrent(new BleException(BleException.ERROR_CODE_GATT, "gatt refused the operation"));
    }

    /** Ends the running operation with the failure and starts the next one. */
    private void failCurrent(BleException failure) {
        Operation operation = current;
        if (operation != null) complete(() -> operation.fail(failure));
    }

    /** Takes out the queued packets of a write that failed. */
    private void dropQueued(Object owner) {
        Iterator<Operation> iterator = operations.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().owner() == owner) iterator.remove();
        }
    }

    // ---- the link

    private void failConnect(BleException exception) {
        if (state != State.CONNECTING) return;
        close();
        gattCallback.onConnectFail(bleDevice, exception);
    }

    private void close() {
        handler.removeCallbacks(connectTimeout);
        handler.removeCallbacks(operationTimeout);
        state = State.CLOSED;
        manager.removeConnection(this);
        if (gatt != null) {
            gatt.disconnect();
            gatt.close();
        }
        BleException disconnected = new BleException(BleException.ERROR_CODE_OTHER, "device disconnected");
        Operation running = current;
        current = null;
        if (running != null) running.fail(disconnected);
        Operation queued;
        while ((queued = operations.poll()) != null) queued.fail(disconnected);
        notifyCallbacks.clear();
        indicateCallbacks.clear();
    }

    private void onConnectionState(int status, int newState) {
        if (state == State.CLOSED) return;
        if (newState == BluetoothProfile.STATE_CONNECTED) {
            if (state == State.CONNECTING && !discovering) {
                discovering = true;
                if (!gatt.discoverServices()) {
                    failConnect(new BleException(BleException.ERROR_CODE_GATT, "gatt discoverServices fail"));
                }
            }
        } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
            if (state == State.CONNECTING) {
                failConnect(new BleException(BleException.ERROR_CODE_GATT, "Gatt Exception Occurred! status " + status));
            } else {
                BleLog.i(bleDevice.getMac() + " disconnected, status " + status);
                close();
                gattCallback.onDisConnected(activeDisconnect, bleDevice, gatt, status);
            }
        }
    }

    private void onServicesDiscovered(int status) {
        if (state != State.CONNECTING) return;
        if (status != BluetoothGatt.GATT_SUCCESS) {
            failConnect(gattFailure("discoverServices", status));
            return;
        }
        handler.removeCallbacks(connectTimeout);
        state = State.CONNECTED;
        gattCallback.onConnectSuccess(bleDevice, gatt, status);
    }

    private void onChanged(UUID uuid, byte[] value) {
        List<BleNotifyCallback> notify = notifyCallbacks.get(uuid);
        if (notify != null) for (BleNotifyCallback callback : notify) callback.onCharacteristicChanged(value);
        List<BleIndicateCallback> indicate = indicateCallbacks.get(uuid);
        if (indicate != null) for (BleIndicateCallback callback : indicate) callback.onCharacteristicChanged(value);
    }

    private void onRead(BluetoothGattCharacteristic characteristic, byte[] value, int status) {
        Operation operation = current;
        if (operation != null && operation.isFor(characteristic)) {
            complete(() -> operation.onCharacteristicRead(characteristic, value, status));
        }
    }

    private void onWrite(BluetoothGattCharacteristic characteristic, int status) {
        Operation operation = current;
        if (operation != null && operation.isFor(characteristic)) complete(() -> operation.onCharacteristicWrite(status));
    }

    private void onDescriptor(BluetoothGattDescriptor descriptor, int status) {
        Operation operation = current;
        if (operation != null && operation.isFor(descriptor)) complete(() -> operation.onDescriptorWrite(descriptor, status));
    }

    private void onMtu(int mtu, int status) {
        Operation operation = current;
        // An MTU change the peer asked for, while another operation runs, is no answer.
        if (operation != null && operation.isMtu()) complete(() -> operation.onMtuChanged(mtu, status));
    }

    /** Ends the running operation with its GATT answer, reports it, and starts the next one. */
    private void complete(Runnable report) {
        handler.removeCallbacks(operationTimeout);
        current = null;
        report.run();
        next();
    }

    private final BluetoothGattCallback callback = new BluetoothGattCallback() {
        @Override
        public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
            handler.post(() -> onConnectionState(status, newState));
        }

        @Override
        public void onServicesDiscovered(BluetoothGatt g, int status) {
            handler.post(() -> BleConnection.this.onServicesDiscovered(status));
        }

        @Override
        public void onMtuChanged(BluetoothGatt g, int mtu, int status) {
            handler.post(() -> onMtu(mtu, status));
        }

        @Override
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value,
                                         int status) {
            byte[] copy = value == null ? null : value.clone();
            handler.post(() -> onRead(characteristic, copy, status));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicRead(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            onCharacteristicRead(g, characteristic, characteristic.getValue(), status);
        }

        @Override
        public void onCharacteristicWrite(BluetoothGatt g, BluetoothGattCharacteristic characteristic, int status) {
            handler.post(() -> onWrite(characteristic, status));
        }

        @Override
        public void onDescriptorWrite(BluetoothGatt g, BluetoothGattDescriptor descriptor, int status) {
            handler.post(() -> onDescriptor(descriptor, status));
        }

        @Override
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic, byte[] value) {
            byte[] copy = value == null ? null : value.clone();
            handler.post(() -> onChanged(characteristic.getUuid(), copy));
        }

        @Override
        @SuppressWarnings("deprecation")
        public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
            onCharacteristicChanged(g, characteristic, characteristic.getValue());
        }
    };
}
