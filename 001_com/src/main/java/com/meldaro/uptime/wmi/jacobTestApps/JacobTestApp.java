/*
 * Standalone program that prints the name of every service on a remote host. It opens a
 * credentialed WMI connection through SWbemLocator and queries all Win32_Service rows. For each
 * row it reads the Name property with Dispatch.call. COM is initialized for the main thread before
 * connecting and released in finally.
 */
package com.meldaro.uptime.wmi.jacobTestApps;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

public class JacobTestApp {

    public static void main(final String[] args) {
        ComThread.InitMTA();
        final String exchange01 = "10.1.52.18";
        final String host = exchange01;
        final ActiveXComponent connection = makeConnection(host);

        final String query = "select * from Win32_Service";
        final EnumVariant enumVariant = query(connection, query);

        try {
            while (enumVariant.hasMoreElements()) {
                final Dispatch item = enumVariant.nextElement().toDispatch();
                // Dispatch.call with a property name returns that property's value, which is
                // printed directly.
                System.err.println(Dispatch.call(item, "Name"));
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

    private static ActiveXComponent makeConnection(final String host) {
        final String username = "administrator";
        final String password = "PASSWORD";
        final ActiveXComponent locator = new ActiveXComponent("WbemScripting.SWbemLocator");
        final Dispatch connectionDispatch =
                locator.invoke("ConnectServer", new Variant(host), new Variant("root\\cimv2"), new Variant(username), new Variant(password)).toDispatch();
        return new ActiveXComponent(connectionDispatch);
    }
}
