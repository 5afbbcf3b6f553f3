package com.meldaro.uptime.erdc.snmppoller.model;

import com.meldaro.uptime.erdc.custom.DataType;
import com.meldaro.uptime.erdc.custom.page.ErdcRetainedParameterInfo;
import com.meldaro.uptime.erdc.snmppoller.RowLabels;
import com.meldaro.uptime.snmp.DataTypeHandling;

/**
 * One OID block of the SNMP poller page: the OID to poll, how its value is read and labelled,
 * the name and description it is shown under, and (inherited) whether it is graphed and its
 * warning and critical rules. Blocks order by their parameter id, so blocks already saved keep
 * their order and new blocks (no id yet) come last.
 */
public class OidBlock extends ErdcRetainedParameterInfo implements Comparable<OidBlock> {

    private String name;
    private String description;
    private String oid;
    private DataType dataType;
    private DataTypeHandling dataTypeHandling;
    private String unit;
    private RowLabels rowLabels;
    private String rowLabelTableColumn;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getOid() {
        return oid;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public DataType getDataType() {
        return dataType;
    }

    public void setDataType(DataType dataType) {
        this.dataType = dataType;
    }

    public DataTypeHandling getDataTypeHandling() {
        return dataTypeHandling;
    }

    public void setDataTypeHandling(DataTypeHandling dataTypeHandling) {
        this.dataTypeHandling = dataTypeHandling;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public RowLabels getRowLabels() {
        return rowLabels;
    }

    public void setRowLabels(RowLabels rowLabels) {
        this.rowLabels = rowLabels;
    }

    public String getRowLabelTableColumn() {
        return rowLabelTableColumn;
    }

    public void setRowLabelTableColumn(String rowLabelTableColumn) {
        this.rowLabelTableColumn = rowLabelTableColumn;
    }

    @Override
    public int compareTo(OidBlock other) {
        // The ids are inherited and are null for blocks not yet saved.
        Long id = getErdcParameterId();
        Long otherId = other.getErdcParameterId();
        // Any two blocks without an id compare as 0. A stable sort keeps them in their order, but
        // a TreeSet or TreeMap would keep only one of them.
        if (id == null) {
            return otherId == null ? 0 : 1;
        }
        // Saved blocks compare by id value, e.g. 7 before 12, and every one of them comes before
        // all unsaved blocks.
        return otherId == null ? -1 : id.compareTo(otherId);
    }
}
