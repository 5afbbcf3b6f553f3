/*
 * Wraps a packed flag string and answers each per-module question by checking whether the string
 * contains that module's upper-case letter. Each getter passes its own letter to matchFlag, and
 * these letters are the ones ModuleFlagsPacker emits.
 */
package com.meldaro.uptime.erdc.weblogic;

/**
 * This class basically does the job of unpacking the single character
 * flag string into bits that can be tested 
 */
public class PackedModuleFlags {
    /**
     * Every flag letter in packing order. A string equal to this reads as all modules on.
     */
    public static final String ALL_FLAGS = "CEFQJRSVT";
    
    private String flagString;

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
        // Null, empty or all-blank strings read as no flag set. contains is case-sensitive, so the
        // lower-case word nothing matches none of the letters. The order of the letters in the
        // string does not matter.
        return (flagString != null) && (!flagString.trim().equals("")) && (flagString.contains(flag));
    }

    @Override
    public String toString() {
        return flagString;
    }
    
}
