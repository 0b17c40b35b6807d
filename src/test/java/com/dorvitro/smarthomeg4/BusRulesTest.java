/*
 * Robolectric unit tests of the rules the bus jobs rely on. They cover SmartSocketConnection's
 * CRC-16/XMODEM pack and check, OtherSockets.ProcessUDPPackets' test of the two head bytes, and
 * GetTargetIP for each network mode. No bus socket is bound here. The app's shared socket is
 * closed after each test in case a call opened it.
 */
package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import com.dorvitro.smarthomeg4.udp_socket.OtherSockets;
import com.dorvitro.smarthomeg4.udp_socket.SmartSocketConnection;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules the bus jobs rest on: the CRC, the head check and where packets go. */
@RunWith(RobolectricTestRunner.class)
public class BusRulesTest {

    @After
    public void closeSocket() {
        if (!SmartSocketConnection.IsSocketClose()) {
            SmartSocketConnection.moUDPSocket.close();
        }
    }

    /** A received datagram as UDPReceive hands it on: the whole 2048-byte buffer. */
    private static byte[] packet(int head2) {
        // The area copied to byte 16 declares length 13 and carries op 0x0105 from subnet 1,
        // device 9. Its CRC covers the first 11 bytes and fills the last 2.
        byte[] buf = new byte[2048];
        buf[14] = (byte) 0xAA;
        buf[15] = (byte) head2;
        byte[] area = {13, 1, 9, (byte) 0xCC, (byte) 0xCC, 0x01, 0x05, (byte) 0xBB, (byte) 0xBB, 3, 2, 0, 0};
        SmartSocketConnection.PackCRC(area, (short) (area.length - 2));
        System.arraycopy(area, 0, buf, 16, area.length);
        return buf;
    }

    /**
     * The CRC half builds an 11-byte area, checks the known XMODEM value, and then corrupts one
     * byte.
     */
    @Test
    public void crcAndHead() {
        byte[] area = {13, (byte) 0xBB, (byte) 0xBB, (byte) 0xCC, (byte) 0xCC, (byte) 0xE0, 0x1C, 1, 9, 5, 1, 0, 0};
        SmartSocketConnection.PackCRC(area, (short) 11);
        assertTrue(SmartSocketConnection.CheckCRC(area, 11));
        // "123456789" has the CRC-16/XMODEM check value 0x31C3.
        byte[] check = {'1', '2', '3', '4', '5', '6', '7', '8', '9', 0, 0};
        SmartSocketConnection.PackCRC(check, (short) 9);
        assertArrayEquals(new byte[]{0x31, (byte) 0xC3}, new byte[]{check[9], check[10]});
        // Flipping one bit of byte 9 after packing must make CheckCRC fail against the stored CRC.
        area[9] ^= 0x10;
        assertFalse(SmartSocketConnection.CheckCRC(area, 11));

        OtherSockets sockets = new OtherSockets();
        // The second head byte may be 0xAA or 0x55. 0x56 is rejected, and so is a first byte of
        // 0x55 when the second is 0xAA.
        assertNotNull(sockets.ProcessUDPPackets(packet(0xAA)));
        assertNotNull(sockets.ProcessUDPPackets(packet(0x55)));
        assertNull(sockets.ProcessUDPPackets(packet(0x56)));
        byte[] wrong = packet(0xAA);
        wrong[14] = 0x55;
        assertNull(sockets.ProcessUDPPackets(wrong));
    }

    @Test
    public void targetForEachNetworkMode() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication()
                .getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE);
        byte[] local = {10, 1, 2, 33};
        byte[] broadcast = {10, 1, 2, (byte) 255};
        // With no "network" saved the default mode 1 applies, so the target is the local address
        // with its last byte set to 255.
        assertArrayEquals(broadcast, SmartSocketConnection.GetTargetIP(local));
        prefs.edit().putInt("network", 2).putInt("ip1", 127).putInt("ip2", 0).putInt("ip3", 0).putInt("ip4", 2).commit();
        // Mode 2 still broadcasts even though ip1..ip4 are now saved.
        assertArrayEquals(broadcast, SmartSocketConnection.GetTargetIP(local));
        prefs.edit().putInt("network", 3).commit();
        assertArrayEquals(new byte[]{127, 0, 0, 2}, SmartSocketConnection.GetTargetIP(local));
        // Mode 4 reads the same ip keys as mode 3, so changing only ip4 to 3 gives 127.0.0.3.
        prefs.edit().putInt("network", 4).putInt("ip4", 3).commit();
        assertArrayEquals(new byte[]{127, 0, 0, 3}, SmartSocketConnection.GetTargetIP(local));
        prefs.edit().putInt("network", 1).commit();
        assertArrayEquals(broadcast, SmartSocketConnection.GetTargetIP(local));
    }
}
