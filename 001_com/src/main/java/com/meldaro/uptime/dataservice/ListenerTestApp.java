/*
 * Starts a ProtocolListener on port 9995 with a NaiveAdvisor, for running the listener by hand.
 */
package com.meldaro.uptime.dataservice;

import com.meldaro.uptime.base.ipsecurity.NaiveAdvisor;

public class ListenerTestApp {

    public static void main(String[] args) throws Exception {
        ProtocolListener listener = new ProtocolListener(new NaiveAdvisor(), 9995);
        listener.start();
    }

}
