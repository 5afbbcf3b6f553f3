/*
 * Holds what every command shares: the user name, the Answerer used for replies, and the request
 * Parameters, which subclasses read through the protected params field.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.util.Parameters;

public abstract class BaseCommand implements UptimeCommand {

    private String user = null;
    private Answerer communicator;
    protected Parameters params;

    public BaseCommand() {
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getUser() {
        return user;
    }

    /**
     * The password is accepted and discarded; nothing is stored.
     */
    public void setPassword(String value) {
    }

    public void setCommunicator(Answerer communicator) {
        this.communicator = communicator;
    }

    protected Answerer getCommunicator() {
        return this.communicator;
    }

    /**
     * Stores the reference as given, so changes made later to that Parameters object are seen by
     * execute.
     */
    public void setParameters(Parameters params) {
        this.params = params;
    }

    public Parameters getParameters() {
        return this.params;
    }
}
