/*
 * Wraps one node of a parsed MIB tree as an immutable value for JSON, copying its name, OID,
 * parent OID, syntax text, description and table-column flag at construction. The default data
 * type and handling come from the syntax. A node with no syntax gets neither. A syntax carrying a
 * non-empty value map gets String read Raw. Any other syntax gets whatever OidSyntax gives for the
 * node's real syntax type. Equality and hashing look only at the OID string, so nodes built from
 * different files with the same OID count as the same node in sets and map lookups.
 */
package com.meldaro.uptime.snmp.mibcache;

import com.google.common.collect.ImmutableMap;
import com.ireasoning.util.MibTreeNode;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.snmp.DataTypeHandling;
import com.meldaro.uptime.snmp.OidSyntax;

import java.util.Map;

import org.codehaus.jackson.annotate.JsonIgnore;
import org.codehaus.jackson.annotate.JsonProperty;
import org.codehaus.jackson.map.annotate.JsonSerialize;

/**
 * Information about a MIB OID node.
 */
@JsonSerialize(include = JsonSerialize.Inclusion.NON_EMPTY)
public class MibNode {
    private final String parentOid;
    private final String name;
    private final String oid;
    private final String syntax;
    private final String description;
    private final boolean tableColumn;
    private final DataType defaultDataType;
    private final DataTypeHandling defaultDataTypeHandling;
    /**
     * Null unless the syntax had a non-empty map, in which case it holds an immutable copy;
     * hasSyntaxMap tells the two cases apart.
     */
    private final Map<String, String> syntaxMap;

    MibNode(MibTreeNode child, String parentOid) {
        this.parentOid = parentOid;
        this.name = toString(child.getName());
        this.oid = child.getOID().toString();
        if (child.getSyntax() == null) {
            this.syntax = null;
            this.defaultDataType = null;
            this.defaultDataTypeHandling = null;
            this.syntaxMap = null;
        } else {
            this.syntax = child.getSyntax().toString();

            // A non-empty syntax map wins over the real syntax type: values are then read as raw
            // strings and the map stays reachable through getSyntaxMap.
            if(child.getSyntax().getSyntaxMap()!= null && !child.getSyntax().getSyntaxMap().isEmpty()) {
                this.defaultDataType = DataType.String;
                this.defaultDataTypeHandling = DataTypeHandling.Raw;
                this.syntaxMap = ImmutableMap.copyOf(child.getSyntax().getSyntaxMap());
            } else {
                OidSyntax oidSyntax = OidSyntax.fromRealSyntaxType(child.getRealSyntaxType());
                this.defaultDataType = oidSyntax.getDefaultDataType();
                this.defaultDataTypeHandling = oidSyntax.getDefaultDataTypeHandling();
                this.syntaxMap = null;
            }
        }
        // The description may come wrapped in quotes; tidy it so
        // everything always is unquoted.
        this.description = tidyDescription(child.getDescription());
        this.tableColumn = child.isTableColumnNode();
    }

    private String toString(Object object) {
        if (object != null) {
        return object.toString();
        } else {
        return null;
        }
    }

    /**
     * Strips exactly one pair of surrounding double quotes, and only when both the first and last
     * characters are quotes. A quoted abc becomes abc, and two bare quote characters become an
     * empty string. A lone quote, or text quoted at one end only, comes back unchanged, and null
     * passes through.
     */
    private String tidyDescription(String description) {
        if (description != null &&
        description.length() >= 2 &&
        description.charAt(0) == '"' &&
        description.charAt(description.length() - 1) == '"') {
        return description.substring(1, description.length() - 1);
        } else {
        return description;
        }
    }

    public String getParentOid() {
        return parentOid;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public String getSyntax() {
        return syntax;
    }

    @JsonIgnore
    public boolean hasSyntaxMap() {
        return syntaxMap != null;
    }

    @JsonIgnore
    public Map<String, String> getSyntaxMap() {
        return syntaxMap;
    }

    public String getDescription() {
        return description;
    }

    @JsonIgnore
    public boolean isTableColumn() {
        return tableColumn;
    }

    @JsonProperty("isTableColumn")
    @edu.umd.cs.findbugs.annotations.SuppressWarnings(value = "NP_BOOLEAN_RETURN_NULL", justification =
        "Returns null for false so field is not unnecessarily JSONified")
    public Boolean isTableColumnJson() {
        // Maps false to null so the class's NON_EMPTY inclusion drops the property; true is
        // written under isTableColumn, since the plain boolean getter is ignored by JSON.
        return tableColumn ? tableColumn: null;
    }

    public DataType getDefaultDataType() {
        return defaultDataType;
    }

    public DataTypeHandling getDefaultDataTypeHandling() {
        return defaultDataTypeHandling;
    }

    @Override
    public String toString() {
        return "MibNode [oid=" + oid + ", parent.oid=" + (parentOid == null ? "null" : parentOid) + "]";
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
        return true;
        if (obj == null)
        return false;
        if (getClass() != obj.getClass())
        return false;
        MibNode other = (MibNode) obj;
        if (oid == null) {
        if (other.oid != null)
            return false;
        } else if (!oid.equals(other.oid))
        return false;
        return true;
    }

    @Override
    public int hashCode() {
        // Hashes the OID alone to match equals; a null OID hashes to 0.
        return oid == null ? 0 : oid.hashCode();
    }
}
