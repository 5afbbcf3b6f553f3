/*
 * Names the "Use SSL" input of entity subtype 10 when it was stored without a name: it loads the
 * subtype's inputs by entity_subtype_id, takes the first with that label and a null or empty name,
 * and sets its name to "use-ssl".
 */
package com.meldaro.setup.upgrade.version53.sp1.olderinstalls;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.entity.EntitySubtypeInput;
import com.meldaro.uptime.base.entity.EntitySubtypeInputMetaData;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class LparSslInputRenamer extends Installer {

	private Session session;

	@Override
	public void install(Session session) throws Exception {
		// Read by the helpers below, so it is set before they run.
		this.session = session;
		EntitySubtypeInput malformedSslInput = getLparSslInputToUpdate();
		if (malformedSslInput != null) {
			updateSslInput(malformedSslInput);
		}
	}

	private void updateSslInput(EntitySubtypeInput sslSubtypeInput) {
		sslSubtypeInput.setName("use-ssl");
		InstanceSaverCollection.save(sslSubtypeInput, session);
	}

	private EntitySubtypeInput getLparSslInputToUpdate() {
		List<EntitySubtypeInput> execute = getLparVioInputs();
		// Returns on the first match, so at most one input is renamed per run; null means there is
		// nothing to patch.
		for (EntitySubtypeInput subtypeInput : execute) {
			if (isSslInputNeededForPatch(subtypeInput)) {
				return subtypeInput;
			}
		}
		return null;
	}

	private List<EntitySubtypeInput> getLparVioInputs() {
		CascadingLoader<EntitySubtypeInput> loader = new CascadingLoader<EntitySubtypeInput>(new EntitySubtypeInputMetaData());
		loader.setConnectorFromSession(session);
		long subtypeId = 10;
		loader.setDependentId(subtypeId);
		loader.setDependentColumn("entity_subtype_id");
		return loader.execute();
	}

	private boolean isSslInputNeededForPatch(EntitySubtypeInput entitySubtypeInput) {
		if ("Use SSL".equals(entitySubtypeInput.getLabel())) {
			String name = entitySubtypeInput.getName();
			// An input that already has a name, as after a previous run, is left alone.
			return name == null || "".equals(name);
		}
		return false;
	}
}
