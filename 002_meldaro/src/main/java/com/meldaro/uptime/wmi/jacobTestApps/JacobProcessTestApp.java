/*
 * Connects over WMI to one remote host, queries every Win32_Process instance, and for each runs
 * the GetOwner method, printing the result object's text to standard error between two timestamps.
 * A multithreaded COM apartment is opened first and released in the finally block, so release
 * happens when enumeration throws; exceptions while connecting or querying happen before the try
 * and skip it.
 */
package com.meldaro.uptime.wmi.jacobTestApps;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import java.util.Date;

public class JacobProcessTestApp {
	public static void main(String[] args) {
		ComThread.InitMTA();
		String host = "qa-server.example";
		ActiveXComponent connection = makeConnection(host);
		String query = "Select * from Win32_Process";
		EnumVariant enumVariant = query(connection, query);
		try {
			System.err.println(new Date());
			while ( enumVariant.hasMoreElements() ) {
				Dispatch item = enumVariant.nextElement().toDispatch();
				// ExecMethod_ invokes a WMI method on the process instance; GetOwner's output
				// parameters come back as a new object whose text is printed next.
				Dispatch wbemObject = Dispatch.call(item, "ExecMethod_", new Object[] {"GetOwner"} ).toDispatch();
				System.err.println(Dispatch.call(wbemObject, "GetObjectText_"));
			}
			
			System.err.println(new Date());
		} catch (Exception e) {
			e.printStackTrace();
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
		// Connects to the root\cimv2 namespace with the given user and password; the returned
		// dispatch is wrapped so that ExecQuery can be invoked on it.
		Dispatch connectionDispatch = locator.invoke("ConnectServer", new Variant[] {new Variant(host), new Variant("root\\cimv2"), new Variant("administrator"), new Variant("PASSWORD")}).toDispatch();
		return new ActiveXComponent(connectionDispatch);
	}
}
