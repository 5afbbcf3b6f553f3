/*
 * Describes the "vmo_action" table, which stores a workflow id and a workflow name, and turns each
 * row into a VmoAction object.
 */
package com.meldaro.uptime.orchestrator;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class VmoActionTable extends TableMetaData<VmoAction> {
  public static final String name = "vmo_action";

  public VmoActionTable() {
    setTableName("vmo_action");
    setPrimaryKey(new ColumnMetaData("id"));
    // The third argument maps the field name to its snake_case database column.
    addColumn(new ColumnMetaData("workflowId", ColumnType.STRING, "workflow_id"));
    addColumn(new ColumnMetaData("workflowName", ColumnType.STRING, "workflow_name"));
  }

  @Override
  protected VmoAction createRowObject() {
    return new VmoAction();
  }

}
