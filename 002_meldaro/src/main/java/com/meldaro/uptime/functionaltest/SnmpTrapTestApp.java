package com.meldaro.uptime.functionaltest;

import com.ireasoning.protocol.Listener;
import com.ireasoning.protocol.Msg;
import com.ireasoning.protocol.snmp.SnmpTrap;
import com.ireasoning.protocol.snmp.SnmpTrapdSession;

/** A minimal trap listener that prints each trap it receives.
 * 
 */
public class SnmpTrapTestApp implements Listener {
	public static void main(String[] args) throws Exception {
		SnmpTrapTestApp test = new SnmpTrapTestApp();
		// Listens on port 162. Binding it usually needs elevated privileges.
		SnmpTrapdSession session = new SnmpTrapdSession(162);
		session.addListener(test);

		// Blocks, handing each trap to handleMsg.
		session.waitForTrap();
	}
	
	public void handleMsg(Object source, Msg msg) {
		// Assumes every message from the trap session is an SnmpTrap; anything else throws
		// ClassCastException.
		SnmpTrap trap = (SnmpTrap) msg;
		System.err.println(trap.getIpAddress() + " : " + msg);
	}

}
