/*
 * Stand-in for the home's bus devices (not part of the app). Run: java stubs/BusDevices.java [addr] [port]
 * Listens on 127.0.0.2:6000 (SO_REUSEADDR, so the app can bind port 6000 beside it), checks each packet's
 * 0xAA 0xAA head and CRC-16/XMODEM, prints one line per packet and answers as the addressed device with
 * op+1, sent to 127.255.255.255 on the same port. Security arm/disarm 0x0104 {zone, mode} gets 0x0105
 * {zone, 0xF8, mode}; any other command gets its payload back.
 * Packet: 0-3 sender IP, 4-13 "SMARTCLOUD", 14-15 AA AA, 16 length L of the CRC area (16..16+L-1),
 * 17-18 source subnet/device, 19-20 device type, 21-22 op, 23-24 target subnet/device, 25.. payload, CRC last.
 */
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;

public class BusDevices {

    static int crc(byte[] buf, int from, int len) {
        int crc = 0;
        for (int i = from; i < from + len; i++) {
            crc ^= (buf[i] & 0xff) << 8;
            for (int bit = 0; bit < 8; bit++) {
                crc = ((crc & 0x8000) != 0) ? ((crc << 1) ^ 0x1021) : (crc << 1);
            }
        }
        return crc & 0xffff;
    }

    public static void main(String[] args) throws Exception {
        String addr = args.length > 0 ? args[0] : "127.0.0.2";
        int port = args.length > 1 ? Integer.parseInt(args[1]) : 6000;
        InetSocketAddress self = new InetSocketAddress(addr, port);
        DatagramSocket socket = new DatagramSocket(null);
        socket.setReuseAddress(true);
        socket.setBroadcast(true);
        socket.bind(self);
        InetAddress replyTo = InetAddress.getByName("127.255.255.255");
        System.out.println("BusDevices listening on " + addr + ":" + port);
        byte[] buf = new byte[2048];
        while (true) {
            DatagramPacket in = new DatagramPacket(buf, buf.length);
            socket.receive(in);
            if (self.equals(in.getSocketAddress())) {
                continue;
            }
            int n = in.getLength();
            if (n < 27 || (buf[14] & 0xff) != 0xAA || ((buf[15] & 0xff) != 0xAA && (buf[15] & 0xff) != 0x55)) {
                System.out.println("bad head, " + n + " bytes from " + in.getSocketAddress());
                continue;
            }
            int len = buf[16] & 0xff;
            if (len == 0xff || len < 11 || 16 + len > n) {
                System.out.println("bad length " + len + ", " + n + " bytes");
                continue;
            }
            int c = crc(buf, 16, len - 2);
            if (buf[16 + len - 2] != (byte) (c >> 8) || buf[16 + len - 1] != (byte) c) {
                System.out.println("bad crc, " + n + " bytes");
                continue;
            }
            int op = ((buf[21] & 0xff) << 8) | (buf[22] & 0xff);
            byte subnet = buf[23], device = buf[24];
            byte[] payload = java.util.Arrays.copyOfRange(buf, 25, 16 + len - 2);
            StringBuilder hex = new StringBuilder();
            for (byte b : payload) {
                hex.append(String.format(" %02X", b & 0xff));
            }
            System.out.printf("op 0x%04X to %d/%d payload%s%n", op, subnet & 0xff, device & 0xff, hex);

            byte[] answer = payload;
            if (op == 0x0104 && payload.length >= 2) {
                answer = new byte[]{payload[0], (byte) 0xF8, payload[1]};
            }
            int area = 11 + answer.length;
            byte[] out = new byte[16 + area];
            byte[] ip = InetAddress.getByName(addr).getAddress();
            System.arraycopy(ip, 0, out, 0, 4);
            System.arraycopy("SMARTCLOUD".getBytes(), 0, out, 4, 10);
            out[14] = (byte) 0xAA;
            out[15] = (byte) 0xAA;
            out[16] = (byte) area;
            out[17] = subnet;
            out[18] = device;
            out[19] = buf[19];
            out[20] = buf[20];
            out[21] = (byte) ((op + 1) >> 8);
            out[22] = (byte) (op + 1);
            out[23] = buf[17];
            out[24] = buf[18];
            System.arraycopy(answer, 0, out, 25, answer.length);
            c = crc(out, 16, area - 2);
            out[16 + area - 2] = (byte) (c >> 8);
            out[16 + area - 1] = (byte) c;
            socket.send(new DatagramPacket(out, out.length, replyTo, port));
        }
    }
}
