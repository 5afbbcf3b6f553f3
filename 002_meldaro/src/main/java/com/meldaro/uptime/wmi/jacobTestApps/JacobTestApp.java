/*
 * Connects over WMI to one remote host, queries every Win32_Service instance and prints each one's
 * Name property to standard error. The multithreaded COM apartment opened first is released in the
 * finally block; an exception during enumeration prints only "broke", without its stack trace.
 */
package com.meldaro.uptime.wmi.jacobTestApps;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

public class JacobTestApp {

	public static void main(String[] args) {
		ComThread.InitMTA();
		String exchange01 = "10.1.52.18";
		String host = exchange01;
		ActiveXComponent connection = makeConnection(host);
		String query = "select * from Win32_Service";
		EnumVariant enumVariant = query(connection, query);
		try {
			while ( enumVariant.hasMoreElements() ) {
				Dispatch service = enumVariant.nextElement().toDispatch();
				// Dispatch.call with a property name and no arguments reads that property through
				// IDispatch.
				System.err.println(Dispatch.call(service, "Name"));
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
