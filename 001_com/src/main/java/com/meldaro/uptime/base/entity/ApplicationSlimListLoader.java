/*
 * Loads every entity row of the Application system type, using the type id written into the where
 * clause.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.InstanceListLoader;

public class ApplicationSlimListLoader extends InstanceListLoader<Application> {

	public ApplicationSlimListLoader() {
		super(new EntityTable());
	}

	@Override
	protected String getWhereClause() {
		return "where entity_type_id = " + EntityTypes.SystemType.Application.id;
	}

}
