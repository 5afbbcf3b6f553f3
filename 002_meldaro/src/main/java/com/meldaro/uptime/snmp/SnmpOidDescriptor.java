/*
 * Immutable description of one value to collect: its OID, an id, the data type, the handling
 * applied to integer results, and an optional OID of the column whose values label table rows.
 */
package com.meldaro.uptime.snmp;

import com.meldaro.uptime.erdc.custom.DataType;

/**
 * Defines no equals or hashCode, so sets and maps keyed by descriptors, like the post-processor's
 * value maps, match by instance identity.
 */
public class SnmpOidDescriptor {

    private final String oid;
    private final String uniqueIdentifier;
    private final DataType dataType;
    private final DataTypeHandling dataTypeHandling;
    private final String indexColumnOid;

    public SnmpOidDescriptor(String oid,
                             String id,
                             DataType dataType,
                             DataTypeHandling dataTypeHandling,
                             String indexColumnOid) {
        this.oid = oid;
        this.uniqueIdentifier = id;
        this.dataType = dataType;
        this.dataTypeHandling = dataTypeHandling;
        this.indexColumnOid = indexColumnOid;
    }

    public String getOid() {
        return oid;
    }

    public String getId() {
        return uniqueIdentifier;
    }

    public DataType getDataType() {
        return dataType;
    }

    public DataTypeHandling getDataTypeHandling() {
        return dataTypeHandling;
    }

    /**
     * May be null or empty. The collection skips both cases when gathering row-label columns.
     */
    public String getRowLabelTableColumn() {
        return indexColumnOid;
    }

    /**
     * Only null counts as absent here, so an empty column OID still reports true.
     */
    public boolean hasRowLabelTableColumn() {
        return indexColumnOid != null;
    }

}
