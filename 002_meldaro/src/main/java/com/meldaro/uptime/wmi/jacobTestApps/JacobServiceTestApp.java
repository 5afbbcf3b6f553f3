/*
 * Connects over WMI to one remote host, looks up a Win32_Service by name and calls its
 * StartService method, printing the returned exit code to standard error. Only the first matching
 * instance is used; if the query finds none, nothing is started or printed. The COM apartment
 * opened at the start is released in the finally block.
 */
package com.meldaro.uptime.wmi.jacobTestApps;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

public class JacobServiceTestApp {

	public static void main(String[] args) {
		ComThread.InitMTA();
		String exchange01 = "10.1.52.18";
		String host = exchange01;
		ActiveXComponent connection = makeConnection(host);
		
		String serviceName = "SCardSvr";
		// The service name is placed between double quotes inside the WQL where clause.
		String query = "select * from Win32_Service where Name = \"" + serviceName + "\"";
		EnumVariant enumVariant = query(connection, query);
		try {
			if ( enumVariant.hasMoreElements() ) {
				Dispatch wmiService = enumVariant.nextElement().toDispatch();
				int maxWaitTime = 1;
				// The value 1 sits in the dispatch-flags position, which in COM means
				// DISPATCH_METHOD; the empty array gives StartService no arguments, and the
				// one-element int array receives the index of any rejected argument.
				Variant exitCode = Dispatch.invoke(wmiService, "StartService", maxWaitTime, new Object[] {}, new int[1]);
				System.err.println("exitCode = "+exitCode.toString());
			}
		} catch (Exception e) {
			System.err.println("broke");
		} finally {
			ComThread.Release();
		}
	}

	private static EnumVariant query(ActiveXComponent connection, String query) {
		Variant vCollection = connection.invoke("ExecQuery", query);
		return new EnumVariant(vCollection.toDispatch());
	}

	private static ActiveXComponent makeConnection(String host) {
		ActiveXComponent locator = new ActiveXComponent("WbemScripting.SWbemLocator");
		Dispatch connectionDispatch = locator.invoke("ConnectServer", new Variant[] {new Variant(host), new Variant("root\\cimv2"), new Variant("administrator"), new Variant("PASSWORD")}).toDispatch();
		return new ActiveXComponent(connectionDispatch);
	}

}
