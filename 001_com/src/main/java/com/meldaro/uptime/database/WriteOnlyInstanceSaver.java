/*
 * An InstanceSaver whose updatePrimaryKey override has an empty body, so that step neither reads
 * the statement nor changes the saved object.
 */
package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;

public class WriteOnlyInstanceSaver<T> extends InstanceSaver<T> {

	public WriteOnlyInstanceSaver(TableMetaData metaData) {
		super(metaData);
	}
	
	@Override
	protected void updatePrimaryKey(PreparedStatement stmt, T objectToSave) {
	}
	
}
