package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.business.FanInZone;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.database.Database;
import com.dorvitro.smarthomeg4.udp_socket.FanUDPSocket;
import com.dorvitro.smarthomeg4.udp_socket.RGBSocket;
import com.dorvitro.smarthomeg4.udp_socket.SmartSocketConnection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.Arrays;

/**
 * Each job makes the app send one command; the test stands in for the bus device on
 * 127.0.0.2:6000 (network mode 3) and checks op, target and payload of what arrives.
 */
@RunWith(RobolectricTestRunner.class)
public class BusJobsTest {
    /**
     * The Robolectric application, used for preferences, the database and intents.
     */
    private Context app;
    private DatagramSocket bus;

    @Before
    public void pointAppAtLoopback() throws Exception {
        app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE).edit().putInt("network", 3)
                .putInt("ip1", 127).putInt("ip2", 0).putInt("ip3", 0).putInt("ip4", 2).commit();
        // Created unbound because address reuse must be set before binding. Reuse lets this socket
        // share port 6000 with the app's own socket.
        bus = new DatagramSocket(null);
        bus.setReuseAddress(true);
        // Needed because reply() sends to the broadcast address 127.255.255.255.
        bus.setBroadcast(true);
        bus.bind(new InetSocketAddress("127.0.0.2", 6000));
        // With a 6 s limit, a packet that never arrives fails expect() with a timeout instead of
        // hanging the test.
        bus.setSoTimeout(6000);
    }

    @After
    public void close() {
        bus.close();
        if (!SmartSocketConnection.IsSocketClose()) {
            SmartSocketConnection.moUDPSocket.close();
        }
    }

    /**
     * Each call opens and closes the database, so rows are committed before the screen under test
     * reads them.
     */
    private void sql(String sql, Object... args) throws Exception {
        Database database = new Database(app);
        database.OpenDatabase().execSQL(sql, args);
        database.close();
    }

    /** The next packet on the bus; checks its head, length, op, target, payload and CRC. */
    private void expect(int op, int subnet, int device, int... payload) throws Exception {
        // The layout checked below: bytes 14 and 15 are 0xAA, and the area starting at byte 16
        // holds the length byte, op at 21–22, target subnet and device at 23–24, and the payload
        // from 25. For op 0xE01C with payload {33, 1}, the datagram is 29 bytes and the length
        // byte is 13. The CRC covers 11 area bytes and sits in the last two.
        byte[] buf = new byte[2048];
        DatagramPacket p = new DatagramPacket(buf, buf.length);
        bus.receive(p);
        assertEquals(16 + 11 + payload.length, p.getLength());
        assertEquals(0xAA, buf[14] & 0xff);
        assertEquals(0xAA, buf[15] & 0xff);
        assertEquals(11 + payload.length, buf[16]);
        assertEquals(op, ((buf[21] & 0xff) << 8) | (buf[22] & 0xff));
        assertEquals(subnet, buf[23] & 0xff);
        assertEquals(device, buf[24] & 0xff);
        int[] got = new int[payload.length];
        for (int i = 0; i < got.length; i++) {
            got[i] = buf[25 + i] & 0xff;
        }
        assertArrayEquals(payload, got);
        // The CRC is checked over the area alone, excluding the 16 head bytes, and over 9 +
        // payload bytes, stopping just before the two CRC bytes.
        assertTrue(SmartSocketConnection.CheckCRC(Arrays.copyOfRange(buf, 16, p.getLength()), 9 + payload.length));
    }

    /** Runs the main looper until the check holds, for at most 8 s. */
    private static void waitFor(java.util.function.BooleanSupplier check) throws Exception {
        // Polls up to 80 times at 100 ms each, about 8 s, idling the main looper each time so UI
        // updates posted from the socket thread get applied.
        for (int i = 0; i < 80 && !check.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Fails the test if the check still does not hold after the last try.
        assertTrue(check.getAsBoolean());
    }

    @Test
    public void tvAndAppleTvRemotesInZoneScreen() throws Exception {
        sql("INSERT INTO Zones (ZoneID, ZoneName, ZoneIconID, SequenceNo) VALUES (?, ?, ?, ?)", 7, "Lounge", 14, 1);
        sql("INSERT INTO SystemInZone (ZoneID, SystemID) VALUES (?, ?)", 7, 5);
        sql("INSERT INTO SystemInZone (ZoneID, SystemID) VALUES (?, ?)", 7, 8);
        // Only the CHPlus switch number is set (33), so the channel-up press below must send
        // switch 33 to subnet 1, device 20.
        sql("INSERT INTO TVInZone (TVID, ZoneID, SubnetID, DeviceID, UniversalSwitchIDforCHPlus) VALUES (?, ?, ?, ?, ?)", 1, 7, 1, 20, 33);
        sql("INSERT INTO AppleTVInZone (AppleTVID, ZoneID, SubnetID, DeviceID, UniversalSwitchIDforOn, UniversalSwitchIDforPlayPause,"
                + " UniversalSwitchIDforRight) VALUES (?, ?, ?, ?, ?, ?, ?)", 1, 7, 1, 21, 44, 45, 46);
        Intent intent = new Intent(app, ZoneActivity.class).putExtra("zone", new Zones(7, "Lounge", 14, 1));
        Activity zone = Robolectric.buildActivity(ZoneActivity.class, intent).setup().get();

        zone.findViewById(R.id.channelUpButton).performClick();
        // The TV remote sends status 1 with the switch number, while the Apple TV presses below
        // send 255.
        expect(0xE01C, 1, 20, 33, 1);

        // Clicks the view whose id is 8, the SystemID of the second SystemInZone row. The looper
        // is then idled so the Apple TV buttons are in place before they are pressed.
        zone.findViewById(8).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        zone.findViewById(R.id.onButton).performClick();
        expect(0xE01C, 1, 21, 44, 255);
        // The test expects sourceButton to send the PlayPause switch (45) and volUpButton the
        // Right switch (46), both to device 21.
        zone.findViewById(R.id.sourceButton).performClick();
        expect(0xE01C, 1, 21, 45, 255);
        zone.findViewById(R.id.volUpButton).performClick();
        expect(0xE01C, 1, 21, 46, 255);
    }

    /** Sends a security device's reply: op 0x0105 from subnet/device, zone at byte 25, mode at byte 27. */
    private void reply(int subnet, int device, int zone, int mode) throws Exception {
        // Area layout: length 14, source subnet and device, two 0xCC bytes, op 0x0105, target 0xBB
        // 0xBB, zone, 0xF8, mode, then two bytes that PackCRC fills with the CRC of the first 12.
        byte[] area = {14, (byte) subnet, (byte) device, (byte) 0xCC, (byte) 0xCC, 0x01, 0x05, (byte) 0xBB, (byte) 0xBB,
                (byte) zone, (byte) 0xF8, (byte) mode, 0, 0};
        SmartSocketConnection.PackCRC(area, (short) 12);
        byte[] packet = new byte[16 + area.length];
        packet[14] = (byte) 0xAA;
        packet[15] = (byte) 0xAA;
        System.arraycopy(area, 0, packet, 16, area.length);
        // Sent to the loopback broadcast address on port 6000 so the app's socket receives it as a
        // bus broadcast.
        bus.send(new DatagramPacket(packet, packet.length, InetAddress.getByName("127.255.255.255"), 6000));
    }

    @Test
    public void securityArmsAndShowsReplyOrFails() throws Exception {
        sql("INSERT INTO Security (ZoneID, SubnetID, DeviceID, ZoneNameOfSecurity) VALUES (?, ?, ?, ?)", 3, 1, 9, "Hall");
        sql("INSERT INTO Security (ZoneID, SubnetID, DeviceID, ZoneNameOfSecurity) VALUES (?, ?, ?, ?)", 4, 1, 200, "Garage");
        ActivityController<SecurityActivity> controller = Robolectric.buildActivity(SecurityActivity.class).setup();
        SecurityActivity security = controller.get();
        ((EditText) security.findViewById(R.id.passwordText)).setText("8888");
        security.findViewById(R.id.selectRoombtn).performClick();
        ListView rooms = security.findViewById(R.id.roomsListView);
        // Position 1 is the second Security row inserted, Garage on device 200, so every command
        // below goes to device 200 with zone 4.
        rooms.performItemClick(rooms.getAdapter().getView(1, null, rooms), 1, 1);

        // Device 200 replies with bytes that read as negative; each reply shows the latest mode only.
        TextView current = security.findViewById(R.id.currentSecurityTextView);
        String label = security.getString(R.string.current_mode_text) + " ";
        security.findViewById(R.id.awayLayout).performClick();
        // Away is mode 2 and Night mode 3; each is checked on the wire before the matching reply
        // is sent.
        expect(0x0104, 1, 200, 4, 2);
        reply(1, 200, 4, 2);
        waitFor(() -> (label + security.getString(R.string.away_title)).equals(current.getText().toString()));
        security.findViewById(R.id.nightLayout).performClick();
        expect(0x0104, 1, 200, 4, 3);
        reply(1, 200, 4, 3);
        waitFor(() -> (label + security.getString(R.string.night_title)).equals(current.getText().toString()));

        // Hall (not selected) reports Disarm: the selected Garage's mode stays shown.
        reply(1, 9, 3, 6);
        // Day (mode 5) gets no reply from device 200. The app must toast "Faild" and keep Night
        // shown, while Hall's earlier Disarm reply must not change the label.
        security.findViewById(R.id.dayLayout).performClick();
        expect(0x0104, 1, 200, 4, 5);
        waitFor(() -> "Faild".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(label + security.getString(R.string.night_title), current.getText().toString());
        // Running the full teardown lets the activity release whatever it started while it was
        // visible.
        controller.pause().stop().destroy();
    }

    @Test
    public void fanStatus() throws Exception {
        FanInZone fan = new FanInZone();
        fan.setSubnetID(1);
        fan.setDeviceID(30);
        fan.setChannelNO(3);
        // Fan status 2 on channel 3 is expected as op 49 with payload {channel, status, 0, 0}.
        new FanUDPSocket().changFanStatus(fan, 2);
        expect(49, 1, 30, 3, 2, 0, 0);
    }

    @Test
    public void rgbColour() throws Exception {
        assertTrue(new RGBSocket().rgbtest(1, 40, (byte) 10, (byte) 20, (byte) 30, (byte) 0));
        // Arguments red 10, green 20 and blue 30 are expected on the wire as 10, 30, 20, followed
        // by 100, 0, 0.
        expect(0xF080, 1, 40, 10, 30, 20, 100, 0, 0);
    }
}
