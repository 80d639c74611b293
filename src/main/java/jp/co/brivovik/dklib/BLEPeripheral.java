package jp.co.brivovik.dklib;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattServer;
import android.bluetooth.BluetoothGattServerCallback;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.le.AdvertiseCallback;
import android.bluetooth.le.AdvertiseData;
import android.bluetooth.le.AdvertiseSettings;
import android.bluetooth.le.BluetoothLeAdvertiser;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.ParcelUuid;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/**
 * Holds every Bluetooth object for one peripheral role. The constructor leaves isAvailable false
 * unless BLE is supported, an adapter exists, the adapter is enabled, and both an advertiser and a
 * GATT server are obtained; startGattServer can complete that setup later.
 */
class BLEPeripheral {

    private final String TAG = "BLEPeripheral";

    /**
     * Used to register the adapter-state receiver and to open the GATT server.
     */
    private Context context;
    /**
     * Receives every event; all of its methods are invoked through handler posts.
     */
    private BLEPeripheralInterface blePeripheralInterface;

    /**
     * These four may stay null when the constructor returns early; later methods depend on
     * isAvailable and the start flags before touching most of them.
     */
    private BluetoothManager bluetoothManager;
    private BluetoothAdapter bluetoothAdapter;
    private BluetoothLeAdvertiser bluetoothLeAdvertiser;
    private BluetoothGattServer bluetoothGattServer;

    /**
     * Set once a GATT server is open and the service is added; sendMsg, the firmware methods,
     * startAdvertise and stopAdvertise refuse with "fatal error" while it is false, and
     * stopGattServer clears it.
     */
    private boolean isAvailable = false;
    /**
     * True while the service is registered on the open server; stopService and stopGattServer
     * clear it, and startService or startGattServer set it again.
     */
    private boolean srvStartFlg = false;
    /**
     * True while bluetoothGattServer is open; set before addService, so it can be true even if
     * service registration failed.
     */
    private boolean gattSrvStartFlg = false;

    /**
     * Name set on the adapter and advertised in the main packet; startAdvertise accepts at most 8
     * characters.
     */
    private String advName = "Passive";
    /**
     * Set before the first advertising attempt and cleared by stopAdvertise or after the retry
     * also fails; both advertising runnables check it so an already-posted attempt does nothing
     * once advertising is stopped.
     */
    private boolean isAdvertising = false;
    /**
     * Single firmware image shared by all devices; sendFwData refuses a new transfer while any
     * device has isFwTransfer set, so at most one transfer uses it at a time.
     */
    private byte[] transferFwData;
    /**
     * Registered clients keyed by Bluetooth address; loops over it synchronize on the map itself.
     */
    private HashMap<String, PeripheralDevice> deviceList = new HashMap<>();
    /**
     * Index in transferFwData of the next image byte to put into a read response.
     */
    private int transferFwDataOffset = 0;
    /**
     * Counts advertising start failures since the last start or stop; one retry is allowed before
     * failure is reported.
     */
    private int advertiseRetryCounter = 0;
    /**
     * Set when a client connects before setStartInitialize has been called, so the caller can see
     * through isReConnectBle that a reconnect is needed.
     */
    private boolean needReConnectBle = false;
    private boolean startInitialize = false;
    static final UUID SERVICE_UUID = UUID.fromString("DBC6B52C-810F-40E1-B316-BB5D94C275F7");
    static final UUID CHARACTERISTIC_UUID_CONTROL = UUID.fromString("19653121-E848-4398-8D3C-0EC53FE0F1D5");
    static final UUID CHARACTERISTIC_UUID_DATA    = UUID.fromString("8FB625F6-6356-45DD-B9FF-000B498C9DA3");
    /**
     * Standard Client Characteristic Configuration descriptor UUID, used for the notification
     * on/off switch of the data characteristic.
     */
    static final UUID DESCRIPTOR_UUID_CCC         = UUID.fromString("00002902-0000-1000-8000-00805F9B34FB");

    /**
     * Bound to the main looper, so timers, advertising retries and listener callbacks all run on
     * the main thread.
     */
    private Handler handler;

    /**
     * Maps adapter STATE_OFF and STATE_ON to bleSettingSts(false) and bleSettingSts(true); the
     * turning-on and turning-off states are only logged. It is registered in the constructor only
     * when an adapter exists.
     */
    private final BroadcastReceiver bleStateChangeNotification = new BroadcastReceiver() {
        /**
         * BLE状態変化のレシーバ
         *
         * @param context 受信したBroadcastReceiver のコンテキスト
         * @param intent 受信したBroadcastReceiver のintent
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                switch (intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.ERROR)) {
                    case BluetoothAdapter.STATE_OFF:
                        DebugLog.out(TAG, "bleStateChangeNotification():STATE_OFF");
                        bleSettingStsCB(false);
                        break;
                    case BluetoothAdapter.STATE_TURNING_OFF:
                        DebugLog.out(TAG, "bleStateChangeNotification():STATE_TURNING_OFF");
                        break;
                    case BluetoothAdapter.STATE_ON:
                        DebugLog.out(TAG, "bleStateChangeNotification():STATE_ON");
                        bleSettingStsCB(true);
                        break;
                    case BluetoothAdapter.STATE_TURNING_ON:
                        DebugLog.out(TAG, "bleStateChangeNotification():STATE_TURNING_ON");
                        break;
                }

            }

        }
    };

    /**
     * Fires when 10 s pass after a firmware notification or a non-final chunk without the next
     * read request. It ends the first device found in transfer, discards the image and reports
     * READ_REQ_WAIT_TIMEOUT; if no device is still in transfer, nothing is reported.
     */
    private final Runnable FwTransferReadReqWaitTimeout = new Runnable() {
        public void run() {
            DebugLog.out(TAG, "FwTransferReadReqWaitTimeout().run()");
            boolean complete = false;
            String newAddress = "";

            synchronized (deviceList) {
            Set<String> hashKey = deviceList.keySet();
            for(int i = 0; i < hashKey.size(); i++) {
                String hashKeyAddress = hashKey.toArray(new String[0])[i];
                PeripheralDevice blePeripheral = deviceList.get(hashKeyAddress);
                if(blePeripheral != null) {
                    if(blePeripheral.isFwTransfer) {
                        blePeripheral.isFwTransfer = false;
                        blePeripheral.isFwTransferCancel = false;
                        complete = true;
                        newAddress = blePeripheral.device.getAddress();
                        break;
                    }
                }
            }
            }

            if(complete){
                transferFwDataOffset = 0;
                // The image is replaced with an empty array rather than nulled, so later length
                // arithmetic on it does not throw.
                transferFwData = new byte[0];

                fwDataTransferEndCB(newAddress, DKLib.TransferResult.READ_REQ_WAIT_TIMEOUT);
            }
        }
    };


    /**
     * Posted 100 ms after the first start failure; it sets the name again and hands off to
     * startAdvertising, which does the actual start.
     */
    private final Runnable startAdvertiseRetryTimeout = new Runnable() {
        public void run() {
            DebugLog.out(TAG, "startAdvertiseRetryTimeout().run()");

            // stopAdvertise between the failure and this run clears isAdvertising, which turns the
            // retry into a no-op.
            if(!isAdvertising) {
                DebugLog.out(TAG, "startAdvertiseRetryTimeout().run():Start Advertise Skip");
                return;
            }

            bluetoothAdapter.setName(advName);
            handler.postDelayed(startAdvertising, 100);
        }
    };

    /**
     * Because the main packet includes the device name, advertising starts only once the adapter
     * reports advName; until then it sets the name again and re-posts itself every 100 ms. These
     * re-posts continue until the name matches or stopAdvertise removes the pending run.
     */
    Runnable startAdvertising = new Runnable() {
        public void run() {

            DebugLog.out(TAG, "startAdvertising():Advertising advName=" + bluetoothAdapter.getName());

            if(!isAdvertising) {
                DebugLog.out(TAG, "startAdvertising().run():Start Advertise Skip");
                return;
            }

            if(bluetoothAdapter.getName().equals(advName)) {
                AdvertiseSettings.Builder settingsBuilder = new AdvertiseSettings.Builder();
                // Low-latency mode, connectable and high TX power: the main packet carries the
                // name and service UUID, and the scan response carries the TX power level and the
                // same service UUID.
                settingsBuilder.setAdvertiseMode(AdvertiseSettings.ADVERTISE_MODE_LOW_LATENCY);
                settingsBuilder.setConnectable(true);
                settingsBuilder.setTxPowerLevel(AdvertiseSettings.ADVERTISE_TX_POWER_HIGH); // TxPowerLevelの指定

                AdvertiseData.Builder dataBuilder = new AdvertiseData.Builder();
                dataBuilder.setIncludeDeviceName(true);                     // ローカル名の広告(ローカル名)
                dataBuilder.setIncludeTxPowerLevel(false);                  // 送信電力の広告
                dataBuilder.addServiceUuid(ParcelUuid.fromString(SERVICE_UUID.toString()));

                AdvertiseData.Builder responseDataBuilder = new AdvertiseData.Builder();
                responseDataBuilder.setIncludeDeviceName(false);            // ローカル名の広告(ローカル名)
                responseDataBuilder.setIncludeTxPowerLevel(true);           // 送信電力の広告
                responseDataBuilder.addServiceUuid(ParcelUuid.fromString(SERVICE_UUID.toString()));

                DebugLog.out(TAG, "startAdvertising():Start Advertising advName=" + bluetoothAdapter.getName());
                // The outcome arrives in advertiseCallback; isAdvertising is already true at this
                // point and onStartSuccess does not change it.
                bluetoothLeAdvertiser.startAdvertising(settingsBuilder.build(), dataBuilder.build(), responseDataBuilder.build(), advertiseCallback);
            }else{
                bluetoothAdapter.setName(advName);
                handler.postDelayed(startAdvertising, 100);
            }
        }
    };

    /**
     * On a failure while still advertising, the first failure (counter 0 to 1) schedules one retry
     * after 100 ms; the next failure clears isAdvertising and reports startAdvertiseFailure.
     * Failures after stopAdvertise are ignored.
     */
    private AdvertiseCallback advertiseCallback = new AdvertiseCallback() {

        @Override
        public void onStartFailure(int errorCode) {
            super.onStartFailure(errorCode);
            DebugLog.out(TAG + ".", "AdvertiseCallback.onStartFailure():" + "Called errCode=" + errorCode);

            if(isAdvertising) {
                if(advertiseRetryCounter<1) {
                    handler.postDelayed(startAdvertiseRetryTimeout, 100);
                    advertiseRetryCounter++;
                }else{
                    isAdvertising = false;
                    startAdvertiseFailureCB();
                }
            }
        }

        @Override
        public void onStartSuccess(AdvertiseSettings settingsInEffect) {
            super.onStartSuccess(settingsInEffect);
        }
    };

    private BluetoothGattServerCallback gattServerCallback = new BluetoothGattServerCallback() {

        // Serves every read of the data characteristic. Only devices in deviceList are answered;
        // unknown devices get no response at all. A device in firmware transfer gets the next
        // firmware chunk, a device with a queued message gets the next message chunk, and
        // otherwise the read fails.
        @Override
        public void onCharacteristicReadRequest(BluetoothDevice device, int requestId, int offset, BluetoothGattCharacteristic characteristic) {

            if(device == null) {
                return;
            }

            if( !deviceList.containsKey(device.getAddress()) ) {
                return;
            }

            // 0 is GATT_SUCCESS; only the empty-queue branch changes it.
            int status = 0;
            PeripheralDevice blePeripheral = deviceList.get(device.getAddress());
            if(blePeripheral == null) {
                return;
            }

            // Wait FW Transfer Read Request?
            if (blePeripheral.isFwTransfer) {
                //
                // Processing when FW data sending
                //
                // --> stop Timer
                handler.removeCallbacks(FwTransferReadReqWaitTimeout);

                // Cancel FW Transfer
                if (blePeripheral.isFwTransferCancel) {
                    DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():[FW]:Cancel");
                    // A cancel is answered with the single byte 4 instead of data, and the
                    // transfer is reported to the listener as SUCCESS, not as an interruption.
                    byte[] sendData = new byte[1];
                    sendData[0] = 4;            // (Forcibly terminated) end a series of FW transmissions

                    bluetoothGattServer.sendResponse(device, requestId, status, offset, sendData);
                    DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():" + "[FW]" + device.getAddress() + ":" + Common.hexDump(sendData));

                    transferFwDataOffset = 0;
                    transferFwData = new byte[0];
                    DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():" + "[FW]" + device.getAddress() + ": FwData Clear");

                    blePeripheral.isFwTransfer = false;
                    blePeripheral.isFwTransferCancel = false;

                    fwDataTransferEndCB(blePeripheral.device.getAddress(), DKLib.TransferResult.SUCCESS);

                    return;
                }

                // FW Send Size
                int fwSendSize;
                int fwStartOffset;
                boolean fwSendDataRemoveFlg = false;
                int fwSendType;
                // Each firmware response is one type byte followed by up to msgSpritSize-1 image
                // bytes. With msgSpritSize 22 and a 50-byte image: remaining 50 gives 22 bytes
                // (type 1, image 0-20, offset 21); remaining 29 gives type 2 with image 21-41
                // (offset 42); remaining 8 fits, so the last response is 9 bytes with type 3 and
                // the transfer ends.
                int fwRemainSize = transferFwData.length - transferFwDataOffset;

                fwStartOffset = transferFwDataOffset;
                // On the final chunk the offset is not advanced, because the image and offset are
                // reset below. An empty remainder still yields a 1-byte type-3 response.
                if ( blePeripheral.msgSpritSize-1 >= fwRemainSize) {
                    fwSendSize = fwRemainSize + 1;
                    fwSendDataRemoveFlg = true;
                } else {
                    fwSendSize = blePeripheral.msgSpritSize;    //data
                    transferFwDataOffset += blePeripheral.msgSpritSize-1;
                }

                // FW Send Type
                if (fwSendDataRemoveFlg) {
                    //
                    // last
                    //
                    fwSendType = 3;        // (Last) end a series of FW transmissions
                } else {

                    // Type 1 marks a first chunk that is not also the last; an image that fits in
                    // one chunk goes straight to type 3.
                    if ( fwStartOffset == 0) {
                        fwSendType = 1;        // beginning
                    } else {
                        fwSendType = 2;        // continuation following the top
                    }
                }

                //
                // Send normal FW notification
                //
                if (fwSendSize > 0) {
                    DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():[FW]" + "fwSendSize=" + fwSendSize + ", fwStartOffset = " + fwStartOffset);

                    byte[] sendData = new byte[fwSendSize];
                    sendData[0] = (byte)fwSendType;
                    // Copies fwSendSize-1 image bytes after the type byte, starting at the chunk's
                    // start offset captured before it was advanced.
                    System.arraycopy(transferFwData, fwStartOffset, sendData, 1, fwSendSize - 1);

                    bluetoothGattServer.sendResponse(device, requestId, status, offset, sendData);
                    DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():" + "[FW]" + device.getAddress() + ":" + Common.hexDump(sendData));

                    // The client has 10 s to issue the next read before
                    // FwTransferReadReqWaitTimeout ends the transfer.
                    if (!fwSendDataRemoveFlg) {
                        // Reset FW Timer
                        handler.postDelayed(FwTransferReadReqWaitTimeout, 10000);
                    }
                }

                // After the last chunk the shared image is discarded and the device leaves
                // transfer mode before SUCCESS is posted, so isFwDataTransfer is already false
                // when the listener runs.
                if (fwSendDataRemoveFlg) {
                    transferFwDataOffset = 0;
                    transferFwData = new byte[0];
                    DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():" + "[FW]" + device.getAddress() + ": FwData Clear");

                    blePeripheral.isFwTransfer = false;
                    blePeripheral.isFwTransferCancel = false;

                    fwDataTransferEndCB(blePeripheral.device.getAddress(), DKLib.TransferResult.SUCCESS);
                }

            } else {

                // While another device is in firmware transfer, ordinary reads are dropped without
                // any response.
                if(isFwDataTransfer()) {
                    DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():FW Transferring throw Read Req");
                    return;
                }

                //
                // Processing at the time of normal message sending
                //
                DebugLog.out(TAG, "[D]BluetoothGattServerCallback.onCharacteristicReadRequest():synchronized sendDataRemain");

                // Same lock as sendMsg, sendFwData, sendFwDataCancel and the 3 s read timer, so
                // the queue head and offset cannot change between the size check and the copy.
                synchronized (blePeripheral.lockCtlObj){

                    if (blePeripheral.sendDataRemain.size() > 0) {
                        boolean sendDataRemoveFlg = false;
                        // sendOffset is captured as the start of this chunk before
                        // blePeripheral.sendOffset is advanced below.
                        int sendOffset = blePeripheral.sendOffset, sendSize = 0;

                        // Bytes of the head message not yet read; zero or less means the previous
                        // read consumed it exactly.
                        int offsetChk = blePeripheral.sendDataRemain.get(0).length - blePeripheral.sendOffset;

                        if(offsetChk <= 0){
                            sendDataRemoveFlg = true;
                            sendSize = 0;
                        }else{
                            // Message chunks carry no type byte. With msgSpritSize 22, a 50-byte
                            // message is read as 22, 22 and then 6 bytes, removing it on the third
                            // read. A 44-byte message sends 22 and 22 because 22 is not greater
                            // than 22, so a third read gets offsetChk 0, an empty response, and
                            // only then the message is removed.
                            if ( blePeripheral.msgSpritSize > offsetChk) {
                                sendDataRemoveFlg = true;
                                sendSize = offsetChk;
                            } else {
                                sendSize = blePeripheral.msgSpritSize;    //data
                                blePeripheral.sendOffset += blePeripheral.msgSpritSize;
                            }
                        }

                        if (sendSize > 0) {
                            DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():" + "sendSize=" + sendSize + ", startOffset = " + sendOffset);

                            byte[] sendData = new byte[sendSize];
                            System.arraycopy(blePeripheral.sendDataRemain.get(0), sendOffset, sendData, 0, sendSize);

                            bluetoothGattServer.sendResponse(device, requestId, status, offset, sendData);
                            DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():" + device.getAddress() + ":" + Common.hexDump(sendData));
                        } else {
                            byte[] sendData = new byte[0];

                            bluetoothGattServer.sendResponse(device, requestId, status, offset, sendData);
                            DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():" + device.getAddress() + ": Send 0byte Data");
                        }

                        // A finished message resets the offset, cancels its 3 s timer, drops the
                        // queue head, and notifies the next queued message, if any, so each
                        // message is announced only after the previous one is fully read.
                        if (sendDataRemoveFlg) {
                            blePeripheral.sendOffset = 0;

                            // Timer stop
                            blePeripheral.notifyReadTimer.stop();

                            blePeripheral.sendDataRemain.remove(0);

                            //次の送信データを設定する
                            blePeripheral.nextSendNotification();

                            DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():" + device.getAddress() + ": sendDataRemain remove");
                        }

                    }else{

                        // With nothing queued, the read fails with GATT_FAILURE and a single zero
                        // byte.
                        status = BluetoothGatt.GATT_FAILURE;

                        byte[] sendData = new byte[1];
                        sendData[0] = 0;

                        bluetoothGattServer.sendResponse(device, requestId, status, offset, sendData);
                        DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicReadRequest():" + device.getAddress() + ": Send 0byte Data(GATT_FAILURE)");
                    }

                }

            }

        }

        // Every write is acknowledged with GATT_SUCCESS and its own value before any checks, so
        // unregistered clients and writes dropped below still see success.
        @Override
        public void onCharacteristicWriteRequest(BluetoothDevice device, int requestId, BluetoothGattCharacteristic characteristic, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
            super.onCharacteristicWriteRequest(device, requestId, characteristic, preparedWrite, responseNeeded, offset, value);

            if(device == null) {
                return;
            }

            bluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, value);

            DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicWriteRequest():" + "requestId=" + requestId + " preparedWrite=" + Boolean.toString(preparedWrite) + " responseNeeded=" + Boolean.toString(responseNeeded) + " offset=" + offset + " value.length=" + value.length);
            if( !deviceList.containsKey(device.getAddress()) ) {
                return;
            }

            PeripheralDevice blePeripheral = deviceList.get(device.getAddress());

            // While another device's firmware transfer runs, writes from all other devices are
            // dropped; the transferring device's own writes still pass.
            if(!blePeripheral.isFwTransfer && isFwDataTransfer()) {
                DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicWriteRequest():FW Transferring throw Write Req ");
                return;
            }

            // A plain write is delivered at once. Prepared writes are appended in arrival order,
            // ignoring their offset, and handed over only in onExecuteWrite.
            if(!preparedWrite) {
                rcvMsgCB(device.getAddress(), value);
            } else {
                // プリペアードモードへの書き込みは一旦保持し、execute 時で処理する

                if(blePeripheral.receiveDataPrepare == null) {
                    blePeripheral.receiveDataPrepare = new byte[value.length];
                    System.arraycopy(value, 0, blePeripheral.receiveDataPrepare, 0, value.length);
                }
                else {
                    // Grows the buffer by copying: for example, 18 buffered bytes plus an 18-byte
                    // write give a new 36-byte buffer with the new bytes at index 18.
                    byte[] tmp = blePeripheral.receiveDataPrepare.clone();
                    blePeripheral.receiveDataPrepare = new byte[tmp.length + value.length];
                    System.arraycopy(tmp, 0, blePeripheral.receiveDataPrepare, 0, tmp.length);
                    System.arraycopy(value, 0, blePeripheral.receiveDataPrepare, tmp.length, value.length);
                }

            }

            DebugLog.out(TAG, "BluetoothGattServerCallback.onCharacteristicWriteRequest():" + device.getAddress() + ":" + Common.hexDump(value));
        }

        // A connection normally does not register a device; registration and the connected
        // callback happen when the client enables notifications. The exception is a connection
        // before setStartInitialize.
        @Override
        public void onConnectionStateChange(BluetoothDevice device, int status, int newState) {
			if(device == null) {
                return;
            }
			
            if(newState == BluetoothProfile.STATE_CONNECTED) {
                DebugLog.out(TAG, "BluetoothGattServerCallback.onConnectionStateChange():" + device.getAddress() + ":" + "CONNECTED");
                DebugLog.out(TAG, "BluetoothGattServerCallback.onConnectionStateChange():" + " DKLib.hasInitialized =" + startInitialize);
                // The early device is stored without a connected callback, and because it is
                // already in deviceList, a later CCC enable will not post connected for it either;
                // needReConnectBle tells the caller to reconnect instead.
                if(!startInitialize) {
                    // onConnectionStateChange was called before DKLib initialize():
                    // keep the device and request a BLE reconnect
                    DebugLog.out(TAG, "onConnectionStateChange called before DKLib initialize");
                    PeripheralDevice blePeripheral = new PeripheralDevice(device);
                    synchronized (deviceList) {
                        deviceList.put(device.getAddress(), blePeripheral);
                    }
                    //Set needReConnectBle flag to true
                    setReConnectBle(true);
                    DebugLog.out(TAG, "onConnectionStateChange" + ":set needReConnectBle flag to true");
                }
            } else if(newState == BluetoothProfile.STATE_DISCONNECTED) {
                // disconnectedCB is posted even for a device that was never registered. For a
                // registered device it is posted before any INTERRUPTION result, so the listener
                // sees the disconnect first.
                DebugLog.out(TAG, "BluetoothGattServerCallback.onConnectionStateChange():" + device.getAddress() + ":" + "DISCONNECTED");

                DebugLog.out(TAG, "BluetoothGattServerCallback.onConnectionStateChange():" + device.getAddress() + ":" + "status=" + status);
                synchronized (deviceList) {
                    disconnectedCB(device.getAddress());

                    PeripheralDevice blePeripheral = deviceList.get(device.getAddress());
                    if(blePeripheral != null) {
                        if(blePeripheral.isFwTransfer) {
                            transferFwDataOffset = 0;
                            transferFwData = new byte[0];
                            fwDataTransferEndCB(blePeripheral.device.getAddress(), DKLib.TransferResult.INTERRUPTION);
                        }
                    }

                    // Removing the entry discards the device's queued messages and buffered
                    // prepared writes.
                    deviceList.remove(device.getAddress());
                }

            }

            super.onConnectionStateChange(device, status, newState);
        }

        // Every descriptor write is answered with success first. Only the first value byte is
        // examined: 0x01 registers the client, 0x00 unregisters it, and any other value changes
        // nothing.
        @Override
        public void onDescriptorWriteRequest(BluetoothDevice device, int requestId, BluetoothGattDescriptor descriptor, boolean preparedWrite, boolean responseNeeded, int offset, byte[] value) {
			if(device == null) {
                return;
            }

            bluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, offset, null);

            if(value == null || value.length == 0) {
                return;
            }

            if(value[0] == 0x01) {
                DebugLog.out(TAG, "BluetoothGattServerCallback.onDescriptorWriteRequest():" + device.getAddress() + ":" + "ccc on");
                synchronized (deviceList) {
                    // Registration and the connected callback happen only for an address not yet
                    // in deviceList, so repeated enables do not post connected twice.
                    if( !deviceList.containsKey(device.getAddress()) ) {
                        PeripheralDevice blePeripheral = new PeripheralDevice(device);
                        deviceList.put(device.getAddress(), blePeripheral);

                        connectedCB(device.getAddress());
                    }
                }
            } else if(value[0] == 0x00) {
                DebugLog.out(TAG, "BluetoothGattServerCallback.onDescriptorWriteRequest():" + device.getAddress() + ":" + "ccc off");
                synchronized (deviceList) {
                    if(deviceList.containsKey(device.getAddress())) {
                        PeripheralDevice blePeripheral = deviceList.get(device.getAddress());
                        // Disabling notifications mid-transfer discards the shared image and
                        // reports INTERRUPTION before disconnected, the reverse order from the
                        // connection-state path.
                        if(blePeripheral != null && blePeripheral.isFwTransfer) {
                            transferFwDataOffset = 0;
                            transferFwData = new byte[0];
                            fwDataTransferEndCB(blePeripheral.device.getAddress(), DKLib.TransferResult.INTERRUPTION);
                        }
                        deviceList.remove(device.getAddress());
                        disconnectedCB(device.getAddress());
                    }
                }
            }

        }

        // Ends a prepared-write sequence: the buffered bytes go to rcvMsg only when execute is
        // true, and are discarded in either case so the next sequence starts empty.
        @Override
        public void onExecuteWrite(BluetoothDevice device, int requestId, boolean execute) {
            super.onExecuteWrite(device, requestId, execute);
			if(device == null) {
                return;
            }

            DebugLog.out(TAG, "BluetoothGattServerCallback.onExecuteWrite():" + device.getAddress() + ":" + requestId + " " + execute);
            bluetoothGattServer.sendResponse(device, requestId, BluetoothGatt.GATT_SUCCESS, 0, null);

            if(!deviceList.containsKey(device.getAddress())) {
                return;
            }
            PeripheralDevice blePeripheral = deviceList.get(device.getAddress());
            if(blePeripheral.receiveDataPrepare != null) {
                if(execute){
                    rcvMsgCB(device.getAddress(), blePeripheral.receiveDataPrepare);
                }
                blePeripheral.receiveDataPrepare = null;
            }

        }

        // Only logs the new MTU; the chunk size used by read responses changes only through
        // setSpirtSize.
        @Override
        public void onMtuChanged(BluetoothDevice device, int mtu) {

            DebugLog.out(TAG, "BluetoothGattServerCallback.onMtuChanged():" + device.getAddress() + ":" + mtu);
        }

        @Override
        public void onNotificationSent(BluetoothDevice device, int status) {
            super.onNotificationSent(device, status);
        }

        @Override
        public void onServiceAdded(int status, BluetoothGattService service) {
            super.onServiceAdded(status, service);
        }
    };

    /**
     * Each early return leaves isAvailable false. When the adapter is off at construction, the
     * receiver is still registered, and the server can be opened later with startGattServer.
     */
    BLEPeripheral(@NonNull Context context, @NonNull BLEPeripheralInterface blePeripheralInterface) {
        this.handler = new Handler(Looper.getMainLooper());

        this.context = context;
        this.blePeripheralInterface = blePeripheralInterface;

        if(!this.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)){
            return;
        }

        bluetoothManager = (BluetoothManager)this.context.getSystemService(Context.BLUETOOTH_SERVICE);
        if(bluetoothManager == null) {
            return;
        }

        bluetoothAdapter = bluetoothManager.getAdapter();
        if(bluetoothAdapter == null) {
            return;
        }

        //Set BleStateChange Notification
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(bleStateChangeNotification, filter, Context.RECEIVER_NOT_EXPORTED);

        if(bluetoothAdapter.isEnabled()) {
            bluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if(bluetoothLeAdvertiser == null) {
                return;
            }
            bluetoothGattServer = bluetoothManager.openGattServer(this.context, gattServerCallback);
            if(bluetoothGattServer == null) {
                return;
            }
            // gattSrvStartFlg is set as soon as the server is open; srvStartFlg and isAvailable
            // follow the addService call.
            gattSrvStartFlg = true;
            bluetoothGattServer.addService(buildService());
            srvStartFlg = true;
            isAvailable = true;
        }else{
            DebugLog.out(TAG, "BLEPeripheral():bluetoothAdapter.isEnabled()=false");
        }

    }

    /**
     * Builds a fresh service object on each call: a write-only control characteristic for incoming
     * messages and a read/notify data characteristic whose CCC descriptor clients write to
     * register or unregister.
     */
    private BluetoothGattService buildService() {

        BluetoothGattCharacteristic bleCharaControl = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID_CONTROL,
                BluetoothGattCharacteristic.PROPERTY_WRITE,
                BluetoothGattCharacteristic.PERMISSION_WRITE);

        BluetoothGattCharacteristic bleCharaData = new BluetoothGattCharacteristic(CHARACTERISTIC_UUID_DATA,
                BluetoothGattCharacteristic.PROPERTY_READ | BluetoothGattCharacteristic.PROPERTY_NOTIFY,
                BluetoothGattCharacteristic.PERMISSION_READ);

        BluetoothGattDescriptor dischriptorCCC = new BluetoothGattDescriptor(DESCRIPTOR_UUID_CCC,
                BluetoothGattCharacteristic.PERMISSION_WRITE);
        bleCharaData.addDescriptor(dischriptorCCC);

        BluetoothGattService service = new BluetoothGattService(SERVICE_UUID,
                BluetoothGattService.SERVICE_TYPE_PRIMARY);
        service.addCharacteristic(bleCharaControl);
        service.addCharacteristic(bleCharaData);

        return service;
    }

    /**
     * Notifies only the first byte of sendData; the client then reads the data characteristic to
     * fetch the chunks. For sendFwData that byte is the first image byte; for sendFwDataCancel it
     * is 4.
     */
    private void sendFwTransferNotification(BluetoothDevice device, byte[] sendData) {

        DebugLog.out(TAG, "sendFwTransferNotification():" + "Address=" + device.getAddress() + ":size=" + sendData.length);

        byte[] setData = new byte[1];
        setData[0] = sendData[0];

        // Any exception here, such as a null service after stopService, is only logged, and the 10
        // s timer below is started anyway.
        try{
            BluetoothGattService bleService = bluetoothGattServer.getService(SERVICE_UUID);
            BluetoothGattCharacteristic bleCharaData = bleService.getCharacteristic(CHARACTERISTIC_UUID_DATA);

            // From API 33 the value is passed in the call; older versions store it on the
            // characteristic first. The false argument requests a notification rather than an
            // indication.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                bluetoothGattServer.notifyCharacteristicChanged(device, bleCharaData, false, setData);
            }else {
                bleCharaData.setValue(setData);
                bluetoothGattServer.notifyCharacteristicChanged(device, bleCharaData, false);
            }
        } catch (Exception e) {
            DebugLog.out(TAG, "sendFwTransferNotification():" + "Exception=" + e.getMessage());
        }

        // Start FW Timer
        handler.postDelayed(FwTransferReadReqWaitTimeout, 10000);
    }

    /**
     * True when there is no adapter at all or the adapter is disabled.
     */
    boolean checkBluetoothSettingOff(){
        if(bluetoothAdapter == null){
            return true;
        }
        return !bluetoothAdapter.isEnabled();
    }

    /**
     * Returns false for an unregistered address as well as for a stored false.
     */
    boolean getDisconnectHoldFlag(String address) {

        DebugLog.out(TAG, "getDisconnectHoldFlag().called():" + "connectInfo=" + address);

        boolean disconnectHoldFlg = false;

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral != null) {
            disconnectHoldFlg = blePeripheral.disconnectHoldFlag;
        } else {
            DebugLog.out(TAG, "getDisconnectHoldFlag():" + "blePeripheral is null.");
        }

        return disconnectHoldFlg;
    }

    boolean getMtuNegotiationCompFlag(String address) {

        DebugLog.out(TAG, "getMtuNegotiationCompFlag().called():" + "connectInfo=" + address);

        boolean mtuNegotiationCompFlag = false;

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral != null) {
            mtuNegotiationCompFlag = blePeripheral.mtuNegotiationCompFlag;
        } else {
            DebugLog.out(TAG, "getMtuNegotiationCompFlag():" + "blePeripheral is null.");
        }

        return mtuNegotiationCompFlag;
    }

    /**
     * True only means the address is registered in deviceList while the peripheral is available;
     * it does not query the link itself.
     */
    boolean isConnectBle(String address) {

        if(!isAvailable) {
            DebugLog.out(TAG, "isConnectBle():" + "bis not Available.");
            return false;
        }

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral == null) {
            DebugLog.out(TAG, "isConnectBle():" + "blePeripheral is null.");
            return false;
        }

        return true;
    }

    /**
     * True when any registered device, not just a given one, is in firmware transfer.
     */
    boolean isFwDataTransfer() {

        boolean transfer = false;

        synchronized (deviceList) {
        Set<String> hashKey = deviceList.keySet();
        for(int i = 0; i < hashKey.size(); i++) {
            String hashKeyAddress = hashKey.toArray(new String[0])[i];
            PeripheralDevice blePeripheral = deviceList.get(hashKeyAddress);
            if(blePeripheral != null) {

                if(blePeripheral.isFwTransfer) {
                    transfer = true;
                    break;
                }
            }
        }
        }

        return transfer;
    }

    /**
     * Starts a firmware transfer to one registered device. An unknown address gives "send error",
     * and a transfer already running on any device gives "fatal error". The image is copied, so
     * later changes to the caller's array do not affect it.
     */
    Common.Result sendFwData(@NonNull String address, @NonNull byte[] data) {

        DebugLog.out(TAG, "sendFwData():" + "connectInfo=" + address);

        if(!isAvailable) {
            DebugLog.out(TAG, "sendFwData():" + "is not Available");
            return new Common.Result("fatal error");
        }

        if(!srvStartFlg) {
            DebugLog.out(TAG, "sendFwData():Error. Service is Unregistered");
            return new Common.Result("fatal error");
        }

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral == null) {
            DebugLog.out(TAG, "sendFwData():" + "blePeripheral is null.");
            return new Common.Result("send error");
        }

        // Before starting, every registered device's message queue, offset and 3 s timer are
        // reset, so pending messages are dropped and read requests serve only firmware.
        synchronized (deviceList) {
        Set<String> hashKey = deviceList.keySet();
        for(int i = 0; i < hashKey.size(); i++){
            String hashKeyAddress = hashKey.toArray(new String[0])[i];
            PeripheralDevice peripheralDevice = deviceList.get(hashKeyAddress);

            if(peripheralDevice != null){
                if(peripheralDevice.isFwTransfer){
                    DebugLog.out(TAG, "sendFwData():" + "FWData transfer in progress.");
                    return new Common.Result("fatal error");
                }

                DebugLog.out(TAG, "[D]sendFwData():synchronized sendDataRemain");

                synchronized (peripheralDevice.lockCtlObj){

                    DebugLog.out(TAG, "[D]sendFwData():" + "Start execution.");

                    // Initialize transfer list
                    peripheralDevice.sendDataRemain = new ArrayList<>();
                    peripheralDevice.sendOffset = 0;
                    peripheralDevice.notifyReadTimer.stop();
                }
            }
        }
        }

        blePeripheral.isFwTransfer = true;
        blePeripheral.isFwTransferCancel = false;
        transferFwData = new byte[data.length];

        System.arraycopy(data, 0, transferFwData, 0, data.length);
        transferFwDataOffset = 0;
        // The transfer begins with a notification carrying the image's first byte; the chunks
        // themselves go out in onCharacteristicReadRequest.
        sendFwTransferNotification(blePeripheral.device, transferFwData);

        return new Common.Result();

    }

    /**
     * With a transfer running, it only sets the cancel flag, and the client's next read gets byte
     * 4. Without one, it clears the device's queue and starts a cancel-only transfer: both flags
     * are set and byte 4 is notified, so the client's following read takes the cancel branch and
     * SUCCESS is reported.
     */
    Common.Result sendFwDataCancel(@NonNull String address) {

        DebugLog.out(TAG, "sendFwDataCancel():" + "connectInfo=" + address);

        if(!isAvailable) {
            DebugLog.out(TAG, "sendFwDataCancel():" + "is not Available");
            return new Common.Result("fatal error");
        }

        if(!srvStartFlg) {
            DebugLog.out(TAG, "sendFwDataCancel():Error. Service is Unregistered");
            return new Common.Result("fatal error");
        }

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral == null) {
            DebugLog.out(TAG, "sendFwDataCancel():" + "blePeripheral is null.");
            return new Common.Result("fatal error");
        }

        if(blePeripheral.isFwTransfer) {
            blePeripheral.isFwTransferCancel = true;
        } else {

            DebugLog.out(TAG, "[D]sendFwDataCancel():synchronized sendDataRemain");

            synchronized (blePeripheral.lockCtlObj){

                DebugLog.out(TAG, "[D]sendFwDataCancel():" + "Start execution.");

                // Initialize transfer list
                blePeripheral.sendDataRemain = new ArrayList<>();
                blePeripheral.sendOffset = 0;
                blePeripheral.notifyReadTimer.stop();
            }

            blePeripheral.isFwTransfer = true;
            blePeripheral.isFwTransferCancel = true;

            byte[] data = new byte[1];
            data[0] = 4;
            // transferFwData is not replaced here; the cancel branch of the read handler never
            // reads it.
            transferFwDataOffset = 0;
            sendFwTransferNotification(blePeripheral.device, data);

        }

        return new Common.Result();
    }

    /**
     * Ends a running transfer locally: it stops the 10 s timer and discards the image, but
     * notifies neither the client nor the listener. isFwTransferCancel is left as it was.
     */
    Common.Result sendFwDataInterruption(@NonNull String address) {

        DebugLog.out(TAG, "sendFwDataInterruption():" + "connectInfo=" + address);

        if(!isAvailable) {
            DebugLog.out(TAG, "sendFwDataInterruption():" + "is not Available");
            return new Common.Result("fatal error");
        }

        if(!srvStartFlg) {
            DebugLog.out(TAG, "sendFwDataInterruption():Error. Service is Unregistered");
            return new Common.Result("fatal error");
        }

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral == null) {
            DebugLog.out(TAG, "sendFwDataInterruption():" + "blePeripheral is null.");
            return new Common.Result("fatal error");
        }

        if(blePeripheral.isFwTransfer) {
            handler.removeCallbacks(FwTransferReadReqWaitTimeout);
            blePeripheral.isFwTransfer = false;
            transferFwDataOffset = 0;
            transferFwData = new byte[0];
        }

        return new Common.Result();
    }

    /**
     * Queues a copy of data for the device. If the queue was empty, its first byte is notified at
     * once; otherwise the message waits until the previous one is fully read or its 3 s timer
     * expires.
     */
    Common.Result sendMsg(@NonNull String address, @NonNull byte[] data) {

        DebugLog.out(TAG, "sendMsg():" + "connectInfo=" + address);

        if(!isAvailable) {
            DebugLog.out(TAG, "sendMsg():" + "is not Available");
            return new Common.Result("fatal error");
        }

        if(!srvStartFlg) {
            DebugLog.out(TAG, "sendMsg():Error. Service is Unregistered");
            return new Common.Result("fatal error");
        }

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral == null) {
            DebugLog.out(TAG, "sendMsg():" + "blePeripheral is null.");
            return new Common.Result("send error");
        }

        DebugLog.out(TAG, "[D]sendMsg():synchronized sendDataRemain");

        synchronized (blePeripheral.lockCtlObj){

            DebugLog.out(TAG, "[D]sendMsg():" + "Start execution.");

            blePeripheral.sendNotificationAdd(data);
        }

        return new Common.Result();
    }

    boolean setDisconnectHoldFlag(String address, boolean udisconnectHoldFlag) {

        DebugLog.out(TAG, "setDisconnectHoldFlag().called():" + "connectInfo=" + address + ", holdFlag=" + udisconnectHoldFlag);

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral != null) {
            blePeripheral.disconnectHoldFlag = udisconnectHoldFlag;
            return true;
        } else {
            DebugLog.out(TAG, "setDisconnectHoldFlag():" + "blePeripheral is null.");
        }

        return false;
    }

    boolean setMtuNegotiationCompFlag(String address, boolean umtuNegotiationCompFlag) {

        DebugLog.out(TAG, "setMtuNegotiationCompFlag().called():" + "connectInfo=" + address + ", mtuNegotiationCompFlag=" + umtuNegotiationCompFlag);

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral != null) {
            blePeripheral.mtuNegotiationCompFlag = umtuNegotiationCompFlag;
            return true;
        } else {
            DebugLog.out(TAG, "setMtuNegotiationCompFlag():" + "blePeripheral is null.");
        }

        return false;
    }

    /**
     * Sets the chunk size used by read responses: message chunks carry up to this many bytes, and
     * firmware chunks carry one type byte plus up to this many minus one image bytes.
     */
    boolean setSpirtSize(String address, int uspirtSize) {

        DebugLog.out(TAG, "setSpirtSize().called():" + "connectInfo=" + address + ", spirtSize=" + uspirtSize);

        PeripheralDevice blePeripheral = deviceList.get(address);
        if (blePeripheral != null) {
            blePeripheral.msgSpritSize = uspirtSize;
            return true;
        } else {
            DebugLog.out(TAG, "setSpirtSize():" + "cblePeripheral is null.");
        }

        return false;
    }

    /**
     * Names longer than 8 characters are rejected with "parameter error". Advertising that is
     * already running is stopped first, and the retry state is reset so a new failure gets its one
     * retry again.
     */
    Common.Result startAdvertise(@NonNull String advName) {

        DebugLog.out(TAG, "startAdvertise():" + "start isAvailable=" + isAvailable + ", isAdvertising=" + isAdvertising);

        if(!isAvailable) {
            DebugLog.out(TAG, "startAdvertise():" + "is not Available");
            return new Common.Result("fatal error");
        }

        if(advName.length() > 8) {
            DebugLog.out(TAG, "startAdvertise():" + "advName is Failed advName.length=" + advName.length());
            return new Common.Result("parameter error");
        }

        if(isAdvertising) {
            Common.Result result = stopAdvertise();
            if(!result.ret) {
                return result;
            }
        }

        handler.removeCallbacks(startAdvertiseRetryTimeout);
        advertiseRetryCounter = 0;
        this.advName = advName;

        // The name is set here and checked again in startAdvertising, which keeps re-setting it
        // until the adapter reports it.
        bluetoothAdapter.setName(advName);
        DebugLog.out(TAG, "startAdvertise():" + "Start Advertising advName=" + advName);
        isAdvertising = true;
        handler.post(startAdvertising);

        return new Common.Result();
    }

    /**
     * Finishes or redoes setup after the constructor returned early or after stopGattServer. It
     * fetches the advertiser if missing, then opens the server and adds the service only when no
     * server is open; on success it sets srvStartFlg and isAvailable.
     */
    Common.Result startGattServer() {
        DebugLog.out(TAG, "startGattServer():start");
        if(bluetoothLeAdvertiser == null) {
            DebugLog.out(TAG, "startGattServer():bluetoothLeAdvertiser is null");
            bluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if(bluetoothLeAdvertiser == null) {
                DebugLog.out(TAG, "startGattServer():bluetoothLeAdvertiser is Null");
                return new Common.Result("fatal error");
            }
        }

        if(!gattSrvStartFlg) {
            DebugLog.out(TAG, "startGattServer():Do openGattServer");
            bluetoothGattServer = bluetoothManager.openGattServer(context, gattServerCallback);
            if(bluetoothGattServer == null) {
                DebugLog.out(TAG, "startGattServer():bluetoothGattServer is Null");
                return new Common.Result("fatal error");
            }
            gattSrvStartFlg = true;
            DebugLog.out(TAG, "startGattServer():Do addService");
            boolean ret = bluetoothGattServer.addService(buildService());
            if(!ret) {
                DebugLog.out(TAG, "startGattServer():addService Error");
                return new Common.Result("fatal error");
            }

            srvStartFlg = true;
            isAvailable = true;
        }

        return new Common.Result();
    }

    /**
     * Re-registers the service after stopService on a server that is still open. A failed
     * addService is only logged, and the call still returns success.
     */
    Common.Result startService() {
        boolean ret;
        DebugLog.out(TAG, "startService():start");
        if(!isAvailable) {
            return new Common.Result("fatal error");
        }

        if(!gattSrvStartFlg) {
            return new Common.Result("fatal error");
        }

        if(!srvStartFlg) {
            DebugLog.out(TAG, "startService():Do addService");
            ret = bluetoothGattServer.addService(buildService());
            if(!ret) {
                DebugLog.out(TAG, "startService():addService Error");
            } else {
                srvStartFlg =true;
            }
        }
        return new Common.Result();
    }

    /**
     * isAdvertising is cleared before the pending runnables are removed, so any run already
     * underway exits at its own check.
     */
    Common.Result stopAdvertise() {

        if(!isAvailable) {
            DebugLog.out(TAG, "stopAdvertise():" + "is not Available");
            return new Common.Result("fatal error");
        }

        isAdvertising = false;
        handler.removeCallbacks(startAdvertiseRetryTimeout);
        advertiseRetryCounter = 0;

        handler.removeCallbacks(startAdvertising);
        DebugLog.out(TAG, "stopAdvertise():Stop Advertising");
        bluetoothLeAdvertiser.stopAdvertising(advertiseCallback);

        return new Common.Result();
    }

    /**
     * When the advertiser is null, it only tries to fetch it and returns without closing the
     * server. Otherwise it clears the services, closes the server, and forgets every device
     * without posting disconnected callbacks, so startGattServer must run before further use.
     */
    Common.Result stopGattServer() {
        if(bluetoothLeAdvertiser == null) {
            DebugLog.out(TAG, "stopGattServer():bluetoothLeAdvertiser is null");
            bluetoothLeAdvertiser = bluetoothAdapter.getBluetoothLeAdvertiser();
            if(bluetoothLeAdvertiser == null) {
                DebugLog.out(TAG, "stopGattServer():bluetoothLeAdvertiser is Null");
                return new Common.Result("fatal error");
            }
            return new Common.Result();
        }

        if(gattSrvStartFlg) {
            DebugLog.out(TAG, "stopGattServer():Do clearServices");
            bluetoothGattServer.clearServices();
            DebugLog.out(TAG, "stopGattServer():Do close");
            bluetoothGattServer.close();
            synchronized (deviceList) {
                deviceList.clear();
            }
            isAvailable = false;
            srvStartFlg = false;
            gattSrvStartFlg = false;
            transferFwDataOffset = 0;
            transferFwData = new byte[0];
        }

        return new Common.Result();
    }

    /**
     * Unregisters the service but keeps the server open and deviceList intact; sendMsg and the
     * firmware methods then fail on srvStartFlg until startService runs.
     */
    Common.Result stopService() {
        DebugLog.out(TAG, "stopService():start");
        if(!isAvailable) {
            return new Common.Result("fatal error");
        }

        if(!gattSrvStartFlg) {
            return new Common.Result("fatal error");
        }

        if(srvStartFlg) {
            DebugLog.out(TAG, "stopService():Do clearServices");
            bluetoothGattServer.clearServices();
            srvStartFlg = false;
            transferFwDataOffset = 0;
            transferFwData = new byte[0];
        }

        return new Common.Result();
    }

    /**
     * Per-client state: the outgoing message queue, whose head is being read at sendOffset; the
     * prepared-write buffer; firmware flags; and the 3 s read timer.
     */
    private class PeripheralDevice {

        private BluetoothDevice device;
        /**
         * Holds private copies of the messages. Index 0 is the message being read; it is replaced
         * with a new list when firmware starts or is cancelled.
         */
        private List<byte[]> sendDataRemain = new ArrayList<>();
        private int sendOffset = 0;
        /**
         * Null when no prepared write is pending; grown by onCharacteristicWriteRequest and
         * cleared by onExecuteWrite.
         */
        private byte[] receiveDataPrepare;
        private boolean isFwTransfer = false;
        private boolean isFwTransferCancel = false;
        private boolean disconnectHoldFlag = false;
        private boolean mtuNegotiationCompFlag = false;
        /**
         * Guards sendDataRemain and sendOffset across sendMsg, the read handler, the firmware
         * methods and the timer task.
         */
        private final Object lockCtlObj = new Object();
        private NotifyReadTimer notifyReadTimer = new NotifyReadTimer();
        /**
         * Default chunk size: 22 message bytes per read, or 21 image bytes plus the type byte for
         * firmware.
         */
        private int msgSpritSize = 22;
        
        PeripheralDevice(BluetoothDevice device) {
            this.device = device;
        }
        
        /**
         * Set up sending data.
         *
         */
        private void nextSendNotification() {

            if (sendDataRemain.size() > 0) {
                sendNotification(sendDataRemain.get(0));
            }
        }

        /**
         * Send normal data.
         *
         * @param data Send data
         */
        private void sendNotification(byte[] data) {
            DebugLog.out(TAG, "sendNotification():" + "sendNotification=" + device.getAddress() + ":" + Common.hexDump(data));

            if(device != null) {

                byte[] sendData = new byte[1];
                sendData[0] = data[0];

                try{
                    BluetoothGattService bleService = bluetoothGattServer.getService(SERVICE_UUID);
                    BluetoothGattCharacteristic bleCharaData = bleService.getCharacteristic(CHARACTERISTIC_UUID_DATA);
                    if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU){
                        bluetoothGattServer.notifyCharacteristicChanged(device, bleCharaData, false, sendData);
                    }else{
                        bleCharaData.setValue(sendData);
                        bluetoothGattServer.notifyCharacteristicChanged(device, bleCharaData, false);
                    }
                } catch (Exception e) {
                    DebugLog.out(TAG, "sendNotification():" + "Exception=" + e.getMessage());
                }

                notifyReadTimer.start();
            }
        }

        /**
         * Called by sendMsg under lockCtlObj. The notification is sent only when this message is
         * the only one queued; otherwise the read handler or the timer announces it later.
         */
        private void sendNotificationAdd(byte[] data) {

            int dataSize = data.length;
            byte[] sendData = new byte[dataSize];
            System.arraycopy(data, 0, sendData, 0, dataSize);

            sendDataRemain.add(sendData);

            if(sendDataRemain.size() == 1) {
                sendNotification(sendDataRemain.get(0));
            }

        }

        /**
         * Timer processing to prevent the source from remaining indefinitely
         */
        private class NotifyReadTimer {

            /**
             * After 3 s without a completing read, the head message is dropped and the next one,
             * if any, is announced, so a client that never reads cannot block the queue. It takes
             * lockCtlObj itself because it runs on the handler.
             */
            private Runnable timeoutTask = () -> {
                DebugLog.out(TAG, "PeripheralDevice.NotifyReadTimer():Read Timeout.");

                synchronized (lockCtlObj) {
                    DebugLog.out(TAG, "PeripheralDevice.NotifyReadTimer():Read Timeout.");

                    // 送信データリスト削除
                    if (sendDataRemain.size() > 0) {
                        sendDataRemain.remove(0);
                    }

                    if (sendDataRemain.size() > 0) {
                        PeripheralDevice.this.sendNotification(sendDataRemain.get(0));
                    }
                }
            };

            void start() {
                // Each start posts a separate delayed run, and stop removes every pending run of
                // this task.
                handler.postDelayed(timeoutTask, 3000);
            }

            void stop(){
                handler.removeCallbacks(timeoutTask);
            }
        }

    }

    /**
     * BluetoothAdapterの状態の画面通知コールバック
     *
     * @param ret true:ON false:OFF
     */
    private void bleSettingStsCB(final boolean ret) {
        // Each of these helpers posts to the main-looper handler, so listener methods run on the
        // main thread in posting order, for example disconnected before fwDataTransferEnd in
        // onConnectionStateChange.
        handler.post(() -> blePeripheralInterface.bleSettingSts(ret));
    }

    /**
     * BLEデバイス接続通知コールバック.
     *
     */
    private void connectedCB(@NonNull final String address) {
        handler.post(() -> blePeripheralInterface.connected(address));
    }

    /**
     * BLEデバイス切断通知コールバック.
     *
     */
    private void disconnectedCB(@NonNull final String address) {
        handler.post(() -> blePeripheralInterface.disconnected(address));
    }

    /**
     * Firmware終了通知コールバック.
     *
     * @param result Transfer result
     */
    private void fwDataTransferEndCB(final String address, final DKLib.TransferResult result) {
        // result is SUCCESS after a final chunk or a cancel, INTERRUPTION on disconnect or
        // notification off, and READ_REQ_WAIT_TIMEOUT from the 10 s timer.
        handler.post(() -> blePeripheralInterface.fwDataTransferEnd(address, result));
    }

    /**
     * BLEデータ受信通知コールバック.
     *
     * @param data 受信したデータ
     */
    private void rcvMsgCB(@NonNull final String address, @NonNull final byte[] data) {
        handler.post(() -> blePeripheralInterface.rcvMsg(address, data));
    }

    /**
     * アドバタイズ開始失敗通知コールバック.
     */
    private void startAdvertiseFailureCB() {
        handler.post(() -> blePeripheralInterface.startAdvertiseFailure());
    }

    /**
     * Reflects isAdvertising, which is true from startAdvertise until stopAdvertise or a second
     * failure. It does not confirm that the advertiser actually started, since onStartSuccess
     * changes no state.
     */
    boolean checkStartAdvertising(){

        //Start Advertising Check
        boolean startRet = false;
        if(isAdvertising){
            startRet = true;
        }
        return startRet;
    }

    boolean isReConnectBle() {
        return needReConnectBle;
    }
    /**
     * Only the early-connection path in onConnectionStateChange sets this internally; clearing it
     * is left to the caller.
     */
    void setReConnectBle(boolean flag) {
        needReConnectBle = flag;
    }
    /**
     * One-way switch; nothing here resets it, so the early-connection handling applies only before
     * the first call.
     */
    void setStartInitialize() {
        startInitialize = true;
    }
    /**
     * Listener for peripheral events; every method is called from the main-looper handler, and the
     * String argument is the client's Bluetooth address.
     */
    interface BLEPeripheralInterface {

        void bleSettingSts(boolean ret);

        void connected(String request);

        void disconnected(String request);

        void fwDataTransferEnd(String request, DKLib.TransferResult result);

        void rcvMsg(String request, byte[] message);

        void startAdvertiseFailure();

    }


}
