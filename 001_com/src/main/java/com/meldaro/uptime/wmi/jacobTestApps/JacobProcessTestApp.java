/*
 * Standalone program that asks a remote host for the owner of each running process. makeConnection
 * logs on through SWbemLocator.ConnectServer, and query runs Win32_Process. For each process,
 * ExecMethod_ invokes GetOwner and the returned object is printed as MOF text. Timestamps printed
 * before and after the loop show how long the enumeration took, and COM is released in finally.
 */
package com.meldaro.uptime.wmi.jacobTestApps;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import java.util.Date;

public class JacobProcessTestApp {

    public static void main(final String[] args) {
        ComThread.InitMTA();
        final String host = "qa-server.example";
        final ActiveXComponent connection = makeConnection(host);

        final String query = "Select * from Win32_Process";
        final EnumVariant enumVariant = query(connection, query);

        try {
            System.err.println(new Date());
            while (enumVariant.hasMoreElements()) {
                final Dispatch item = enumVariant.nextElement().toDispatch();

                // ExecMethod_ returns the method's output parameters as an object, so that
                // object's text is printed rather than the process itself.
                final Dispatch wbemObject = Dispatch.call(item, "ExecMethod_", "GetOwner").toDispatch();
                System.err.println(Dispatch.call(wbemObject, "GetObjectText_"));
            }
            System.err.println(new Date());
        } catch (final Exception e) {
            e.printStackTrace();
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
     * ConnectServer takes the host, namespace, user and password in that order. Wrapping the
     * returned dispatch in an ActiveXComponent lets callers invoke ExecQuery on it.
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
