/*
 * Waits for something to accept TCP connections on localhost at the set port, retrying until a
 * connect succeeds or delayInMillis, 120000 by default, has passed.
 */
package com.meldaro.uptime.installer.portcheck;

import java.io.IOException;
import java.net.Socket;

public class PortCheker {
    private int delayInMillis = 120000;
    private int port;
    
    public boolean isPortInUse() throws IOException {
        long currentTime = System.currentTimeMillis();
        long endTime = currentTime + delayInMillis;
        // Returned as is if the loop never runs, so a delay of zero or less reports true without
        // trying.
        boolean result = true;
        Socket echoSocket = null;
        while (System.currentTimeMillis() < endTime) {
            result = true;
            try {
                echoSocket = new Socket("localhost", port);
            } catch (Exception e) {
                result = false;
            } finally {
                if (echoSocket != null) {
                    echoSocket.close();
                }
            }
            if (result) {
                return true;
            }
        }
        return result;
    }

    public void setDelayInMillis(int delayInMillis) {
        this.delayInMillis = delayInMillis;
    }
    
    public void setPort(int port) {
        this.port = port;
    }
}
