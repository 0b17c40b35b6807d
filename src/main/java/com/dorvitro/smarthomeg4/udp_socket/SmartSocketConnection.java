package com.dorvitro.smarthomeg4.udp_socket;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvitro.smarthomeg4.My_app;

import java.net.DatagramSocket;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Holds the UDP socket on port 6000 that all socket classes share, and the helpers they build
 * packets with: local and target addresses and the CRC-16/XMODEM of the CRC area.
 */
public class SmartSocketConnection {

    public static DatagramSocket moUDPSocket;

    public static boolean IsSocketClose() {
        return moUDPSocket == null || moUDPSocket.isClosed();
    }

    /**
     * The first up, non-loopback IPv4 address, or 127.0.0.1 when there is none.
     */
    public static byte[] GetLocalIP() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (address instanceof Inet4Address) {
                        return address.getAddress();
                    }
                }
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        return new byte[]{127, 0, 0, 1};
    }

    /**
     * Network 3 (fixed IP) and 4 (DDNS) send to the saved ip1..ip4; 1 and 2 broadcast on the
     * local network, the local address with its last byte 255.
     */
    public static byte[] GetTargetIP(byte[] localIP) {
        SharedPreferences prefs = My_app.getContext().getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE);
        int network = prefs.getInt("network", 1);
        if (network == 3 || network == 4) {
            return new byte[]{(byte) prefs.getInt("ip1", 255), (byte) prefs.getInt("ip2", 255),
                    (byte) prefs.getInt("ip3", 255), (byte) prefs.getInt("ip4", 255)};
        }
        return new byte[]{localIP[0], localIP[1], localIP[2], (byte) 255};
    }

    private static int CRC(byte[] buf, int len) {
        int crc = 0;
        for (int i = 0; i < len; i++) {
            crc ^= (buf[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 0x8000) != 0) ? ((crc << 1) ^ 0x1021) : (crc << 1);
            }
        }
        return crc & 0xffff;
    }

    /**
     * Writes the CRC of buf[0..len-1] into buf[len] (high byte) and buf[len+1] (low byte).
     */
    public static void PackCRC(byte[] buf, short len) {
        int crc = CRC(buf, len);
        buf[len] = (byte) (crc >> 8);
        buf[len + 1] = (byte) crc;
    }

    public static boolean CheckCRC(byte[] buf, int len) {
        int crc = CRC(buf, len);
        return buf[len] == (byte) (crc >> 8) && buf[len + 1] == (byte) crc;
    }
}
