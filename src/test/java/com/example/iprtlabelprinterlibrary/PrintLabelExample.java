/*
 * Runs the library end to end against a simulated Bluetooth socket: connect, build one label by
 * method calls and another from JSON, then feed a status byte and close. Each printed block shows
 * only the bytes sent since the previous read of the socket's output.
 */
package com.example.iprtlabelprinterlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;

/**
 * Example: an app prints two labels and reads the printer's status. Robolectric stands in for the
 * phone and its shadow Bluetooth socket for the printer. Run: mvn -B test -Dtest=PrintLabelExample
 */
@RunWith(RobolectricTestRunner.class)
public class PrintLabelExample {

    @Test
    public void run() throws IOException {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                System.out.println("state: " + msg.what);
            }
        };
        PrinterInstance printer = new PrinterInstance(RuntimeEnvironment.getApplication(), "00:11:22:33:AA:BB", handler);
        printer.open();
        // idle delivers the queued state message, so the handler prints it before any label is
        // built.
        shadowOf(Looper.getMainLooper()).idle();

        printer.prn_PageSetup(576, 240);
        printer.prn_drawText(10, 10, "商品：苹果", 24, 0, 0, 1, 0, 0);
        printer.prn_drawBarCode(10, 60, "6901234567892", 0, 0, 50, 0);
        printer.prn_drawQrCode(400, 10, "https://example.com", 0);
        printer.prn_DrawLine(2, 0, 130, 570, 130);
        printer.prn_PagePrint(1, 0);
        System.out.println("printer got:\n" + printerSide());

        printer.prn_date("{\"width\": 576, \"height\": 120, \"copies\": 1, \"items\": ["
                + "{\"type\": \"text\", \"x\": 10, \"y\": 10, \"data\": \"价格：5元\", \"font\": 24},"
                + "{\"type\": \"box\", \"x2\": 570, \"y2\": 110, \"thickness\": 2}]}");
        System.out.println("printer got:\n" + printerSide());

        // Feeding 0x20 into the socket's input gives getPrinterStatus a byte to read;
        // PrinterInstanceTest expects 1 for this byte.
        shadowOf(BluetoothPort.mSocket).getInputStreamFeeder().write(0x20);
        System.out.println("status: " + PrinterInstance.getPrinterStatus() + " (0 ok, 1 paper out, 2 cover open, 3 not connected)");
        printer.close();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String printerSide() throws IOException {
        // Decoded as GBK because the commands were encoded that way, so the Chinese text reads
        // back intact.
        return new String(PrinterInstanceTest.received(), "GBK");
    }
}
