/*
 * Stand-in for the serial port to the machine and its small control panel, a device that is not
 * here: it keeps what is sent while open, and hands what the panel sends (receive) to the
 * listener.
 */
package serialport;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SerialPortManager {

    private final List<byte[]> mSentBytes = new ArrayList<>();
    private OnSerialPortDataListener mListener;
    private boolean mIsOpen;

    public boolean openSerialPort(File device, int baudRate) {
        // Ignores the device and the baud rate and always succeeds, where the library opens the
        // device file and can fail.
        mIsOpen = true;
        return true;
    }

    public void setOnSerialPortDataListener(OnSerialPortDataListener listener) {
        mListener = listener;
    }

    public boolean sendBytes(byte[] bytes) {
        if (mIsOpen) {
            mSentBytes.add(bytes);
        }
        return mIsOpen;
    }

    public void closeSerialPort() {
        mIsOpen = false;
    }

    /**
     * Bytes from the machine's small panel.
     */
    public void receive(byte[] bytes) {
        if (mIsOpen && mListener != null) {
            mListener.onDataReceived(bytes);
        }
    }

    public List<byte[]> getSentBytes() {
        return mSentBytes;
    }

    public interface OnSerialPortDataListener {
        void onDataReceived(byte[] bytes);
    }
}
