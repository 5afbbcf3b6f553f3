/*
 * Holds one snmp_poller_config row: the OID polled for an ERDC parameter, its data type and
 * handling, and how table rows are labelled. Each enum field also has a String getter and setter,
 * and SnmpPollerConfigTable maps these to the data_type, data_type_handling and row_labels columns
 * using the constant names.
 */
package com.meldaro.uptime.erdc.snmppoller;

import com.google.common.base.Function;
import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.snmp.DataTypeHandling;

public class SnmpPollerConfig {

    private Long id;
    private Long erdcParameterId;
    private String oid;
    private DataType dataType;
    private DataTypeHandling dataTypeHandling;
    private RowLabels rowLabels;
    private String rowLabelTableColumn;

    /**
     * Guava Function that maps configs to their parameter ids, for use with Guava's transform or
     * indexing helpers.
     */
    public static final Function<SnmpPollerConfig, Long> toErdcParameterId = new Function<SnmpPollerConfig, Long>() {
        @Override
        public Long apply(SnmpPollerConfig snmpPollerConfig) {
            return snmpPollerConfig.getErdcParameterId();
        }
    };

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Long getErdcParameterId() {
        return erdcParameterId;
    }

    public void setErdcParameterId(Long erdcParameterId) {
        this.erdcParameterId = erdcParameterId;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public DataType getDataType() {
        return dataType;
    }

    /**
     * A null string leaves dataType unchanged, unlike the other String setters, which set their
     * field to null. Any other value must be an exact DataType constant name, or valueOf throws
     * IllegalArgumentException.
     */
    public void setDataTypeString(String dataTypeString) {
        if (dataTypeString != null) {
            this.dataType = DataType.valueOf(dataTypeString);
        }
    }
    
    public String getDataTypeString() {
        return dataType == null ? null : dataType.toString();
    }

    public DataTypeHandling getDataTypeHandling() {
        return dataTypeHandling;
    }

    public void setDataTypeHandling(DataTypeHandling dataTypeHandling) {
        this.dataTypeHandling = dataTypeHandling;
    }

    public String getDataTypeHandlingString() {
        return dataTypeHandling == null ? null : dataTypeHandling.toString();
    }

    public void setDataTypeHandlingString(String dataTypeHandling) {
        // Null maps to null; any other value must exactly name a DataTypeHandling constant.
        this.dataTypeHandling = dataTypeHandling == null ? null : DataTypeHandling.valueOf(dataTypeHandling);
    }

    public RowLabels getRowLabels() {
        return rowLabels;
    }

    public void setRowLabels(RowLabels rowLabels) {
        this.rowLabels = rowLabels;
    }

    public String getRowLabelsString() {
        return rowLabels == null ? null : rowLabels.toString();
    }

    public void setRowLabelsString(String rowLabels) {
        // For example, "TableColumn" becomes RowLabels.TableColumn, and an unknown name throws
        // IllegalArgumentException.
        this.rowLabels = rowLabels == null ? null : RowLabels.valueOf(rowLabels);
    }

    public String getRowLabelTableColumn() {
        return rowLabelTableColumn;
    }

    public void setRowLabelTableColumn(String rowLabelTableColumn) {
        this.rowLabelTableColumn = rowLabelTableColumn;
    }
}
