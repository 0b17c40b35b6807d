/*
 * Sends a single universal-switch command away from the UI thread. The constructor stores the
 * subnet, device, switch number and status, and doInBackground hands them to a new
 * LightSocketConnection.
 */
package com.dorvitro.smarthomeg4.udp_socket;

import android.os.AsyncTask;

public class IRAsyncTask extends AsyncTask<Void, Void, Void> {

    private int deviceId,subnetID,switchNo,status;

    public IRAsyncTask(int subnetID, int deviceId,int switchNo,int status) {
        this.deviceId = deviceId;
        this.subnetID = subnetID;
        this.switchNo = switchNo;
        this.status = status;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected Void doInBackground(Void... message) {


        // Byte casts keep only the low 8 bits, so a device ID of 200 is passed as -56 with the
        // same bit pattern.
        new LightSocketConnection().UniversalSwitchControl((byte)subnetID, (byte) deviceId, switchNo, status, true, false);
        return null;
    }

    @Override
    protected void onPostExecute(Void message) {
        super.onPostExecute(message);
    }


}
