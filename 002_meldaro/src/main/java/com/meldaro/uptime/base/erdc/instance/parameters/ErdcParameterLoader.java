/*
 * Loads one ErdcParameter by id, populates it, and keeps it in a static map that all instances
 * share, so repeat lookups skip the database. ErdcParameterDeleter and ErdcParameterSaver call
 * removeFromCache to keep the map in step with the table.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class ErdcParameterLoader extends ErdcParameterLoaderBase {
	/**
	 * Synchronized, since loaders on several threads share it; entries stay until removeFromCache
	 * or clearCache is called.
	 */
	private static final Map<Long, ErdcParameter> parameterCache = Collections.synchronizedMap(new HashMap<Long, ErdcParameter>());
	private Long parameterId;

	@Override
	public ErdcParameter load(Session session) {
		// A hit returns the same object every earlier caller received, so a change one caller
		// makes to it shows up for all.
		ErdcParameter cachedParameter = parameterCache.get(parameterId);
		if (cachedParameter != null) {
			return cachedParameter;
		}

		InstanceLoader<ErdcParameter> loader = new InstanceLoader<ErdcParameter>(new ErdcParameterTable());
		loader.setConnectorFromSession(session);
		loader.setId(parameterId);
		ErdcParameter erdcParameter = loader.execute();
		populateParameter(session, erdcParameter);
		parameterCache.put(parameterId, erdcParameter);
		return erdcParameter;
	}

	public void setParameterId(Long parameterId) {
		this.parameterId = parameterId;
	}

	public static void clearCache() {
		parameterCache.clear();
	}

	public static void removeFromCache(Long erdcParameterId) {
		parameterCache.remove(erdcParameterId);
	}
}
