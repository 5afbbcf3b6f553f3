/*
 * Collects nine module on/off switches through setters and packs them into a string of single
 * upper-case letters, one for each module that is switched on. pack joins the letters in a fixed
 * order, C E F Q J R S V T. That is the same order as PackedModuleFlags.ALL_FLAGS, so turning
 * every switch on gives exactly that constant. All fields start false, so a packer whose setters
 * were never called yields the placeholder word.
 */
package com.meldaro.uptime.erdc.weblogic;

/**
 * All this class does is collect the boolean module flags, and collapse them down into a single character string
 */
public class ModuleFlagsPacker {
    private boolean connectionPools;
    private boolean statelessEjbs;
    private boolean statefulEjbs;
    private boolean executeQueue;
    private boolean jvm;
    private boolean runtime;
    private boolean server;
    private boolean servlets;
    private boolean transactions;

    public String pack () {
        String result =  outputOnTrue(connectionPools, "C") +
                outputOnTrue(statelessEjbs, "E") +
                outputOnTrue(statefulEjbs, "F") +
                outputOnTrue(executeQueue, "Q") +
                outputOnTrue(jvm, "J") +
                outputOnTrue(runtime, "R") +
                outputOnTrue(server, "S") +
                outputOnTrue(servlets, "V") +
                outputOnTrue(transactions, "T");
        
        // With no switch on, the joined string is empty and the word nothing is returned instead.
        // It contains only lower-case letters, so PackedModuleFlags reads it as every flag off.
        if(result.equals("")) return "nothing";
        return result;
    }

    /**
     * Returns the letter when the flag is set and an empty string otherwise, so modules that are
     * off add nothing to the packed string.
     */
    private String outputOnTrue(boolean flag, String result) {
        return flag ? result : "";
    }

    public void setConnectionPools(boolean connectionPools) {
        this.connectionPools = connectionPools;
    }

    public void setExecuteQueue(boolean executeQueue) {
        this.executeQueue = executeQueue;
    }

    public void setJvm(boolean jvm) {
        this.jvm = jvm;
    }

    public void setRuntime(boolean runtime) {
        this.runtime = runtime;
    }

    public void setServer(boolean server) {
        this.server = server;
    }

    public void setServlets(boolean servlets) {
        this.servlets = servlets;
    }

    public void setStatefulEjbs(boolean statefulEjbs) {
        this.statefulEjbs = statefulEjbs;
    }

    public void setStatelessEjbs(boolean statelessEjbs) {
        this.statelessEjbs = statelessEjbs;
    }

    public void setTransactions(boolean transactions) {
        this.transactions = transactions;
    }
}
