/*
 * Maps StatusTransition objects onto the erdc_status_transition_log table, one row per recorded
 * move of an instance from one state and sub-state to another, with its sample time and message.
 * StatusTransitionByInstanceIdByTimeListLoader queries this table by erdc_instance_id and
 * sampletime.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcStatusTransitionLogTable extends TableMetaData<StatusTransition> {
  public static final String name = "erdc_status_transition_log";

  public ErdcStatusTransitionLogTable() {
    super();
    setTableName(name);
    setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_status_transition_log_id"));
    // Every query from StatusTransitionByInstanceIdByTimeListLoader filters on erdc_instance_id,
    // which the TRANSLOG_ERDC_IDX index covers.
    addColumn(new ColumnMetaData("instanceId", ColumnType.LONG, "erdc_instance_id", new IndexInfo("TRANSLOG_ERDC_IDX")));
    addColumn(new ColumnMetaData("toStateString", ColumnType.STRING, "erdc_status_mnemonic_to"));
    addColumn(new ColumnMetaData("toSubStateString", ColumnType.STRING, "erdc_sub_status_mnemonic_to"));
    addColumn(new ColumnMetaData("fromStateString", ColumnType.STRING, "erdc_status_mnemonic_from"));
    addColumn(new ColumnMetaData("fromSubStateString", ColumnType.STRING, "erdc_sub_status_mnemonic_from"));
    addColumn(new ColumnMetaData("time", ColumnType.DATE, "sampletime"));
    addColumn(new ColumnMetaData("text", ColumnType.STRING, "message"));
  }

  /**
   * Supplies an empty StatusTransition for each row read.
   */
  @Override
  protected StatusTransition createRowObject() {
    return new StatusTransition();
  }

}
