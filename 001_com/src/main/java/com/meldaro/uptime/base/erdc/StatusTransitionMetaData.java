/*
 * Maps StatusTransition to the erdc_status_transition_log table. Each first argument names a
 * StatusTransition property and each last argument names its column. The states are stored through
 * the four string accessors, so the main state and substate are kept in separate columns.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class StatusTransitionMetaData extends TableMetaData<StatusTransition> {

    public StatusTransitionMetaData() {
        setTableName("erdc_status_transition_log");
        setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_status_transition_log_id"));
        // The instance id column is indexed, which supports the per-instance loader's where
        // clause.
        addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "erdc_instance_id", new IndexInfo("TRANSLOG_ERDC_IDX")));
        addColumn(new ColumnMetaData("toStateString", ColumnType.STRING, "erdc_status_mnemonic_to"));
        addColumn(new ColumnMetaData("toSubStateString", ColumnType.STRING, "erdc_sub_status_mnemonic_to"));
        addColumn(new ColumnMetaData("fromStateString", ColumnType.STRING, "erdc_status_mnemonic_from"));
        addColumn(new ColumnMetaData("fromSubStateString", ColumnType.STRING, "erdc_sub_status_mnemonic_from"));
        // Mapped through getTime and setTime, so a loaded value is written into the row object's
        // existing Calendar.
        addColumn(new ColumnMetaData("time", ColumnType.DATE, "sampletime"));
        addColumn(new ColumnMetaData("text", ColumnType.STRING, "message"));
    }

    @Override
    protected StatusTransition createRowObject() {
        // Each row starts from a fresh object with UNKNOWN states and empty text until its columns
        // are applied.
        return new StatusTransition();
    }

}
