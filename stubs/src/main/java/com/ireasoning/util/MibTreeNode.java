/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls; MIB files are parsed by the served
 * org.jsmiparser:jsmiparser-api.
 */

package com.ireasoning.util;

import com.ireasoning.protocol.snmp.SnmpOID;

import java.util.ArrayList;

import javax.swing.tree.DefaultMutableTreeNode;

/**
 * A node of a parsed MIB tree. The root of a parsed MIB is named after its module and has the
 * empty OID; below it hang the OID nodes from iso down to the objects the module defines.
 */
public class MibTreeNode extends DefaultMutableTreeNode {
    private String name;
    private SnmpOID oid = new SnmpOID();
    private Syntax syntax;
    private byte realSyntaxType = -1;
    private String description;
    private String moduleName;
    private boolean tableColumnNode;
    private boolean snmpV2TrapNode;

    public MibTreeNode(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * The names from the top of the tree down to this node, joined with dots.
     */
    public String getFullName() {
        MibTreeNode parent = (MibTreeNode) getParent();
        if (parent == null || parent.getOID().getLength() == 0) {
            return name;
        }
        return parent.getFullName() + "." + name;
    }

    public SnmpOID getOID() {
        return oid;
    }

    public void setOID(String oid) {
        this.oid = new SnmpOID(oid);
    }

    public Syntax getSyntax() {
        return syntax;
    }

    public void setSyntax(Syntax syntax) {
        this.syntax = syntax;
    }

    public String getSyntaxType() {
        return syntax == null ? null : syntax.getType();
    }

    /**
     * The base SNMP type: 0 OBJECT IDENTIFIER, 1 OCTET STRING, 2 INTEGER, 3 Unsigned32, 4 Gauge32,
     * 5 Counter32, 6 Counter64, 7 TimeTicks, 8 IpAddress, 9 BITS, 10 Opaque, -1 none.
     */
    public byte getRealSyntaxType() {
        return realSyntaxType;
    }

    void setRealSyntaxType(byte realSyntaxType) {
        this.realSyntaxType = realSyntaxType;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getModuleName() {
        return moduleName;
    }

    void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public boolean isTableColumnNode() {
        return tableColumnNode;
    }

    void setTableColumnNode(boolean tableColumnNode) {
        this.tableColumnNode = tableColumnNode;
    }

    public boolean isSnmpV2TrapNode() {
        return snmpV2TrapNode;
    }

    void setSnmpV2TrapNode(boolean snmpV2TrapNode) {
        this.snmpV2TrapNode = snmpV2TrapNode;
    }

    /**
     * The first child, or null for a leaf.
     */
    public MibTreeNode getFirstChild() {
        return getChildCount() == 0 ? null : (MibTreeNode) super.getFirstChild();
    }

    public ArrayList<MibTreeNode> getChildNodes() {
        ArrayList<MibTreeNode> result = new ArrayList<MibTreeNode>();
        for (int i = 0; i < getChildCount(); i++) {
            result.add((MibTreeNode) getChildAt(i));
        }
        return result;
    }

    public String toString() {
        StringBuilder text = new StringBuilder(String.valueOf(name));
        if (oid.getLength() > 0) {
            text.append(" (").append(oid).append(")");
        }
        if (syntax != null) {
            text.append("\nSyntax: ").append(syntax);
        }
        if (description != null) {
            text.append("\n").append(description);
        }
        return text.toString();
    }
}
