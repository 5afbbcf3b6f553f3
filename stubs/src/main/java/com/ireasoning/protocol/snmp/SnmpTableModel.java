/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls, handing the protocol work on to the
 * served org.snmp4j:snmp4j.
 */
package com.ireasoning.protocol.snmp;

import java.util.List;

/**
 * The rows of an SNMP table, each row its column bindings in column order.
 */
public class SnmpTableModel {
    private final List<SnmpVarBind[]> rows;

    SnmpTableModel(List<SnmpVarBind[]> rows) {
        this.rows = rows;
    }

    public int getRowCount() {
        return rows.size();
    }

    public SnmpVarBind[] getRow(int index) {
        return rows.get(index);
    }
}
