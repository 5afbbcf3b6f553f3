/*
 * Replacement for the iReasoning SNMP library (a commercial library no registry serves): a small
 * working version with only the members this project calls; MIB files are parsed by the served
 * org.jsmiparser:jsmiparser-api.
 */
package com.ireasoning.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jsmiparser.smi.SmiModule;
import org.jsmiparser.smi.SmiNamedNumber;
import org.jsmiparser.smi.SmiNotificationType;
import org.jsmiparser.smi.SmiObjectType;
import org.jsmiparser.smi.SmiOidNode;
import org.jsmiparser.smi.SmiOidValue;
import org.jsmiparser.smi.SmiPrimitiveType;
import org.jsmiparser.smi.SmiType;
import org.jsmiparser.smi.SmiVariable;

/**
 * Turns a module parsed by jsmiparser into a {@link MibTreeNode} tree: a root named after the
 * module, holding the OID nodes from the top of the tree down to every object the module defines.
 */
public class MibTrees {

    /** The top arcs of the OID tree, named even when no loaded module names them. */
    private static final Map<String, String> TOP_NAMES = new HashMap<String, String>();
    /** The MIB-II (RFC 1213) names of the nodes above the MIB-II objects. */
    private static final Map<String, String> MIB2_NAMES = new HashMap<String, String>();

    static {
        TOP_NAMES.put("0", "ccitt");
        TOP_NAMES.put("1", "iso");
        TOP_NAMES.put("2", "joint-iso-ccitt");
        MIB2_NAMES.put("1.3", "org");
        MIB2_NAMES.put("1.3.6", "dod");
        MIB2_NAMES.put("1.3.6.1", "internet");
        MIB2_NAMES.put("1.3.6.1.1", "directory");
        MIB2_NAMES.put("1.3.6.1.2", "mgmt");
        MIB2_NAMES.put("1.3.6.1.2.1", "mib-2");
        MIB2_NAMES.put("1.3.6.1.3", "experimental");
        MIB2_NAMES.put("1.3.6.1.4", "private");
        MIB2_NAMES.put("1.3.6.1.4.1", "enterprises");
    }

    private MibTrees() {
    }

    /**
     * @param mib2Names whether nodes that no loaded module names get their MIB-II names
     */
    public static MibTreeNode build(SmiModule module, boolean withSyntax, boolean mib2Names) {
        MibTreeNode root = new MibTreeNode(module.getId());
        root.setModuleName(module.getId());
        List<SmiOidValue> values = new ArrayList<SmiOidValue>();
        for (SmiOidValue value : module.getOidValues()) {
            if (value.getNode() != null && value.getNode().getParent() != null) {
                values.add(value);
            }
        }
        Collections.sort(values, new Comparator<SmiOidValue>() {
            public int compare(SmiOidValue a, SmiOidValue b) {
                int[] x = a.getNode().getOid();
                int[] y = b.getNode().getOid();
                for (int i = 0; i < Math.min(x.length, y.length); i++) {
                    if (x[i] != y[i]) {
                        return x[i] < y[i] ? -1 : 1;
                    }
                }
                return x.length - y.length;
            }
        });
        Map<SmiOidNode, MibTreeNode> made = new HashMap<SmiOidNode, MibTreeNode>();
        for (SmiOidValue value : values) {
            attach(value.getNode(), root, made, module, withSyntax, mib2Names);
        }
        return root;
    }

    private static MibTreeNode attach(SmiOidNode node, MibTreeNode root, Map<SmiOidNode, MibTreeNode> made,
            SmiModule module, boolean withSyntax, boolean mib2Names) {
        MibTreeNode treeNode = made.get(node);
        if (treeNode != null) {
            return treeNode;
        }
        SmiOidNode parent = node.getParent();
        MibTreeNode parentTreeNode = (parent == null || parent.getParent() == null) ? root
                : attach(parent, root, made, module, withSyntax, mib2Names);

        SmiOidValue value = valueOf(node, module);
        treeNode = new MibTreeNode(value == null ? standardName(node, mib2Names) : value.getId());
        treeNode.setOID("." + node.getOidStr());
        treeNode.setModuleName(value == null ? module.getId() : value.getModule().getId());
        if (value instanceof SmiObjectType) {
            SmiObjectType objectType = (SmiObjectType) value;
            treeNode.setDescription(objectType.getDescription());
            if (withSyntax && objectType.getType() != null) {
                setSyntax(treeNode, objectType);
            }
            treeNode.setTableColumnNode(value instanceof SmiVariable && ((SmiVariable) value).isColumn());
        } else if (value instanceof SmiNotificationType) {
            treeNode.setDescription(((SmiNotificationType) value).getDescription());
            treeNode.setSnmpV2TrapNode(true);
        }
        parentTreeNode.add(treeNode);
        made.put(node, treeNode);
        return treeNode;
    }

    private static String standardName(SmiOidNode node, boolean mib2Names) {
        String oid = node.getOidStr();
        String name = TOP_NAMES.get(oid);
        if (name == null && mib2Names) {
            name = MIB2_NAMES.get(oid);
        }
        return name == null ? String.valueOf(node.getValue()) : name;
    }

    /**
     * The value naming the node, preferring the one the module itself defines.
     */
    private static SmiOidValue valueOf(SmiOidNode node, SmiModule module) {
        List<SmiOidValue> values = node.getValues();
        if (values == null || values.isEmpty()) {
            return null;
        }
        for (SmiOidValue value : values) {
            if (value.getModule() == module) {
                return value;
            }
        }
        return values.get(0);
    }

    private static void setSyntax(MibTreeNode treeNode, SmiObjectType objectType) {
        SmiType type = objectType.getType();
        SmiPrimitiveType primitive = type.getPrimitiveType();
        Syntax syntax = new Syntax();
        syntax.setType(type.getId() != null ? type.getId() : primitiveName(primitive));
        List<SmiNamedNumber> enumValues = (objectType instanceof SmiVariable)
                ? ((SmiVariable) objectType).getEnumValues() : type.getEnumValues();
        if (enumValues != null) {
            for (SmiNamedNumber enumValue : enumValues) {
                syntax.addEnumValue(enumValue.getValue().toString(), enumValue.getId());
            }
        }
        treeNode.setSyntax(syntax);
        treeNode.setRealSyntaxType(realSyntaxType(primitive));
    }

    private static String primitiveName(SmiPrimitiveType primitive) {
        if (primitive == null) {
            return "SEQUENCE";
        }
        switch (primitive) {
        case ENUM:
        case INTEGER:
            return "INTEGER";
        case INTEGER_32:
            return "Integer32";
        case OCTET_STRING:
            return "OCTET STRING";
        case OBJECT_IDENTIFIER:
            return "OBJECT IDENTIFIER";
        case IP_ADDRESS:
            return "IpAddress";
        case COUNTER_32:
            return "Counter32";
        case GAUGE_32:
            return "Gauge32";
        case UNSIGNED_32:
            return "Unsigned32";
        case TIME_TICKS:
            return "TimeTicks";
        case OPAQUE:
            return "Opaque";
        case COUNTER_64:
            return "Counter64";
        default:
            return "BITS";
        }
    }

    private static byte realSyntaxType(SmiPrimitiveType primitive) {
        if (primitive == null) {
            return -1;
        }
        switch (primitive) {
        case OBJECT_IDENTIFIER:
            return 0;
        case OCTET_STRING:
            return 1;
        case ENUM:
        case INTEGER:
        case INTEGER_32:
            return 2;
        case UNSIGNED_32:
            return 3;
        case GAUGE_32:
            return 4;
        case COUNTER_32:
            return 5;
        case COUNTER_64:
            return 6;
        case TIME_TICKS:
            return 7;
        case IP_ADDRESS:
            return 8;
        case BITS:
            return 9;
        case OPAQUE:
            return 10;
        default:
            return -1;
        }
    }
}
