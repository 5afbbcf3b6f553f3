/*
 * Listens for SNMP traps on port 161 and prints each trap's source address and contents to
 * standard error. main registers this object as the session's listener, then blocks in waitForTrap
 * while handleMsg is called for each trap.
 */
package com.meldaro.uptime.functionaltest;

import com.ireasoning.protocol.Listener;
import com.ireasoning.protocol.Msg;
import com.ireasoning.protocol.snmp.SnmpTrap;
import com.ireasoning.protocol.snmp.SnmpTrapdSession;

public class SnmpTrapTestApp implements Listener {
    public static void main(final String[] args) throws Exception {
        final SnmpTrapTestApp test = new SnmpTrapTestApp();
        final SnmpTrapdSession session = new SnmpTrapdSession(161);
        session.addListener(test);
        session.waitForTrap();
    }

    @Override
    public void handleMsg(final Object source, final Msg msg) {
        final SnmpTrap trap = (SnmpTrap) (Object) msg;
        System.err.println(trap.getIpAddress() + " : " + msg);
    }
}
