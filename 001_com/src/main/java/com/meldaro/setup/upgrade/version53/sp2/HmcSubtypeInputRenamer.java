/*
 * Renames two inputs of one entity subtype, found by its name, from agent-prefixed to hmc-prefixed
 * names. The subtype is loaded first; if it is missing the step ends with no change. Otherwise its
 * inputs are loaded with a where clause bound to the subtype id, each input is compared against
 * every rename definition, and it is saved when its name matches an old name.
 */
package com.meldaro.setup.upgrade.version53.sp2;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubType;
import com.meldaro.uptime.base.entity.EntitySubTypeMetaData;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputMetaData;
import com.meldaro.uptime.database.ByNameLoader;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class HmcSubtypeInputRenamer extends Installer {

	@Override
	public void install(Session session) throws Exception {
		EntitySubType hmcSubType = loadHmcEntitySubType(session);
		// A database without this subtype has no inputs to rename, so the step returns before the
		// input query, which binds the subtype's id.
		if (hmcSubType == null) {
			return;
		}
		
		List<RenameDefinition> definitions = new ArrayList<RenameDefinition>();
		definitions.add(new RenameDefinition("agent-username", "hmc-username"));
		definitions.add(new RenameDefinition("agent-password", "hmc-password"));
		
		renameEntitySubTypeInputs(definitions, session, hmcSubType);
	}

	private void renameEntitySubTypeInputs(List<RenameDefinition> renames, Session session, EntitySubType hmcSubType) {
		List<EntitySubtypeInput> entitySubtypes = loadHmcEntitySubTypeInputs(hmcSubType, session);
		for (EntitySubtypeInput input : entitySubtypes) {
			for (RenameDefinition definition : renames) {
				// Calling equals on the old name means an input with a null name matches nothing.
				// Example: an input named agent-password fails the first definition, matches the
				// second and is saved as hmc-password; one already named hmc-password matches
				// neither, so a rerun saves nothing.
				if (definition.oldName.equals(input.getName())) {
					renameInput(input, definition, session);
				}
			}
		}
	}

	private void renameInput(EntitySubtypeInput input, RenameDefinition definition, Session session) {
		input.setName(definition.newName);
		InstanceSaverCollection.save(input, session);
	}

	private List<EntitySubtypeInput> loadHmcEntitySubTypeInputs(final EntitySubType hmcSubType, Session session) {
		InstanceListLoader<EntitySubtypeInput> loader = new InstanceListLoader<EntitySubtypeInput>(new EntitySubtypeInputMetaData()) {
			@Override
			protected String getWhereClause() {
				return " where entity_subtype_id = ?";
			}

			@Override
			protected void bindVariables(PreparedStatement stmt) throws SQLException {
				stmt.setLong(1, hmcSubType.getId());
			}
		};
		
		loader.setConnectorFromSession(session);
		return loader.execute();
	}

	private EntitySubType loadHmcEntitySubType(Session session) {
		ByNameLoader<EntitySubType> loader = new ByNameLoader<EntitySubType>(new EntitySubTypeMetaData());
		loader.setNameColumn("name");
		loader.setName("pSeries LPAR Server (HMC)");
		return loader.load(session);
	}

	/**
	 * Pairs the input name to match with its replacement.
	 */
	private class RenameDefinition {

		public final String oldName;
		public final String newName;

		public RenameDefinition(String oldName, String newName) {
			this.oldName = oldName;
			this.newName = newName;
		}
	}
}
