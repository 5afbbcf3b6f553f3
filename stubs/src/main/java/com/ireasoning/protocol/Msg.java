/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol;

/**
 * A message handed to a {@link Listener}: a PDU, a trap or an error.
 */
public abstract class Msg {

    /**
     * The message type: the PDU type for PDUs, {@link ErrorMsg#TYPE} for errors.
     */
    public abstract int getType();
}
