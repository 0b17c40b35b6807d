/*
 * Sends a two-byte command (zone, mode) with operation code 0x0104 to one subnet and device over
 * UDP port 6000, then waits for the matching reply. The constructor closes and rebinds the socket
 * shared through SmartSocketConnection.moUDPSocket, so it has to run before any send or receive
 * here. securityArmDisArm frames the request with SendUDPBuffer, then UDPReceive polls that same
 * socket until a datagram with the next operation code from the same subnet and device passes
 * ProcessUDPPackets. Failures along the way are caught and surface as false or null rather than as
 * exceptions.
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
 * Holds no state of its own; every method works on the static socket in SmartSocketConnection.
 */
public class OtherSockets {

    /**
     * Construction has a side effect: it closes whatever shared socket exists and binds a new one,
     * so any receive blocked on the old socket is cut off.
     */
    public OtherSockets() {
        super();//调用继承父类属性和方法
        CreateUDPSocket();
    }

    /**
     * The old socket is closed and dropped first so that binding port 6000 again in this process
     * can succeed; after that the null test below always holds. If bind throws, the exception is
     * only printed and moUDPSocket keeps the new, unbound socket.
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
                // Address reuse only takes effect when set before bind, which is why the socket is
                // created unbound.
                SmartSocketConnection.moUDPSocket.setReuseAddress(true); //必须放在new DataSocket(null)后面
                // Lets send reach a broadcast address.
                SmartSocketConnection.moUDPSocket.setBroadcast(true);
                // Binds all local addresses on port 6000, the same port SendUDPBuffer sends to.
                SmartSocketConnection.moUDPSocket.bind(new InetSocketAddress(6000));
            }
        }
        catch (SocketException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the reply with its 16-byte head removed, or null when the send fails, no matching
     * reply arrives within about 4 s, the wait is cancelled, or anything throws. subnetID and
     * deviceID are narrowed to byte, so only their low 8 bits are sent and compared.
     */
    public byte[] securityArmDisArm(int subnetID,int deviceID, byte zone, byte mode){
        byte[] arraybyteBufWithoutAA = null;
        int intOP = 0x0104;

        try {
            byte[] arrayAddtional = new byte[]{zone, mode};
            short shortLenOfAddtionalBuf = (short) arrayAddtional.length;
            boolean blnBigPack = false;
            // The reply is only awaited after the send reported success; otherwise the result
            // stays null.
            if (SendUDPBuffer(arrayAddtional,shortLenOfAddtionalBuf,intOP,(byte)subnetID,(byte)deviceID,blnBigPack)){
                boolean blnNeedCheckAddressOfFeedback = true;
                arraybyteBufWithoutAA = UDPReceive((byte) subnetID, (byte) deviceID, intOP, blnNeedCheckAddressOfFeedback);
            }
        }
        catch (Exception ex){
        }

        return arraybyteBufWithoutAA;
    }

    /*
       说明：
       在一个指定的子网上，根据子网ID，设备ID,发送UDP广播消息
       参数：
       arrayAddtional：附加数据
       blnBigPack:是否大于80字节的UDP包，如果是，后面就不要校验了。
    */
    public boolean SendUDPBuffer(byte[] arrayAddtional,short shortLenOfAddtionalBuf,int intOP,byte byteObjSubnetID,byte byteObjDeviceID,boolean blnBigPack){
        // Datagram layout built below: bytes 0-3 the local IPv4 address, 4-13 the ASCII tag, 14-15
        // 0xAA 0xAA, then arrayPackCRC from byte 16. arrayPackCRC holds a length byte, 0xBB 0xBB
        // 0xCC 0xCC, the operation code high byte first, target subnet and device, the additional
        // bytes, and two trailing bytes. For the 2-byte command: arrayPackCRC is 11 + 2 = 13 bytes
        // and 29 bytes are sent.
        boolean blnSuccess = false;
        try {
            // A null or shorter-than-four array from GetLocalIP throws below, which the catch
            // turns into false.
            byte[] arraybyteLocalIP =SmartSocketConnection.GetLocalIP();
            Log.v("breakPoint", "SendUDPBuffer 正在获得本地IP地址");
            // Prints the array's identity string, not the address bytes.
            System.out.println("arraybyteLocalIP="+arraybyteLocalIP.toString());
            byte[] arraybyteTargetIP = SmartSocketConnection.GetTargetIP(arraybyteLocalIP);
            Log.v("breakPoint", "SendUDPBuffer 正在获得TargetIP地址");
            Log.i("breakPoint", "TaggetID=="+arraybyteTargetIP.toString());

            //构造UDP包并发送


                short shortLenOfBaseData = 11;
                //下列三个变量表示指定低级包所需的缓存区大小
                short shortLenOfPackCRCBufWithoutAA = (short) (shortLenOfBaseData + shortLenOfAddtionalBuf);
                short shortLenOfPackCRCBufWithAA = (short) (shortLenOfPackCRCBufWithoutAA + 2);
                // The + 2 and 2 * 7 add up to the 16-byte head, so the send buffer is exactly 16 +
                // arrayPackCRC.length, e.g. 16 + 13 = 29.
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
                    // Otherwise the first byte is arrayPackCRC's own length, 13 for two additional
                    // bytes. The 0xFF marker above applies when blnBigPack is set or base plus
                    // additional data exceed 80, i.e. more than 69 additional bytes.
                    arrayPackCRC[0] = (byte) (shortLenOfPackCRCBufWithoutAA);
                }

                //构造数据8个字节**************************************************************************
                arrayPackCRC[1] = (byte) 0xbb;
                arrayPackCRC[2] = (byte) 0xbb;
                arrayPackCRC[3] = (byte) 0xcc;
                arrayPackCRC[4] = (byte) 0xcc;
                // 0x0104 splits into 0x01 and 0x04, which land at send offsets 21 and 22, the
                // offsets UDPReceive reads a reply's code from.
                arrayPackCRC[5] = (byte) (intOP / 256);
                arrayPackCRC[6] = (byte) (intOP % 256);
                // Target subnet and device end up at send offsets 23 and 24.
                arrayPackCRC[7] = byteObjSubnetID;
                arrayPackCRC[8] = byteObjDeviceID;

                // shortLenOfAddtionalBuf, not arrayAddtional.length, sets how many bytes are
                // copied from offset 9, so it must not exceed the array's length.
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
                    // PackCRC gets the count of bytes before the last two, which nothing else in
                    // this method writes.
                    SmartSocketConnection.PackCRC(arrayPackCRC, (short) (arrayPackCRC.length - 2));
                }
                //************************************************************************************

                int i;
                for (i = 0; i <= (arrayPackCRC.length - 1); i++) {
                    bytebufSend[i + 16] = arrayPackCRC[i];
                }

                // Success only means send returned without error, not that any device answered.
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

    /*
    通过UDP的Socket接收信息的基础方法。
    参数：
    blnNeedCheckAddressOfFeedback， 是否需要校验回馈包的地址
    */
    public byte[] UDPReceive(byte byteSubnetID,byte byteDeviceID,int intOP,boolean blnNeedCheckAddressOfFeedback){
        // Polls the shared socket for about 4000 ms from the start, each receive blocking at most
        // 1000 ms, and takes the first datagram whose operation code is intOP + 1 (0x0105 for
        // 0x0104), whose sender bytes match when checking is asked for, and which passes
        // ProcessUDPPackets. Datagrams failing any test are dropped and the wait goes on; the
        // result is the datagram without its 16-byte head, or null on timeout, cancellation or a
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
            // Calendar and System.currentTimeMillis both give epoch milliseconds, so later
            // differences measure the elapsed wait.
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
                // When nothing arrives within 1000 ms, receive throws SocketTimeoutException,
                // which the inner catch handles by rechecking the elapsed time.
                SmartSocketConnection.moUDPSocket.receive(oPacketRec);
                // getData returns the whole 2048-byte array, so the offsets below index into it
                // whatever the received length was.
                arraybyteBufRec = oPacketRec.getData();

                // Rebuilds the reply's code from offsets 21 and 22; & 0xffff clears the sign bits
                // of the signed high byte, e.g. byte 0xF0 is -16, -16 * 256 = -4096, and -4096 &
                // 0xffff = 0xF000.
                int intOP_H = arraybyteBufRec[22 - 1] * 256 & 0xffff;
                int intOP_L = arraybyteBufRec[23 - 1] & 0xff;
                int intOP_of_reply = intOP_H + intOP_L;
                if (intOP_of_reply == intOP + 1) {         boolean blnContinute = false;
                    if(blnNeedCheckAddressOfFeedback) {//如果为真则收集：子网id和设备ID。
                        // Offsets 17 and 18 are compared with the requested subnet and device; the
                        // single & evaluates both sides and gives the same result as && here.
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
                // Timeouts and any other error land here and only end the loop once 4000 ms have
                // passed.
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
     * Accepts a received datagram only with at least 27 bytes, 0xAA at offset 14 and 0xAA or 0x55
     * at offset 15, and, unless offset 16 is 0xFF, a passing CheckCRC over all but the last two
     * bytes after the head. It returns null at once while the shared socket is closed.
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
            // 0xFF here is the big-packet marker SendUDPBuffer writes at the same offset; such
            // packets skip the CRC check.
            if ((arraybyteRec[16] & 0xff) == 0xff) {
                blnIsBigPack = true;
            } else {
                blnIsBigPack = false;
            }
            // For the 2048-byte array UDPReceive passes, this gives 2032 bytes, and CheckCRC is
            // then given a length of 2030.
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
            // The stripped array itself is returned, so the caller owns it and sees it starting at
            // the length byte.
            arraybyteBufWithoutAA = arraybyteBufWithoutHead; //获得校验过的包
        }
        catch (Exception ex){
            //出错时不返回数据
            arraybyteBufWithoutAA = null;
        }
        return arraybyteBufWithoutAA;
    }
}
