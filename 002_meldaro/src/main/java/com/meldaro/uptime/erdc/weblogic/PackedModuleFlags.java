/*
 * Holds a string of single-letter module codes, and each accessor answers whether one module type
 * is switched on. The test is a case-sensitive substring match, so letter order and repeats do not
 * matter.
 */
package com.meldaro.uptime.erdc.weblogic;

public class PackedModuleFlags {

    /**
     * Lists every letter an accessor checks, so passing this string turns every accessor true.
     */
    public static final String ALL_FLAGS = "CEFQJRSVT";

    // flags:  C|E|F|Q|J|R|S|V|T -- pack them into one
    private final String flagString;

    public PackedModuleFlags(String flagString) {
        this.flagString = flagString;
    }

    public boolean isConnectionPools() {
        return matchFlag("C");
    }

    public boolean isStatelessEjbs() {
        return matchFlag("E");
    }

    public boolean isStatefulEjbs() {
        return matchFlag("F");
    }

    public boolean isExecuteQueue() {
        return matchFlag("Q");
    }

    public boolean isJvm() {
        return matchFlag("J");
    }

    public boolean isRuntime() {
        return matchFlag("R");
    }

    public boolean isServer() {
        return matchFlag("S");
    }

    public boolean isServlets() {
        return matchFlag("V");
    }

    public boolean isTransactions() {
        return matchFlag("T");
    }

    private boolean matchFlag(String flag) {
        // A null or blank string means no modules, so every accessor returns false; the null check
        // comes first so trim is never called on null.
        return flagString != null && !flagString.trim().equals("") && this.flagString.contains(flag);
    }

    @Override
    public String toString() {
        return flagString;
    }
}
