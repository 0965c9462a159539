/*
 * Opens an RFCOMM connection to a printer by its Bluetooth address, writes command bytes to it and
 * polls it for single reply bytes. The live socket sits in a static field, so every instance and
 * the static getData share the socket of the most recent successful open. open and close each post
 * the resulting connected or disconnected state to the caller's Handler as the message's what
 * value. open blocks while connecting, so it belongs off the UI thread.
 */
package com.example.iprtlabelprinterlibrary;

import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.util.UUID;

/**
 * 蓝牙端口：与打印机的 RFCOMM 连接
 */
public class BluetoothPort {

    private static final String TAG = "BluetoothPort";
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");//串口服务
    static volatile BluetoothSocket mSocket;//当前连接，静态方法 getData 也读它
    private Context mContext;
    private String mAddress;
    private Handler mHandler;

    public BluetoothPort(Context context, String address, Handler handler) {
        mContext = context;
        mAddress = address;
        mHandler = handler;
    }

    public void open() { //在非 UI 线程调用
        BluetoothSocket socket = null;
        try {
            BluetoothManager manager = (BluetoothManager) mContext.getSystemService(Context.BLUETOOTH_SERVICE);
            socket = manager.getAdapter().getRemoteDevice(mAddress).createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            // Only a socket whose connect succeeded is published; on failure mSocket keeps its
            // earlier value and the half-made socket is closed.
            mSocket = socket;
        } catch (IOException | IllegalArgumentException e) {
            Log.e(TAG, "connect to " + mAddress + " failed: " + e);
            closeSocket(socket);
        }
        // Runs after success and failure alike, so the handler gets one message per open call.
        stateChanged();
    }

    public void close() {
        closeSocket(mSocket);
        mSocket = null;
        stateChanged();
    }

    public int getState() {
        return mSocket != null ? BluetoothProfile.STATE_CONNECTED : BluetoothProfile.STATE_DISCONNECTED;
    }

    public int write(byte[] data) {
        // Copying the static field once means a close that nulls it between the check and the
        // write does not matter here; the write then fails with an IOException and gives -1.
        BluetoothSocket socket = mSocket;
        if (socket == null) {
            return -1;
        }
        try {
            socket.getOutputStream().write(data);
            socket.getOutputStream().flush();
            return data.length;
        } catch (IOException e) {
            Log.e(TAG, "write failed: " + e);
            return -1;
        }
    }

    public static byte getData(int timeout) { //读取一个字节，超时返回 -1
        BluetoothSocket socket = mSocket;
        try {
            // Data is checked before time, so a timeout of 0 still gets one look; with timeout 25
            // it looks at 0, 10, 20 and 30 ms of waiting and gives up after the fourth look.
            for (int waited = 0; socket != null; waited += 10) {
                InputStream in = socket.getInputStream();
                if (in.available() > 0) {
                    return (byte) in.read();
                }
                if (waited >= timeout) {
                    break;
                }
                Thread.sleep(10);
            }
        } catch (IOException | InterruptedException e) {
            Log.e(TAG, "read failed: " + e);
        }
        return -1;
    }

    private void stateChanged() {
        mHandler.obtainMessage(getState()).sendToTarget();
    }

    private static void closeSocket(BluetoothSocket socket) {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException e) {
                Log.e(TAG, "close failed: " + e);
            }
        }
    }
}
