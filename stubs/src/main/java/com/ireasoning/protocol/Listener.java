/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol;

/**
 * Receives the messages of an asynchronous request or of a trap receiver.
 */
public interface Listener {
    void handleMsg(Object session, Msg msg);
}
