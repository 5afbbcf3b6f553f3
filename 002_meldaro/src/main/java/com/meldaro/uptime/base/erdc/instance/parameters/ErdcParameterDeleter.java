/*
 * Deletes one erdc_parameter row by id and then drops that id from the shared ErdcParameterLoader
 * cache.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;

public class ErdcParameterDeleter extends Deleter {
	private Long erdcParameterId;

	@Override
	public void delete(Session session) {
		InstanceDeleter<ErdcParameter> deleter = new InstanceDeleter<ErdcParameter>(session);
		deleter.delete(erdcParameterId, new ErdcParameterTable());
		// Without this eviction, later ErdcParameterLoader calls would keep returning the deleted
		// parameter from memory.
		ErdcParameterLoader.removeFromCache(erdcParameterId);
	}

	public void setErdcParameterId(Long erdcParameterId) {
		this.erdcParameterId = erdcParameterId;
	}
}
