/*
 * Describes the entity_latest_data_sample table for the metadata layer. The primary key is id, and
 * the hostId and dataSampleId properties are stored as long values in host_id and sample_id.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EntityLatestDataSampleTable
    extends TableMetaData<LatestDataSample>
{
  public static final String name = "entity_latest_data_sample";

  public EntityLatestDataSampleTable()
  {
    setTableName(name);
    setPrimaryKey(new ColumnMetaData("id"));
    addColumn(new ColumnMetaData("hostId", ColumnType.LONG, "host_id"));
    addColumn(new ColumnMetaData("dataSampleId", ColumnType.LONG, "sample_id"));

  }

  @Override
  protected LatestDataSample createRowObject()
  {
    // Returns a new, empty LatestDataSample on each call.
    return new LatestDataSample();
  }
}
