/*
 * Checked exception for failing to reach an SNMP agent; the no-argument and wrapping constructors
 * use fixed messages, and the wrapping one keeps the cause.
 */
package com.meldaro.uptime.erdc.communication.snmp;

public class SnmpConnectionException extends Exception
{
    public SnmpConnectionException(){
        super("Unable to connect to SNMP agent.");
    }
    
    public SnmpConnectionException(String message){
        super(message);
    }
    
    public SnmpConnectionException(Exception e)
    {
        super("Unable to connect to the SNMP agent.", e);
    }
}
