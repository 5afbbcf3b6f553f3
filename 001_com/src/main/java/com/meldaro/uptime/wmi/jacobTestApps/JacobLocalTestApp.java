/*
 * Standalone program that lists the disk drives of the local machine through the JACOB COM bridge.
 * It joins the thread to the COM multithreaded apartment and connects with a winmgmts moniker to
 * the local CIMV2 namespace. It then runs a Win32_DiskDrive query and prints each result's MOF
 * text from GetObjectText_ to standard error. Only the enumeration is inside try, and the finally
 * block releases COM for the thread.
 */
package com.meldaro.uptime.wmi.jacobTestApps;

import com.jacob.activeX.ActiveXComponent;
import com.jacob.com.ComThread;
import com.jacob.com.Dispatch;
import com.jacob.com.EnumVariant;
import com.jacob.com.Variant;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class JacobLocalTestApp {

    public static void main(final String[] args) {
        ComThread.InitMTA();
        final String localhost = "dev-workstation.example";

        // The result only decides whether a marker line is printed.
        if (isLocalhost(localhost)) {
            System.err.println("LOCALHOST!!!");
        }
        final String connectionString = "winmgmts:\\\\localhost\\root\\CIMV2";
        final ActiveXComponent connection = new ActiveXComponent(connectionString);

        final String query = "Select * from Win32_DiskDrive";
        final EnumVariant enumVariant = query(connection, query);

        try {
            while (enumVariant.hasMoreElements()) {
                final Dispatch item = enumVariant.nextElement().toDispatch();
                System.err.println(Dispatch.call(item, "GetObjectText_"));
            }
        } catch (final Exception e) {
            System.err.println("broke");
        } finally {
            ComThread.Release();
        }
    }

    private static boolean isLocalhost(final String hostString) {
        try {
            final InetAddress hostname = InetAddress.getByName(hostString);
            final InetAddress localhost = InetAddress.getLocalHost();
            // Matches when the name resolves to the machine's own address, or when the input
            // string is literally 127.0.0.1. A name that cannot be resolved prints a stack trace
            // and gives false.
            return hostname.equals(localhost) || hostString.equals("127.0.0.1");
        } catch (final UnknownHostException e) {
            System.err.println("how?!");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * ExecQuery returns the result collection as a Variant, and wrapping its dispatch in
     * EnumVariant lets the caller iterate the result objects.
     */
    private static EnumVariant query(final ActiveXComponent connection, final String query) {
        final Variant vCollection = connection.invoke("ExecQuery", query);
        return new EnumVariant(vCollection.toDispatch());
    }
}
