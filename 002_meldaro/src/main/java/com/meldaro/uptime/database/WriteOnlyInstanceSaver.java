package com.meldaro.uptime.database;

import com.meldaro.uptime.database.metadata.TableMetaData;

import java.sql.PreparedStatement;

/**
 * Saves an instance of metadata, ignoring the primary key. Intended for use
 * with append-only tables where primary keys are not important.
 */
public class WriteOnlyInstanceSaver<T> extends InstanceSaver<T> {

	public WriteOnlyInstanceSaver(TableMetaData metaData) {
		super(metaData);
	}

	/**
	 * Does nothing, so the saved object's primary key is never filled in after an insert.
	 */
	@Override
	protected void updatePrimaryKeyPostInsert(PreparedStatement stmt,
			T objectToSave) throws Exception {

	}

}
