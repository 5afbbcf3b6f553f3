package com.meldaro.uptime.dataservice.simple;

/**
 * One row of a message reply, for a {@link ListResultSet}: its properties become the columns
 * <code>name</code> (what the message is, e.g. "result") and <code>message</code> (the text).
 */
public class MessageRow {

    private final String name;
    private final String message;

    /**
     * Both values are fixed here; the row has no setters, so a reply's text cannot change after it
     * is built.
     */
    public MessageRow(String name, String message) {
        this.name = name;
        this.message = message;
    }

    public String getName() {
        return name;
    }

    public String getMessage() {
        return message;
    }
}
