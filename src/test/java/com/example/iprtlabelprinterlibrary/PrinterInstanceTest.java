/*
 * Drives PrinterInstance over Robolectric's shadow Bluetooth socket and compares the exact bytes
 * the printer side receives, plus the connection states sent to a Handler. connect builds the
 * printer and idles the main looper so state messages land in states before any assertion.
 * received drains the socket's output pipe, so each check sees only what was written since the
 * previous drain. Because the socket is a static field, each test closes the printer afterwards.
 */
package com.example.iprtlabelprinterlibrary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothProfile;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.io.PipedInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PrinterInstanceTest {

    /**
     * The what values of state messages, in the order the main looper delivered them.
     */
    private final List<Integer> states = new ArrayList<Integer>();
    private PrinterInstance printer;

    private void connect(String address) {
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                states.add(msg.what);
            }
        };
        printer = new PrinterInstance(RuntimeEnvironment.getApplication(), address, handler);
        printer.open();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void closePort() {
        printer.close();
    }

    static byte[] received() throws IOException {
        PipedInputStream sink = shadowOf(BluetoothPort.mSocket).getOutputStreamSink();
        // available bounds the read to bytes already written, so it does not wait on an empty
        // pipe; an empty pipe gives a zero-length array.
        byte[] bytes = new byte[sink.available()];
        sink.read(bytes);
        return bytes;
    }

    private static void assertReceived(String expected) throws IOException {
        assertArrayEquals(expected.getBytes("GBK"), received());
    }

    @Test
    public void openConnectsAndCloseDisconnects() {
        connect("00:11:22:33:AA:BB");
        assertEquals(BluetoothProfile.STATE_CONNECTED, printer.Status());
        printer.close();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, printer.Status());
        // Exactly one message per open and per close, in that order.
        assertEquals(Arrays.asList(BluetoothProfile.STATE_CONNECTED, BluetoothProfile.STATE_DISCONNECTED), states);
    }

    @Test
    public void badAddressStaysDisconnectedAndSendsNothing() {
        // getRemoteDevice rejects this string, open catches the exception and reports only
        // DISCONNECTED, and the test expects -1 from printText.
        connect("not an address");
        assertEquals(BluetoothProfile.STATE_DISCONNECTED, printer.Status());
        assertEquals(Arrays.asList(BluetoothProfile.STATE_DISCONNECTED), states);
        assertEquals(-1, printer.printText("PRINT\r\n"));
    }

    @Test
    public void labelByCallsReachesPrinterAsGbk() throws IOException {
        connect("00:11:22:33:AA:BB");
        printer.prn_PageSetup(576, 400);
        printer.prn_drawText(10, 20, "标签", 24, 0, 0, 1, 0, 0);
        printer.prnText(1, 4, 0, 10, 60, "ABC");
        printer.prn_drawBarCode(10, 100, "12345", 0, 0, 50, 0);
        printer.prnBarCode(2, 1, 40, 10, 160, "678");
        printer.prn_drawQrCode(300, 20, "QR", 0);
        printer.prn_DrawLine(2, 0, 220, 570, 220);
        printer.inverse(0, 230, 570, 40, 30);
        printer.prn_PagePrint(1, 1);
        // The order of calls is kept byte for byte, and the Chinese text arrives as GBK.
        assertReceived("! 0 200 200 400 1\r\nPAGE-WIDTH 576\r\n"
                + "UT 0\r\nSETBOLD 1\r\nIT 0\r\nTEXT 24 0 10 20 标签\r\n"
                + "SETBOLD 1\r\n TEXT 4 0 10 60 ABC\r\n"
                + "B 128 1 2 50 10 100 12345\r\n"
                + "B 128 2 1 40 10 160 678\r\n"
                + "B QR 300 20 M 2 U 6 \r\nMA,QR\r\nENDQR\r\n"
                + "LINE 0 220 570 220 2\r\n"
                + "IL 0 230 570 40 30\r\n"
                + "PR 1\r\nFORM\r\nPRINT\r\n");
    }

    @Test
    public void labelFromJsonReachesPrinterInOrder() throws IOException {
        connect("00:11:22:33:AA:BB");
        printer.prn_date("{\"width\": 576, \"height\": 240, \"copies\": 1, \"items\": ["
                + "{\"type\": \"text\", \"x\": 10, \"y\": 10, \"data\": \"品名\", \"font\": 24, \"bold\": 1},"
                + "{\"type\": \"circle\", \"x\": 1},"
                + "{\"type\": \"barcode\", \"x\": 10, \"y\": 60, \"data\": \"123\", \"height\": 50, \"rotate\": 1},"
                + "{\"type\": \"box\", \"x2\": 570, \"y2\": 230, \"thickness\": 2}]}");
        // The circle item leaves no trace, the box's missing x and y become 0 0, rotate 1 turns
        // the barcode into VB, and with no form key there is no FORM line.
        assertReceived("! 0 200 200 240 1\r\nPAGE-WIDTH 576\r\n"
                + "UT 0\r\nSETBOLD 1\r\nIT 0\r\nTEXT 24 0 10 10 品名\r\n"
                + "VB 128 1 2 50 10 60 123\r\n"
                + "BOX 0 0 570 230 2\r\n"
                + "PR 1\r\nPRINT\r\n");
        // Truncated JSON sends nothing at all, which the empty drain confirms.
        printer.prn_date("{\"width\": 576, \"items\": [");
        assertEquals(0, received().length);
    }

    @Test
    public void statusByteGivesPrinterState() throws IOException {
        connect("00:11:22:33:AA:BB");
        byte[] fed = {0x00, 0x20, 0x04, 0x24};
        // 0x24, which sets both the 0x20 and the 0x04 bits, gives 2 like 0x04 alone.
        int[] expected = {0, 1, 2, 2};
        for (int i = 0; i < fed.length; i++) {
            shadowOf(BluetoothPort.mSocket).getInputStreamFeeder().write(fed[i]);
            // Each call consumes the one byte fed just before it.
            assertEquals("status byte " + fed[i], expected[i], PrinterInstance.getPrinterStatus());
        }
        // With no byte waiting it returns 3, the same value it gives after close.
        assertEquals(3, PrinterInstance.getPrinterStatus());
        printer.close();
        assertEquals(3, PrinterInstance.getPrinterStatus());
    }
}
