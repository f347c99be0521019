// Stand-in for the Bluetooth label printer (not the real device), reached under Robolectric through the shared shadow Bluetooth socket.
package device;

import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothSocket;

/**
 * A label printer with a name and MAC address. Under Robolectric every RFCOMM socket is the same
 * shadow socket until the test ends, so the printer takes that socket: it reads what the app
 * writes (TSPL text, GB18030) and keeps each label, the text up to and including its PRINT line.
 * Each real-time status query (ESC ! ?) is answered with one status byte: 00 while ready, or the
 * fault byte once told to fail. found() makes it appear to a running discovery.
 */
public class LabelPrinter {

    private static final Charset GB18030 = Charset.forName("GB18030");

    private final String name;
    private final String mac;
    private final List<String> labels = new ArrayList<>();
    private volatile int readyReplies = Integer.MAX_VALUE;
    private volatile int fault;

    /** Needs the BLUETOOTH_CONNECT permission granted. */
    public LabelPrinter(String name, String mac) throws IOException {
        this.name = name;
        this.mac = mac;
        ShadowBluetoothSocket socket = shadowOf(device().createRfcommSocketToServiceRecord(UUID.randomUUID()));
        InputStream in = socket.getOutputStreamSink();
        OutputStream out = socket.getInputStreamFeeder();
        Thread reader = new Thread(() -> serve(in, out), "label-printer");
        reader.setDaemon(true);
        reader.start();
    }

    /** Broadcasts BluetoothDevice.ACTION_FOUND for this printer, as a discovery that found it. */
    public void found() {
        BluetoothDevice device = device();
        shadowOf(device).setName(name);
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
    }

    /** From now on the next {@code ready} status queries are answered 00, later ones with status. */
    public void faultAfter(int ready, int status) {
        fault = status;
        readyReplies = ready;
    }

    /** The labels received so far, in order. */
    public List<String> labels() {
        synchronized (labels) {
            return new ArrayList<>(labels);
        }
    }

    private BluetoothDevice device() {
        return BluetoothAdapter.getDefaultAdapter().getRemoteDevice(mac);
    }

    /** Runs until the app closes its end of the link. */
    private void serve(InputStream in, OutputStream out) {
        ByteArrayOutputStream pending = new ByteArrayOutputStream();
        int b, prev1 = -1, prev2 = -1;
        try {
            while ((b = in.read()) >= 0) {
                if (prev2 == 0x1B && prev1 == '!' && b == '?') {
                    pending.reset();
                    out.write(readyReplies-- > 0 ? 0 : fault);
                    out.flush();
                } else {
                    pending.write(b);
                    String text = b == '\n' ? new String(pending.toByteArray(), GB18030) : "";
                    if (text.matches("(?s)(.*\r\n)?PRINT [^\r\n]*\r\n")) {
                        synchronized (labels) {
                            labels.add(text);
                        }
                        pending.reset();
                    }
                }
                prev2 = prev1;
                prev1 = b;
            }
        } catch (IOException e) {
            // the app closed the link
        }
    }
}
