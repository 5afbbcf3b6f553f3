/*
 * Classifies one SNMP response message as success or error at construction, and exposes the
 * outcome through isError and getErrorMessage. The checks run in a fixed order, and the first one
 * that matches records its message and stops. So a PDU error status outranks an authentication
 * failure, which outranks empty bindings, which outrank a first binding outside the requested OID.
 * Messages about an OID that is not provided name the MIB node when the cache knows it.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.ireasoning.protocol.ErrorMsg;
import com.ireasoning.protocol.Msg;
import com.ireasoning.protocol.snmp.AgentUsmStats;
import com.ireasoning.protocol.snmp.SnmpOID;
import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.snmp.mibcache.MibCache;
import com.meldaro.uptime.snmp.mibcache.MibNode;

public class SnmpErrorChecker {
    private boolean isError;
    private String message;

    public SnmpErrorChecker(Msg msg, MibCache mibCache, String oid) {
        // Type -99999 is treated as an ErrorMsg. This test must come before the SnmpPdu cast
        // below, which would otherwise fail for such a message.
        if (isErrorMessage(msg)) {
            setError(((ErrorMsg) msg).getErrorString());
            return;
        }

        if (isDoesNotProvideOidMessage(msg)) {
            setError(getDoesNotProvideOidError(mibCache, oid));
            return;
        } 
        
        SnmpPdu pdu = (SnmpPdu) msg;

        if (hasErrorStatus(pdu)) {
            setError(pdu.getErrorStatusString());
            return;
        } 
        
        if (pdu.isSnmpV3AuthenticationFailed()) {
            setError(pdu.getErrorString());
            return;
        } 
        
        if (hasEmptyVarBinds(pdu)) {
            setError(getDoesNotProvideOidError(mibCache, oid));
            return;
        } 
        
        SnmpVarBind firstResult = pdu.getFirstVarBind();
        
        // Fires when the first returned name does not start with the requested OID, for example
        // when the agent answers with one of the USM statistics OIDs that getErrorFromOid maps.
        if (resultIsChildOfRequestedOid(firstResult, oid)) {
            setError(getErrorFromOid(firstResult));
            return;
        }

        // Reached only when no check matched; message is set to an empty string rather than left
        // null.
        isError = false;
        message = "";
    }

    private void setError(String errorString) {
        isError = true;
        message = errorString;
    }

    private boolean isErrorMessage(Msg msg) {
        return msg.getType() == -99999;
    }

    private boolean isDoesNotProvideOidMessage(Msg msg) {
        return msg.getType() == 129 || msg.getType() == 128;
    }

    private boolean hasErrorStatus(SnmpPdu pdu) {
        return pdu.getErrorStatus() > 0;
    }
    
    private boolean hasEmptyVarBinds(SnmpPdu pdu) {
        return pdu.getVarBindCount() <= 0;
    }

    private boolean resultIsChildOfRequestedOid(SnmpVarBind firstResult, String oid) {
        return !firstResult.getName().startsWith(oid);
    }

    public boolean isError() {
        return isError;
    }

    public String getErrorMessage() {
        return message;
    }

    /**
     * An OID missing from the cache gives the text ending in the raw OID string passed in.
     */
    private String getDoesNotProvideOidError(MibCache mibCache, String oid) {
        MibNode mibNode = mibCache.get(oid);

        if (mibNode == null) {
            return "This SNMP device does not provide the OID: " + oid;
        }
        return "This SNMP device does not provide the OID: " + mibNode.getName();
    }

    private String getErrorFromOid(SnmpVarBind result) {
        SnmpOID oid = result.getName();

        if (oid.equals(AgentUsmStats.USM_STATS_UNKNOWN_USER_NAMES)) {
            return "SNMP Error: Unknown User Name";
        }
        if (oid.equals(AgentUsmStats.USM_STATS_DECRYPTION_ERRORS)) {
            return "SNMP Error: Decryption Error";
        }
        if (oid.equals(AgentUsmStats.USM_STATS_WRONG_DIGESTS)) {
            return "SNMP Error: Wrong Authentication Digest (Encryption:Password Pair)";
        }
        if (oid.equals(AgentUsmStats.USM_STATS_UNKNOWN_ENGINE_IDS)) {
            return "SNMP Error: Unknown Engine Id";
        }
        if (oid.equals(AgentUsmStats.USM_STATS_UNSUPPORTED_SEC_LEVELS)) {
            return "SNMP Error: Unsupported Security Level";
        }

        return "SNMP Error: " + result.toString();
    }
}
