package com.vmware.vim25;

import java.net.MalformedURLException;
import java.net.URL;

/*
 * Stand-in for the VI SDK web service locator (com.vmware.vim25.VimServiceLocator), which the
 * served vim25 package (yavijava) does not hold. vCenter/ESX is a server this machine does not
 * have; this plain stand-in hands the URL on to yavijava's VimPortType client. Only the members
 * the communicators call are here.
 */
public class VimServiceLocator {

	/**
	 * yavijava's client keeps the session cookie on every call, so there is nothing to switch.
	 */
	public void setMaintainSession(boolean maintainSession) {
	}

	/**
	 * The callers install a socket factory that trusts the server's certificate before they get
	 * here, so the client is made the same way.
	 */
	public VimPortType getVimPort(URL url) throws MalformedURLException {
		return new VimPortType(url.toString(), true);
	}
}
