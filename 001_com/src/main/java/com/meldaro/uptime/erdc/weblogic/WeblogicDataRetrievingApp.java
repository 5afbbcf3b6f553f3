/*
 * Runs a command-line WebLogic statistics collection. It reads a host, a port and a
 * principal/credentials pair from the arguments and checks that the WebLogic jar file exists. It
 * then configures a WebLogicDataCollector with those values and the module flags, and prints every
 * collected RangedObject through RangedDataTextFormatter. Every failure path ends in fail, which
 * prints a message and exits with status 2.
 */
package com.meldaro.uptime.erdc.weblogic;

import com.meldaro.uptime.ranged.RangedObject;
import com.meldaro.uptime.weblogic.collection.WebLogicDataCollector;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class WeblogicDataRetrievingApp {
    public static void main(String[] args) {
        RangedDataTextFormatter formatter = new RangedDataTextFormatter();
        // These are the default flags used when no fourth argument is given; a fourth argument
        // replaces them entirely rather than adding to them.
        PackedModuleFlags flags = new PackedModuleFlags("CEFQJRSVT");
        boolean debug = false;

        // fail exits the JVM, so with fewer than three arguments execution never reaches the
        // argument reads below.
        if (args.length < 3) {
            fail("Usage: retrieveweblogic hostname port principal/credentials");
        }

        if (args.length >= 4) {
            flags = new PackedModuleFlags(args[3]);
        }

        try {
            String hostname = args[0];
            String port = args[1];
            // The third argument is split on every slash. A value with no slash leaves auth with
            // one element, so reading auth[1] throws and the catch below reports the exception
            // message. With two slashes, as in a/b/c, the credentials become b and c is dropped.
            String[] auth = args[2].split("/");
            String principal = auth[0];
            String credentials = auth[1];

            if (!isJarInstalled()) {
                fail("Unable to find weblogic.jar in externaljar directory");
            }

            if (debug) {
                displayJavaSystemInformation();
            }

            WebLogicDataCollector collector = new WebLogicDataCollector();
            collector.setPort(port);
            collector.setHostname(hostname);
            collector.setPrincipal(principal);
            collector.setCredentials(credentials);
            collector.setModuleFlags(flags);

            if (debug) {
                System.out.println("hostname: " + hostname);
                System.out.println("port: " + port);
                System.out.println("principal: " + principal);
                System.out.println("credentials: " + credentials);
                System.out.println("module falgs: " + flags.toString());
            }

            List<RangedObject> tempStats = new ArrayList<RangedObject>();

            Set<RangedObject> collectAllStatistics = collector.collectAllStatistics();
            tempStats.addAll(collectAllStatistics);
            // print adds no separator, so any line breaks between objects come from the
            // formatter's output.
            if (!tempStats.isEmpty()) {
                for (RangedObject object : tempStats) {
                    System.out.print(formatter.formatObject(object));
                }
            }

        } catch (Exception e) {
            // Any exception from the argument parsing, the jar check or the collection becomes its
            // message on standard output and exit status 2.
            fail(e.getMessage());
        }
    }

    private static void displayJavaSystemInformation() {
        System.out.println("ENVIRONMENT VARIABLES");
        System.out.println("---------------------");
        Map<String, String> env = System.getenv();
        for (String key : env.keySet()) {
            System.out.println("env - " + key + " = " + env.get(key));
        }
        System.out.println();
        System.out.println("JAVA PROPERTIES");
        System.out.println("---------------");
        Properties props = System.getProperties();
        for (Object key : props.keySet()) {
            System.out.println("prop - " + key + " = " + props.get(key));
        }
    }

    /**
     * The message goes to standard output, not standard error, just before the process ends with
     * code 2.
     */
    private static void fail(String message) {
        int CRIT_VALUE = 2;
        System.out.println(message);
        System.exit(CRIT_VALUE);
    }

    private static boolean isJarInstalled() {
        return WebLogicDataCollector.getWebLogicJarFile().exists();
    }

}
