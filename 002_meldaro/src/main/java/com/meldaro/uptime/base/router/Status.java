package com.meldaro.uptime.base.router;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The outcome a controller or the router reports to the page: a value (SUCCESS or ERROR) and a
 * message. asMap gives the model {"status": {"value": ..., "message": ...}}, to which a controller
 * may add its own entries.
 */
public class Status {

    /**
     * Written into the model by its enum name.
     */
    public enum Value {
        SUCCESS, ERROR
    }

    private final Value value;
    private final String message;

    /**
     * Instances come only from success and error, so the value is never null.
     */
    private Status(Value value, String message) {
        this.value = value;
        this.message = message;
    }

    public static Status success(String message) {
        return new Status(Value.SUCCESS, message);
    }

    public static Status error(String message) {
        return new Status(Value.ERROR, message);
    }

    public Value getValue() {
        return value;
    }

    public String getMessage() {
        return message;
    }

    /**
    * @return a new, modifiable model holding only the "status" entry
    */
    public Map<String, Object> asMap() {
        // LinkedHashMap keeps value before message in iteration order.
        Map<String, Object> status = new LinkedHashMap<String, Object>();
        status.put("value", value.toString());
        status.put("message", message);
        // A new map on each call, so a controller's added entries never leak into another model.
        Map<String, Object> model = new LinkedHashMap<String, Object>();
        model.put("status", status);
        return model;
    }
}
