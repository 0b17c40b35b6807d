package com.dorvitro.smarthomeg4.udp_socket;

import android.util.Log;

import com.dorvitro.smarthomeg4.My_app;
import com.dorvitro.smarthomeg4.business.FanInZone;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketException;
import java.util.Calendar;

/**
 * Sends a fan-control command as a single UDP datagram and optionally waits for the device's
 * reply. It shares the static socket held in SmartSocketConnection.
 */
public class FanUDPSocket {

// --------------------------------------------------------------------------------------------------------------
//                                           Constructor of the class
// --------------------------------------------------------------------------------------------------------------	
	public FanUDPSocket() {	
		CreateUDPSocket();	
	}
	
// --------------------------------------------------------------------------------------------------------------
//                                      create or reset the UDP socket
// --------------------------------------------------------------------------------------------------------------
	public void CreateUDPSocket()
	{	
		// Any existing shared socket is closed and replaced, so every caller of
		// SmartSocketConnection then uses the new one. On SocketException the field may be left
		// null.
		try 
    	{   		
    		if(SmartSocketConnection.moUDPSocket!=null)
    		{
    			if (SmartSocketConnection.moUDPSocket.isClosed()==false) 
            	 	SmartSocketConnection.moUDPSocket.close();
    			SmartSocketConnection.moUDPSocket = null;
    		}
    		if(SmartSocketConnection.moUDPSocket==null)
    		{
    			// Created unbound so that setReuseAddress takes effect before bind. Both options
    			// must be set before the bind call.
    			SmartSocketConnection.moUDPSocket = new DatagramSocket(null);
        		SmartSocketConnection.moUDPSocket.setReuseAddress(true);
        		SmartSocketConnection.moUDPSocket.setBroadcast(true);
        		SmartSocketConnection.moUDPSocket.bind(new InetSocketAddress(6000));
    		}
		}
    	catch (SocketException e) 
		{
			e.printStackTrace();
		}
	}





    public void changFanStatus(FanInZone fanInZone, int gear){
        // Integer.valueOf throws on a non-numeric ID, and that exception is not caught here. The
        // byte cast keeps only the low 8 bits, so 255 is sent as the same bits as -1.
        int intTemp = Integer.valueOf(fanInZone.getSubnetID());
        byte byteSubnetID = (byte)intTemp;

        Log.i("btn", "byteSubnetID = " +byteSubnetID);
        byte byteDeviceID = (byte) Integer.valueOf(fanInZone.getDeviceID()).intValue();

        // Sends without resending and without waiting for a reply, and the result is ignored.
        changeFanStatus(byteSubnetID, byteDeviceID, gear, fanInZone.getChannelNO(), false, false);
    }




    public boolean changeFanStatus(
            byte byteSubnetID,
            byte byteDeviceID,
            int gear,
            int chanel,
            boolean blnNeedResend,
            boolean blnNeedToWaitANS) {

        boolean blnSuccess = false;

        // The device answers with op + 1, so the reply to 49 is 50.
        int intOP = 49;// op


        try
        {
            // prepare the buffer of additional data
            byte[] arrayAddtional = new byte[] { (byte)chanel, (byte)gear, 0, 0 };
            short shortLenOfAddtionalBuf = (short) arrayAddtional.length;
            blnSuccess = false;

            // to fore to quit ASAP when the socket is closed
            if (SmartSocketConnection.IsSocketClose()) {
                // Any exception below is swallowed and the method returns false.
                blnSuccess = false;
            } else {
                boolean blnSentSocketSuccess = SendUDPBuffer(arrayAddtional, shortLenOfAddtionalBuf, intOP, byteSubnetID, byteDeviceID, false);
                if (blnSentSocketSuccess) {
                    if (blnNeedToWaitANS) {
                        // Success requires a reply from the same subnet and device within
                        // UDPReceive's 4 s window.
                        byte[] arrayRecBuf = UDPReceive(byteSubnetID, byteDeviceID, intOP, true);
                        if (arrayRecBuf == null) {
                            blnSuccess = false;
                        } else {
                            blnSuccess = true;
                        }
                    } else {
                        blnSuccess = true;
                    }
                }
            }
        } catch (Exception e) {
        }
        return blnSuccess;
    }


	
// --------------------------------------------------------------------------------------------------------------
//                                               Send One UDP Package
// --------------------------------------------------------------------------------------------------------------
	public boolean SendUDPBuffer(byte[] arrayAddtional, short shortLenOfAddtionalBuf,int intOP,byte byteObjSubnetID,byte byteObjDeviceID,boolean blnBigPack)
	{	
		boolean blnSuccess = false;
		
		try 
		{  				
			short shortI;
			
			// 本地IP地址
			byte[] arraybyteLocalIP =SmartSocketConnection.GetLocalIP();
			Log.v("breakPoint", "SendUDPBuffer 正在获得本地IP地址");
			System.out.println("arraybyteLocalIP="+arraybyteLocalIP.toString());

	         // Server Address
			byte[] arraybyteTargetIP = SmartSocketConnection.GetTargetIP(arraybyteLocalIP);
			Log.v("breakPoint", "SendUDPBuffer 正在获得TargetIP地址");
			Log.i("breakPoint","TaggetID=="+arraybyteTargetIP.toString());
			
			// Caculate the data buffer length excluding the additional data and the leading AA AA
			short shortLenOfBaseData = 11; //length[1] + BB BB CC CC[4] + OP[2] + SubnetID[1] + DeviceID[1] + CRC[2]
	        // For the 4-byte fan payload this is 11 + 4 = 15. With AA AA it is 17, and the sent
	        // buffer is 17 + 14 = 31 bytes.
	        short shortLenOfPackCRCBufWithoutAA = (short) (shortLenOfBaseData + shortLenOfAddtionalBuf);
			
	        // Caculate the data buffer length including the leading AA AA
	        short shortLenOfPackCRCBufWithAA = (short) (shortLenOfPackCRCBufWithoutAA + 2);

	        // buffer length for providing as the input of datapacket to be send out
	        short shortLenOfSend =  (short) (shortLenOfPackCRCBufWithAA + 14);//sendbuf=[Local IP 4] + ["SMARTCLOUD" 10] + [szPackCRCBufWithAA]
	       	        
	        // allocate the data buffer with specified length
	    
	        byte[] bytebufSend= new byte[shortLenOfSend];
	        byte[] arrayPackCRC = new byte[shortLenOfPackCRCBufWithoutAA];
	    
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
	        bytebufSend[14] = (byte)0xAA;
	        bytebufSend[15] = (byte)0xAA;
	        
	        if ((blnBigPack)||((shortLenOfAddtionalBuf + shortLenOfBaseData) > 80 ))
	            arrayPackCRC[0] = (byte)0xFF;
	        else
	            arrayPackCRC[0] = ((byte)shortLenOfPackCRCBufWithoutAA);
	        
	        arrayPackCRC[1] = (byte)0xBB;
	        arrayPackCRC[2] = (byte)0xBB;
	        arrayPackCRC[3] = (byte)0xCC;
	        arrayPackCRC[4] = (byte)0xCC;
	        // The op goes high byte first. For 49 that gives 0x00, 0x31.
	        arrayPackCRC[5] = (byte)(intOP / 256); // op
	        arrayPackCRC[6] = (byte)(intOP % 256); // op
	        arrayPackCRC[7] = byteObjSubnetID;
	        arrayPackCRC[8] = byteObjDeviceID;
	          

	        // if the additional array is not null, then merge it to the buffer which will be send through the socket
	        if (shortLenOfAddtionalBuf> 0)
	        {
	            if (arrayAddtional != null) {
	                // The payload starts at offset 9, right after the device ID. If arrayAddtional
	                // is shorter than the stated length, the exception makes the send return
	                // false.
	                for (shortI = 0; shortI <= shortLenOfAddtionalBuf - 1; shortI++) {
	                	arrayPackCRC[shortI + 9] = arrayAddtional[shortI]; 
	                }
	            }
	        }
	        
	        // The length passed to PackCRC excludes the last two bytes, which the base-length
	        // comment reserves for the CRC. Big packs are sent without it.
	        if (blnBigPack==false)
	            SmartSocketConnection.PackCRC(arrayPackCRC, (short)(arrayPackCRC.length-2));
	        
	        // The packet starts at offset 16, after the 4-byte IP, the 10 bytes of "SMARTCLOUD"
	        // and AA AA.
	        for (shortI = 0; shortI <= arrayPackCRC.length - 1; shortI++) {
	        	bytebufSend[shortI+16] = arrayPackCRC[shortI];
	        }
	       
	        // Guide the information about the target IP address and port number to the datapacket
	        DatagramPacket oDataPacket= new DatagramPacket(bytebufSend, shortLenOfSend, InetAddress.getByAddress(arraybyteTargetIP),6000);             

	    	// send package
	        SmartSocketConnection.moUDPSocket.send(oDataPacket); 
	        Log.v("breakPoint", "正在发送UDP");

	        blnSuccess = true;        
	    }
	    catch (Exception ex) 
	    {
	    	ex.printStackTrace();
	    }       
	    return blnSuccess;
	}
	
// --------------------------------------------------------------------------------------------------------------
//                              					UDP Receive One Response Package
// --------------------------------------------------------------------------------------------------------------
	public byte[] UDPReceive(
	        byte byteSubnetID,														// need to be send to the ctrl device
	        byte byteDeviceID,		
	        int intOP,	
	        boolean blnNeedCheckAddressOfFeedback)
	{	
		boolean blnSuccess = false;
		byte[] arraybyteBufWithoutAA = null; 
		
		try
		{
		    int intTimes = 0;

		    // Calendar and System.currentTimeMillis both give epoch milliseconds, so the
		    // differences below can be compared.
		    Calendar oCal = Calendar.getInstance();
	        long lngStartTime_of_MS = oCal.getTimeInMillis(); 
			long lngCurTime_of_MS = lngStartTime_of_MS;

			// wait up to 4s for the response
			while (lngCurTime_of_MS-lngStartTime_of_MS<=4000)
		    {
		        try
		        {
		            // These checks run before each receive. With a 1 s receive timeout, a cancel
		            // or a closed socket is noticed within about a second.
		            if (My_app.mblnNeedCancelToWaitInUDPSocket) 
		                return null;
		            
		        	 if (SmartSocketConnection.IsSocketClose())
		                return null;
		        	
		            intTimes += 1;
		            byte[] arraybyteBufTEMP = new byte[2048];	           
		            DatagramPacket oPacketRec = new DatagramPacket(arraybyteBufTEMP, arraybyteBufTEMP.length);  	                     
		            
		            // A receive timeout throws, the inner catch handles it, and the loop keeps
		            // going until the 4 s window ends.
		            SmartSocketConnection.moUDPSocket.setSoTimeout(1000);
		            SmartSocketConnection.moUDPSocket.setReceiveBufferSize(2048);
		            
		        	SmartSocketConnection.moUDPSocket.receive(oPacketRec);  
		        	
		        	byte[] arraybyteBufRec = oPacketRec.getData();

		        	// get the control word of the UDP package
		            int intOP_of_reply = ((arraybyteBufRec[21]&0xFF) * 256 & 0xFFFF) + (arraybyteBufRec[22]&0xFF); 
		            
		            // if the op word is equal to the provided value
		            if (intOP_of_reply == (intOP+1))
		            {
		                boolean blnContinute = true;
		                
		                // if need to check the source address
		                if (blnNeedCheckAddressOfFeedback)
		                {
		                    // get the source address from where the UDP arraybyteSend the response package
		                    byte byteSrcSubnetID_of_reply = arraybyteBufRec[17];
		                    byte byteSrcDeviceID_of_reply = arraybyteBufRec[18];
		                    // if the source address is equal to the address to the one orignal sending
		                    blnContinute = (byteSrcDeviceID_of_reply == byteDeviceID) & (byteSrcSubnetID_of_reply == byteSubnetID);
		                }
		                
		                if (blnContinute)
		                {
		                    // Packets with the wrong op or source, or that fail processing, are
		                    // dropped and the wait continues.
		                    arraybyteBufWithoutAA = ProcessUDPPackets(arraybyteBufRec);
		                    if (arraybyteBufWithoutAA != null)
		                    {
		                       blnSuccess = true;
		                        break;
		                    }
		                }
		            }
		            lngCurTime_of_MS = System.currentTimeMillis();
		            if (lngCurTime_of_MS-lngStartTime_of_MS>4000)
		                break;
		        }
		        catch (Exception ex)
		        {
		            lngCurTime_of_MS = System.currentTimeMillis();
		            if (lngCurTime_of_MS-lngStartTime_of_MS>4000)
		                break;
		        }
		    }
		}
		catch (Exception e)
		{}
		return (blnSuccess) ? (arraybyteBufWithoutAA) : (null);
	}
	
	
	
	/// <summary>
    /// Process the UDP receive packets
    /// </summary>
    /// <param name="arraybyteRec">Orignal Feedback by the socket</param>
    /// <returns>data package without the first 16 bytes (local IP, "SMARTCLOUD" and the AAAA or AA55 headword)</returns>
    public byte[] ProcessUDPPackets(byte[] arraybyteRec)
    {
        byte[] arraybyteBufWithoutHead = null;
        try
        {
        	// If user already cancel the socket
        	if (SmartSocketConnection.IsSocketClose())
            	return null;
        	
            // The length is that of the array, not necessarily that of the received datagram.
            int intLenOfPackets = arraybyteRec.length;
            
            if (intLenOfPackets <= 0 || intLenOfPackets < 27)                  					// package shorter than 27 bytes
                return null;

            // check header of the package
            if ((((arraybyteRec[14]&0xFF) != 0xAA) //170 
                || (((arraybyteRec[15]&0xFF) != 0xAA) && ((arraybyteRec[15]&0xFF) != 0x55)))) //85
            {
                return null;
            }

            // A length byte of 0xFF marks a big pack, and big packs skip the CRC check.
            boolean blnIsBigPack = ((arraybyteRec[16]&0xFF) == 0xFF)?true:false;	
            
            // The copy starts at the length byte, so index 0 of the result is the packet length.
            arraybyteBufWithoutHead = new byte[intLenOfPackets - 16];				// remove the first 16 bytes (local IP 4bytes + "SMARTCLOUD" 10bytes + AA + AA)

            for (int intI = 0; intI < arraybyteBufWithoutHead.length; intI++)
            {
            	arraybyteBufWithoutHead[intI] = arraybyteRec[intI + 16];
            }

            boolean blnNeedToCheckCRC;
            if (blnIsBigPack)
                blnNeedToCheckCRC = false;
            else
            	blnNeedToCheckCRC = true;

            if (SmartSocketConnection.IsSocketClose())
                return null;
            if (blnNeedToCheckCRC)
            {
            	// The CRC covers every byte except the last two. A mismatch returns null.
            	if(!SmartSocketConnection.CheckCRC(arraybyteBufWithoutHead, arraybyteBufWithoutHead.length - 2))
            	{
            		arraybyteBufWithoutHead = null;
            	}
            }
        }
        catch (Exception ex)
        {
        }
        return arraybyteBufWithoutHead;
    }
}
