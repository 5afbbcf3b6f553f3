/*
 * Describes how ErdcCurrentStatus objects map onto the erdc_status_retention table. The
 * constructor registers the table name, a long primary key and each pairing of property to column.
 * createRowObject supplies the empty object that the TableMetaData base fills for each row. The
 * properties cover the current and previous state and sub-state mnemonics, the check and
 * transition times, the notification and recheck counters, the plugin output and the
 * acknowledgement details.
 */
package com.meldaro.uptime.base.erdc;

import com.meldaro.uptime.database.metadata.ForeignKeyConstraint;
import com.meldaro.uptime.database.metadata.IndexInfo;
import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class ErdcStatusRetentionTable extends TableMetaData<ErdcCurrentStatus> {
  public static final String name = "erdc_status_retention";

  public ErdcStatusRetentionTable() {
    super();
    setTableName(name);
    setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG, "erdc_status_retention_id"));
    addColumn(new ColumnMetaData("stateString", ColumnType.STRING, "erdc_status_mnemonic"));
    addColumn(new ColumnMetaData("subStateString", ColumnType.STRING, "erdc_sub_status_mnemonic"));
    addColumn(new ColumnMetaData("previousStateString", ColumnType.STRING, "last_erdc_status_mnemonic"));
    addColumn(new ColumnMetaData("previousSubStateString", ColumnType.STRING, "last_erdc_sub_status_mnemonic"));
    addColumn(new ColumnMetaData("lastCheckDate", ColumnType.DATE, "last_check"));
    addColumn(new ColumnMetaData("nextCheckDate", ColumnType.DATE, "next_check"));
    addColumn(new ColumnMetaData("lastStateChangeDate", ColumnType.DATE, "last_transition"));
    addColumn(new ColumnMetaData("doNotNotifyUntilTimeDate", ColumnType.DATE, "dont_notify_until"));
    addColumn(new ColumnMetaData("notificationCountForLoaderSaver", ColumnType.INTEGER, "notification_count"));
    addColumn(new ColumnMetaData("currentOutput", ColumnType.STRING, "plugin_output"));
    addColumn(new ColumnMetaData("retrying", ColumnType.BOOLEAN, "retrying"));
    addColumn(new ColumnMetaData("currentReCheck", ColumnType.INTEGER, "current_recheck"));
    // Unlike the other columns, acknowledged is registered without a separate column name
    // argument.
    addColumn(new ColumnMetaData("acknowledged", ColumnType.BOOLEAN));
    // Kept in a local because the same column object goes both to addColumn and to the foreign key
    // constraint below, which links ack_user_id to users.user_id with index IDX_036.
    ColumnMetaData userIdColumn = new ColumnMetaData("acknowledgedByUserId", ColumnType.LONG, "ack_user_id");
    addColumn(userIdColumn);
    addColumn(new ColumnMetaData("acknowledgedComment", ColumnType.TEXT, "ack_comment"));
    addColumn(new ColumnMetaData("badState", ColumnType.STRING, "bad_state"));
    addForeignKeyConstraint(new ForeignKeyConstraint("FKD83639047F71AA33", userIdColumn, "users", "user_id", new IndexInfo("IDX_036")));
  }

  /**
   * Gives the base class a fresh, empty ErdcCurrentStatus for each row it reads.
   */
  @Override
  protected ErdcCurrentStatus createRowObject() {
    return new ErdcCurrentStatus();
  }
}
