/*
 * A SocketCommunicator whose sendString does nothing, so tests can run actions without opening a
 * network connection.
 */
package com.meldaro.uptime.plugins;

public class FakeSocketCommunicator extends SocketCommunicator {

    @Override
    public void sendString(String sendString) {
    }
    
}
