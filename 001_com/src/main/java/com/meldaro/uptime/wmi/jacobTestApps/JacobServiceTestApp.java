/*
 * Standalone program that starts one named Windows service on a remote host through WMI. It joins
 * the thread to the COM apartment, connects with SWbemLocator credentials and selects the
 * Win32_Service rows whose Name matches. It then calls StartService on the first row only, prints
 * the returned value, and releases COM in finally.
 */
package com.meldaro.uptime.wmi.jacobTestApps;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

public class JacobServiceTestApp {

    public static void main(final String[] args) {
        ComThread.InitMTA();
        final String exchange01 = "10.1.52.18";
        final String host = exchange01;
        final ActiveXComponent connection = makeConnection(host);

        final String serviceName = "SCardSvr";
        // The service name is embedded in double quotes inside the WQL filter.
        final String query = "select * from Win32_Service where Name = \"" + serviceName + "\"";
        final EnumVariant enumVariant = query(connection, query);

        try {
            // Because this is an if and not a loop, at most one matching service is started, and
            // with no match nothing happens.
            if (enumVariant.hasMoreElements()) {
                final Dispatch item = enumVariant.nextElement().toDispatch();
                // StartService takes no arguments, so an empty argument array is passed along with
                // the Method flag.
                final Variant exitCode = Dispatch.invoke(item, "StartService", Dispatch.Method, new Object[0], new int[1]);
                System.err.println("exitCode = " + exitCode.toString());
            }
        } catch (final Exception e) {
            System.err.println("broke");
        } finally {
            ComThread.Release();
        }
    }

    private static EnumVariant query(final ActiveXComponent connection, final String query) {
        final Variant vCollection = connection.invoke("ExecQuery", query);
        return new EnumVariant(vCollection.toDispatch());
    }

    /**
     * Opens the remote root\cimv2 namespace with a user name and password through ConnectServer
     * and wraps the result so ExecQuery can be invoked on it.
     */
    private static ActiveXComponent makeConnection(final String host) {
        final String username = "administrator";
        final String password = "PASSWORD";
        final ActiveXComponent locator = new ActiveXComponent("WbemScripting.SWbemLocator");
        final Dispatch connectionDispatch =
                locator.invoke("ConnectServer", new Variant(host), new Variant("root\\cimv2"), new Variant(username), new Variant(password)).toDispatch();
        return new ActiveXComponent(connectionDispatch);
    }
}
