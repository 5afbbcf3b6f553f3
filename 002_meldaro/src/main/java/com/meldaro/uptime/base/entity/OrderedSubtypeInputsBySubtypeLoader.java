/*
 * Loads the input definitions for one entity subtype through a CascadingLoader filtered on
 * entity_subtype_id. setSubType must be called first; load dereferences subType.id, so a null
 * subtype fails.
 */
package com.meldaro.uptime.base.entity;

import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class OrderedSubtypeInputsBySubtypeLoader extends Loader<List<EntitySubtypeInput>> {

	private EntitySubTypes.SubType subType;
	
	@Override
	public List<EntitySubtypeInput> load(Session session) {
		EntitySubtypeInputTable metaData = new EntitySubtypeInputTable();
		CascadingLoader<EntitySubtypeInput> entitySubTypeLoader = new CascadingLoader<EntitySubtypeInput>(
				metaData) {

			// Overriding the order clause returns inputs in ascending entity_subtype_input_id
			// order.
			@Override
			protected String getOrderByClause() {
				return "order by entity_subtype_input_id";
			}
		};
		entitySubTypeLoader.setConnectorFromSession(session);
		entitySubTypeLoader.setDependentColumn("entity_subtype_id");
		entitySubTypeLoader.setDependentId(subType.id);
		return entitySubTypeLoader.execute();
	}
	
	public void setSubType(EntitySubTypes.SubType subType) {
		this.subType = subType;
	}
}
