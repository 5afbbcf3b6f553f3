package com.meldaro.webappmonitor;

/**
 * The part of a recorded script that belongs to one named transaction, before it is parsed into
 * pages.
 */
public class UserStringTransaction {
    private String name;
    /**
     * The raw script text of this one transaction.
     */
    private String script;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getScript() {
        return script;
    }

    public void setScript(String script) {
        this.script = script;
    }
}
