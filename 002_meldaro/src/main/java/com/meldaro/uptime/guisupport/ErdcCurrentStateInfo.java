package com.meldaro.uptime.guisupport;

/**
 * The current state of one monitor (ERDC instance): the entity it runs on, its status mnemonic
 * (an ErdcTransientState name such as "OK" or "CRIT") and whether the status is acknowledged.
 */
public class ErdcCurrentStateInfo {
    /**
     * The ids are boxed and null when unset.
     */
    public Long erdcId;
    public Long entityId;
    public String state;
    /**
     * Primitive, so false when never set.
     */
    public boolean acknowledged;
}
