/*
 * Listener that gathers the variable bindings of every SNMP message it receives into one list, in
 * arrival order. Messages are checked with SnmpErrorChecker only until one passes. After that the
 * firstPduOk flag skips the check, and each later message is cast straight to SnmpPdu.
 */
package com.meldaro.uptime.erdc.communication.snmp;

import com.google.common.collect.Lists;
import com.ireasoning.protocol.Listener;
import com.ireasoning.protocol.Msg;
import com.ireasoning.protocol.snmp.SnmpPdu;
import com.ireasoning.protocol.snmp.SnmpVarBind;
import com.meldaro.uptime.snmp.mibcache.MibCache;

import java.util.Arrays;
import java.util.List;

public class VarBindsCollector implements Listener {
    private final List<SnmpVarBind> varBinds = Lists.newArrayList();
    private final MibCache mibCache;
    private final String oid;
    private boolean firstPduOk;

    public VarBindsCollector(MibCache mibCache, String oid) {
        this.mibCache = mibCache;
        this.oid = oid;
    }

    public void handleMsg(Object session, Msg msg) throws SnmpRequestException {
        throwIfFirstMsgIsError(msg);

        SnmpPdu pdu = (SnmpPdu) msg;

        if (pdu.getVarBinds() == null || pdu.getVarBinds().length == 0) {
            return;
        }

        varBinds.addAll(Arrays.asList(pdu.getVarBinds()));
    }

    private void throwIfFirstMsgIsError(Msg msg) throws SnmpRequestException {
        if (firstPduOk)
            return;

        SnmpErrorChecker errorChecker = new SnmpErrorChecker(msg, mibCache, oid);

        if (errorChecker.isError()) {
            // Unchecked, so it propagates out of handleMsg to whatever dispatches the message, and
            // firstPduOk stays false.
            throw new SnmpRequestException(errorChecker.getErrorMessage());
        }

        firstPduOk = true;
    }

    public List<SnmpVarBind> getVarBinds() {
        // Returns the live list, which keeps growing if more messages arrive.
        return varBinds;
    }
}
