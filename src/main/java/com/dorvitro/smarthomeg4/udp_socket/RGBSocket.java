/*
 * Sends a six-byte colour payload with operation code 0xF080 to one subnet and device over UDP
 * port 6000, using the same framing, reply matching and packet checks as OtherSockets. The
 * constructor closes and rebinds SmartSocketConnection.moUDPSocket, the socket every method here
 * sends and receives on. rgbtest builds the payload and hands it to SendUDPBuffer; UDPReceive and
 * ProcessUDPPackets find and check a reply with code intOP + 1. With blnNeedToWaitANS set to
 * false, rgbtest returns as soon as the send succeeds.
 */
package com.dorvitro.smarthomeg4.udp_socket;

import android.util.Log;

import com.dorvitro.smarthomeg4.My_app;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Calendar;

/**
 * Keeps no fields; all socket state lives in SmartSocketConnection.
 */
public class RGBSocket {
    /**
     * Creating an instance replaces the shared socket, closing it under any other code still
     * waiting on it.
     */
    public RGBSocket() {
        super();//调用继承父类属性和方法
        CreateUDPSocket();
    }

    /**
     * Closing first frees port 6000 inside this process so the new bind can succeed; the following
     * null test then always holds. A failed bind is only printed, and moUDPSocket is left holding
     * the unbound socket.
     */
    public void CreateUDPSocket() {
        try {
            if (SmartSocketConnection.moUDPSocket != null) {
                if (!(SmartSocketConnection.moUDPSocket.isClosed())) {
                    SmartSocketConnection.moUDPSocket.close();
                }
                SmartSocketConnection.moUDPSocket = null;
            }
            if (SmartSocketConnection.moUDPSocket == null) {
                //先创建未绑定的套接字，设置好选项后再绑定到6000端口
                SmartSocketConnection.moUDPSocket = new DatagramSocket(null);
                // Reuse must be set before bind to take effect, hence the unbound constructor.
                SmartSocketConnection.moUDPSocket.setReuseAddress(true); //必须放在new DataSocket(null)后面
                // Permits sending to a broadcast address.
                SmartSocketConnection.moUDPSocket.setBroadcast(true);
                // Listens on all local addresses at port 6000, the port packets are also sent to.
                SmartSocketConnection.moUDPSocket.bind(new InetSocketAddress(6000));
            }
        }
        catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true once the datagram is sent and false if the shared socket is closed, the send
     * fails or anything throws. The payload order is red, blue, green, then 100, 0, 0; subnet and
     * device are cut to their low 8 bits.
     */
    public boolean rgbtest(int subnet,int device,byte red,byte green,byte blue,byte white){
        byte[] arraybyteBufWithoutAA = null;
        boolean blnSuccess = false;
        boolean blnNeedToWaitANS = false;
        boolean blnNeedResend = true;
        int intOP = 0xF080;
        try {
            byte i = 1;
            if (i <= 2){
                // A closed shared socket stops the call before anything is built or sent.
                if (SmartSocketConnection.IsSocketClose()) {
                    return false;
                }
                byte[] arrayAddtional = new byte[]{red,blue,green,100,0,0};
                short shortLenOfAddtionalBuf = (short) arrayAddtional.length;

                boolean blnBigPack = false;
                // Six additional bytes make arrayPackCRC 17 bytes and the datagram 33 bytes.
                if (SendUDPBuffer(arrayAddtional,shortLenOfAddtionalBuf,intOP,(byte)subnet,(byte)device,blnBigPack)){
                    if (blnNeedToWaitANS) {
                        boolean blnNeedCheckAddressOfFeedback = true;
                        arraybyteBufWithoutAA = null;

                        arraybyteBufWithoutAA = UDPReceive((byte) subnet, (byte) device, intOP, blnNeedCheckAddressOfFeedback);
                        if (arraybyteBufWithoutAA == null) {
                            if ((!blnNeedResend) || (My_app.mblnNeedCancelToWaitInUDPSocket)) {
                                return false;
                            }
                        } else {
                            return true;
                        }
                    } else {//不需要等候回执
                        // Reached after every successful send while blnNeedToWaitANS is false.
                        return true;
                    }
                }
            }

        }
        catch (Exception ex){
        }
        return blnSuccess;
    }



    public boolean SendUDPBuffer(byte[] arrayAddtional,short shortLenOfAddtionalBuf,int intOP,byte byteObjSubnetID,byte byteObjDeviceID,boolean blnBigPack){
        // Builds a datagram of 16 head bytes (local IPv4 address, ASCII tag, 0xAA 0xAA) followed
        // by arrayPackCRC: length byte, 0xBB 0xBB 0xCC 0xCC, operation code high byte first,
        // target subnet and device, the additional bytes and two trailing bytes. For the six
        // colour bytes: 11 + 6 = 17 bytes of arrayPackCRC, 33 bytes sent.
        boolean blnSuccess = false;
        try {
            // If GetLocalIP yields null or fewer than four bytes, the code below throws and the
            // method returns false.
            byte[] arraybyteLocalIP =SmartSocketConnection.GetLocalIP();
            Log.v("breakPoint", "SendUDPBuffer 正在获得本地IP地址");
            // Logs the array's identity string rather than the four address bytes.
            System.out.println("arraybyteLocalIP="+arraybyteLocalIP.toString());
            byte[] arraybyteTargetIP = SmartSocketConnection.GetTargetIP(arraybyteLocalIP);
            Log.v("breakPoint", "SendUDPBuffer 正在获得TargetIP地址");
            Log.i("breakPoint", "TaggetID=="+arraybyteTargetIP.toString());

            //构造UDP包并发送


            short shortLenOfBaseData = 11;
            //下列三个变量表示指定低级包所需的缓存区大小
            short shortLenOfPackCRCBufWithoutAA = (short) (shortLenOfBaseData + shortLenOfAddtionalBuf);
            short shortLenOfPackCRCBufWithAA = (short) (shortLenOfPackCRCBufWithoutAA + 2);
            // 2 + 2 * 7 = 16, the head size, so the buffer holds the head plus arrayPackCRC
            // exactly, e.g. 16 + 17 = 33.
            short shortLenOfSend = (short) (shortLenOfPackCRCBufWithAA + 2 * 7);
            byte[] bytebufSend = new byte[shortLenOfSend];
            byte[] arrayPackCRC = new byte[shortLenOfPackCRCBufWithoutAA];
            //构造UDP包头*****************************************************************************************
            bytebufSend[0] = arraybyteLocalIP[0];
            bytebufSend[1] = arraybyteLocalIP[1];
            bytebufSend[2] = arraybyteLocalIP[2];
            bytebufSend[3] = arraybyteLocalIP[3];
            bytebufSend[4] = 'S';
            bytebufSend[5] = 'M';
            bytebufSend[6] = 'A';
            bytebufSend[7] = 'R';
            bytebufSend[8] = 'T';
            bytebufSend[9] = 'C';
            bytebufSend[10] = 'L';
            bytebufSend[11] = 'O';
            bytebufSend[12] = 'U';
            bytebufSend[13] = 'D';

            bytebufSend[14] = (byte) 0xaa;
            bytebufSend[15] = (byte) 0xaa;

            //构造用于CRC的数据区**********************************************


            //*************************************************************************
            if (blnBigPack || shortLenOfAddtionalBuf + shortLenOfBaseData > 80) {
                //申明是大包，不需要校验：
                arrayPackCRC[0] = (byte) 0xff;
            } else {
                // For a normal packet the first byte is arrayPackCRC's length, 17 for the colour
                // command; 0xFF is written above instead when blnBigPack is set or more than 69
                // additional bytes push the data past 80.
                arrayPackCRC[0] = (byte) (shortLenOfPackCRCBufWithoutAA);
            }

            //构造数据8个字节**************************************************************************
            arrayPackCRC[1] = (byte) 0xbb;
            arrayPackCRC[2] = (byte) 0xbb;
            arrayPackCRC[3] = (byte) 0xcc;
            arrayPackCRC[4] = (byte) 0xcc;
            // 0xF080 splits into 0xF0 and 0x80 at send offsets 21 and 22, where UDPReceive reads a
            // reply's code.
            arrayPackCRC[5] = (byte) (intOP / 256);
            arrayPackCRC[6] = (byte) (intOP % 256);
            // Subnet and device sit at send offsets 23 and 24.
            arrayPackCRC[7] = byteObjSubnetID;
            arrayPackCRC[8] = byteObjDeviceID;

            // The count comes from shortLenOfAddtionalBuf, which must not exceed
            // arrayAddtional.length or the copy throws.
            if ((shortLenOfAddtionalBuf > 0) && arrayAddtional != null) {
                int i;
                for (i = 0; i <= (shortLenOfAddtionalBuf - 1); i++) {
                    arrayPackCRC[i + 9] = arrayAddtional[i];
                }
            }
            //*************************************************************************
            boolean blnNeedToCheckCRC = false;
            if (blnBigPack) {
                blnNeedToCheckCRC = false;
            } else {
                blnNeedToCheckCRC = true;
            }
            if (blnNeedToCheckCRC) {
                // PackCRC is passed the length minus the last two bytes, which this method
                // otherwise leaves unwritten.
                SmartSocketConnection.PackCRC(arrayPackCRC, (short) (arrayPackCRC.length - 2));
            }
            //************************************************************************************

            int i;
            for (i = 0; i <= (arrayPackCRC.length - 1); i++) {
                bytebufSend[i + 16] = arrayPackCRC[i];
            }

            // Returning true here only confirms the local send call completed.
            DatagramPacket oDataPacket = new DatagramPacket(bytebufSend, bytebufSend.length, InetAddress.getByAddress(arraybyteTargetIP),6000);
            SmartSocketConnection.moUDPSocket.send(oDataPacket);
            Log.v("breakPoint","正在发送UDP");
            blnSuccess = true; //发送成功

        }
        catch (Exception ex){
            ex.printStackTrace();;
        }
        return blnSuccess;
    }


    public byte[] UDPReceive(byte byteSubnetID,byte byteDeviceID,int intOP,boolean blnNeedCheckAddressOfFeedback){
        // Waits about 4000 ms in total, each receive blocking at most 1000 ms, for a datagram
        // whose code is intOP + 1 (0xF081 for 0xF080), whose sender bytes match when checking is
        // on, and which ProcessUDPPackets accepts. Non-matching datagrams are skipped; the result
        // is the accepted datagram minus its 16-byte head, or null on timeout, cancellation or a
        // closed socket.
        byte[] arraybyteBufRec; //接收数据的缓存区
        byte[] arraybyteBufTEMP; //中间变量
        byte[] arraybyteBufWithoutAA = null;

        long lngStartTime_of_MS = 0; //开始时间
        long lngCurTime_of_MS = 0; //当前时间
        int intTimes = 0; //接收次数

        DatagramPacket oPacketRec; //接收报

        boolean blnSuccess = false;
        try{
            intTimes = 0;
            Calendar oCal = Calendar.getInstance();
            // Both this value and System.currentTimeMillis below are epoch milliseconds, so
            // subtracting them gives the elapsed wait.
            lngStartTime_of_MS = oCal.getTimeInMillis(); //得到毫秒
            lngCurTime_of_MS = lngStartTime_of_MS;
            while((lngCurTime_of_MS - lngStartTime_of_MS) <= 4000){
                try {
                    //******************************************************************
                    if (My_app.mblnNeedCancelToWaitInUDPSocket){
                        return null;
                    }
                    //******************************************************************
                    if (SmartSocketConnection.IsSocketClose()) {
                        return null;
                    }
                    intTimes++;
                    arraybyteBufTEMP = new byte[2048];
                    oPacketRec = new DatagramPacket(arraybyteBufTEMP, arraybyteBufTEMP.length);
                    SmartSocketConnection.moUDPSocket.setSoTimeout(1000);//每次接收最多阻塞1秒
                    SmartSocketConnection.moUDPSocket.setReceiveBufferSize(2048);
                    // After 1000 ms without data, receive throws SocketTimeoutException; the inner
                    // catch only rechecks the 4000 ms limit.
                    SmartSocketConnection.moUDPSocket.receive(oPacketRec);
                    // The full 2048-byte backing array comes back, so the offsets below read from
                    // it regardless of how many bytes arrived.
                    arraybyteBufRec = oPacketRec.getData();

                    // Rebuilds the code from offsets 21 and 22; for the expected reply byte 0xF0
                    // is -16, -16 * 256 = -4096, & 0xffff gives 0xF000, plus 0x81 gives 0xF081.
                    int intOP_H = arraybyteBufRec[22 - 1] * 256 & 0xffff;
                    int intOP_L = arraybyteBufRec[23 - 1] & 0xff;
                    int intOP_of_reply = intOP_H + intOP_L;
                    if (intOP_of_reply == intOP + 1) {         boolean blnContinute = false;
                        if(blnNeedCheckAddressOfFeedback) {//如果为真则收集：子网id和设备ID。
                            // These two bytes must equal the requested subnet and device; the
                            // non-short-circuit & gives the same result as && for booleans.
                            byte byteSrcSubnetID_of_reply = arraybyteBufRec[17];
                            byte byteSrcDeviceID_of_reply = arraybyteBufRec[18];

                            if ((byteSrcSubnetID_of_reply == byteSubnetID) & (byteSrcDeviceID_of_reply == byteDeviceID)){
                                blnContinute = true;
                            }
                        }else{   //跳过地址确认
                            blnContinute = true;
                        }

                        if (blnContinute){
                            //对收取到的数据包进行初步处理，校验：
                            arraybyteBufWithoutAA = ProcessUDPPackets(arraybyteBufRec);
                            if (arraybyteBufWithoutAA != null){
                                //收到了指定的回馈信息*********************
                                blnSuccess = true; //执行成功
                                break;
                            }

                        }
                    }
                    lngCurTime_of_MS = System.currentTimeMillis(); //累加以毫秒记的时间
                    //当超时后，强行跳出
                    if ((lngCurTime_of_MS - lngStartTime_of_MS) > 4000) {
                        break;
                    }
                }
                catch (Exception ex)
                {
                    // Any exception, including the receive timeout, ends the loop only once more
                    // than 4000 ms have passed.
                    lngCurTime_of_MS = System.currentTimeMillis(); //累加以毫秒记的时间
                    //当超时后，强行跳出
                    if ((lngCurTime_of_MS - lngStartTime_of_MS) > 4000) {
                        break;
                    }
                }
            }

        }catch(Exception ex) {
        }

        if (blnSuccess){
            return arraybyteBufWithoutAA;
        }else {
            return null;
        }
    }

    /**
     * Rejects datagrams under 27 bytes, without 0xAA at offset 14 and 0xAA or 0x55 at offset 15,
     * or, unless offset 16 is 0xFF, failing CheckCRC over all but the last two bytes after the
     * head. Returns the bytes from offset 16 on, or null, also when the shared socket is closed.
     */
    public byte[] ProcessUDPPackets(byte[] arraybyteRec){
        int intLenOfPackets = 0;
        byte[] arraybyteBufWithoutAA = null;
        byte[] arraybyteBufWithoutHead = null;
        boolean blnNeedToCheckCRC;
        boolean blnIsBigPack;
        try {
            if (SmartSocketConnection.IsSocketClose()) {
                return null;
            }
            intLenOfPackets = arraybyteRec.length;//接收到的字节数
            if ((intLenOfPackets <= 0) || (intLenOfPackets < (11 + 4 + 12))) {
                return null;
            }
            //*******************************************************************************************
            //检查包头标志，必须是0xAA 0xAA或0xAA 0x55；& 0xff 取无符号字节值
            if (((arraybyteRec[14] & 0xff) == 0xAA) && (((arraybyteRec[15] & 0xff) == 0xAA) || ((arraybyteRec[15] & 0xff) == 0x55))) {
                //继续
            } else {
                return null;
            }
            // Matches the big-packet marker SendUDPBuffer writes at this offset; those packets
            // bypass the CRC check.
            if ((arraybyteRec[16] & 0xff) == 0xff) {
                blnIsBigPack = true;
            } else {
                blnIsBigPack = false;
            }
            // From UDPReceive's 2048-byte array this yields 2032 bytes, so CheckCRC receives a
            // length of 2030.
            arraybyteBufWithoutHead = new byte[intLenOfPackets - 16];//去掉16个字节的包头
            int intI;
            for (intI = 0; intI <= (arraybyteBufWithoutHead.length - 1); intI++) {
                //这里取arraybyteBufWithoutHead的数据是从arraybyteRec的下标16开始取，
                //之后的字节都按顺序取。
                arraybyteBufWithoutHead[intI] = arraybyteRec[intI + 16];
            }

            //******************************************************************************
            blnNeedToCheckCRC = false;
            if (blnIsBigPack) {
                blnNeedToCheckCRC = false;
            } else {
                blnNeedToCheckCRC = true;
            }
            //*******************************************************************************************
            //如果需要检查则检查CRC.
            if (SmartSocketConnection.IsSocketClose()) {
                return null;
            }
            if (blnNeedToCheckCRC) {
                //校验收取的包:
                if (SmartSocketConnection.CheckCRC(arraybyteBufWithoutHead,
                        (arraybyteBufWithoutHead.length - 2))) {
                } else {
                    //CRC校验没有通过
                    return null;
                }
            } else {
                //不需要校验CRC
            }
            // The caller gets this stripped array directly, starting at the length byte.
            arraybyteBufWithoutAA = arraybyteBufWithoutHead; //获得校验过的包
        }
        catch (Exception ex){
            //出错时不返回数据
            arraybyteBufWithoutAA = null;
        }
        return arraybyteBufWithoutAA;
    }
}
