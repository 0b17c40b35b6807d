package com.dorvitro.smarthomeg4.udp_socket;

/**
 * Sends the universal-switch command (op 0xE01C) through the shared socket, using OtherSockets'
 * set-up, SendUDPBuffer and UDPReceive.
 */
public class LightSocketConnection extends OtherSockets {

    /**
     * Payload {switchNo, status}. Returns true once sent, or, when asked to wait, once the
     * addressed device answers with 0xE01D within UDPReceive's 4 s.
     */
    public boolean UniversalSwitchControl(byte subnetID, byte deviceID, int switchNo, int status, boolean blnNeedResend, boolean blnNeedToWaitANS) {
        boolean blnSuccess = false;
        int intOP = 0xE01C;
        try {
            if (SmartSocketConnection.IsSocketClose()) {
                return false;
            }
            byte[] arrayAddtional = new byte[]{(byte) switchNo, (byte) status};
            short shortLenOfAddtionalBuf = (short) arrayAddtional.length;
            if (SendUDPBuffer(arrayAddtional, shortLenOfAddtionalBuf, intOP, subnetID, deviceID, false)) {
                if (blnNeedToWaitANS) {
                    blnSuccess = UDPReceive(subnetID, deviceID, intOP, true) != null;
                } else {
                    blnSuccess = true;
                }
            }
        }
        catch (Exception ex) {
        }
        return blnSuccess;
    }
}
