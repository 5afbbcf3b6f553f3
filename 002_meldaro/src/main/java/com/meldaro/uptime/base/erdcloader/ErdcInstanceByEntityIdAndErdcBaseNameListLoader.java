/*
 * Loads every ERDC instance for one entity, then keeps only those whose configuration refers to
 * the ERDC base with the given name. load runs the by-entity list loader and passes its result to
 * filter, which resolves the base name to an id and compares each instance's configured base id
 * against it. Both setters are meant to be called before load, and the same session is handed to
 * both nested loaders.
 */
package com.meldaro.uptime.base.erdcloader;

import com.meldaro.uptime.base.erdc.instance.ErdcBase;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceByEntityIdListLoader;
import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.ArrayList;
import java.util.List;

public class ErdcInstanceByEntityIdAndErdcBaseNameListLoader extends Loader<List<ErdcInstance>> {
	private Long entityId;
	private String erdcBaseName;

	public void setEntityId(Long entityId) {
		this.entityId = entityId;
	}

	public void setErdcBaseName(String erdcBaseName) {
		this.erdcBaseName = erdcBaseName;
	}

	@Override
	public List<ErdcInstance> load(Session session) {
		ErdcInstanceByEntityIdListLoader loader = new ErdcInstanceByEntityIdListLoader();
		loader.setEntityId(entityId);
		List<ErdcInstance> allErdcs = loader.execute(session);

		return filter(allErdcs, session);
	}

	private List<ErdcInstance> filter(List<ErdcInstance> allErdcs, Session session) {
		List<ErdcInstance> result = new ArrayList<ErdcInstance>();
		// The base id is resolved once, before the loop, rather than with one lookup per instance.
		Long erdcBaseId = getErdcBaseId(session);
		for (ErdcInstance instance : allErdcs) {
			if (erdcBasesMatch(erdcBaseId, instance)) {
				result.add(instance);
			}
		}
		return result;
	}

	private boolean erdcBasesMatch(Long erdcBaseId, ErdcInstance instance) {
		Long instanceErdcBaseId = instance.getConfiguration().getErdcBaseId();
		// equals compares Long values; == would compare boxed references and could miss equal ids
		// outside the small cached range.
		return instanceErdcBaseId.equals(erdcBaseId);
	}

	private Long getErdcBaseId(Session session) {
		ErdcBaseByNameLoader loader = new ErdcBaseByNameLoader();
		loader.setName(erdcBaseName);
		ErdcBase erdcBase = loader.load(session);
		return erdcBase.getErdcBaseId();
	}
}
