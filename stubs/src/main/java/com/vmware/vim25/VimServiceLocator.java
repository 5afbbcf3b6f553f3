package com.vmware.vim25;

import java.net.MalformedURLException;
import java.net.URL;

import com.vmware.vim25.mo.ServiceInstance;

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
	 * here, so the client is made the same way. As yavijava's own ServiceInstance does, the client
	 * writes its requests in the vim25 namespace with the SOAP action of the API version it speaks.
	 */
	public VimPortType getVimPort(URL url) throws MalformedURLException {
		VimPortType port = new VimPortType(url.toString(), true);
		port.getWsc().setVimNameSpace(ServiceInstance.VIM25_NAMESPACE);
		port.getWsc().setSoapActionOnApiVersion("6.0");
		return port;
	}
}
