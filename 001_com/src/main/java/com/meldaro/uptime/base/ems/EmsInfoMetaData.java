/*
 * Maps EmsInfo to table ems_info with a LONG id key and the property nextOffset in column
 * next_offset; createRowObject returns DbEmsInfo, so loaded rows carry both fields.
 */
package com.meldaro.uptime.base.ems;

import com.meldaro.uptime.database.metadata.TableMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnMetaData;
import com.meldaro.uptime.database.metadata.column.ColumnType;

public class EmsInfoMetaData extends TableMetaData<EmsInfo> {

	public EmsInfoMetaData() {
		setTableName("ems_info");
		setPrimaryKey(new ColumnMetaData("id", ColumnType.LONG));
		addColumn(new ColumnMetaData("nextOffset", ColumnType.INTEGER, "next_offset"));
	}

	@Override
	protected DbEmsInfo createRowObject() {
		return new DbEmsInfo();
	}
	
}
