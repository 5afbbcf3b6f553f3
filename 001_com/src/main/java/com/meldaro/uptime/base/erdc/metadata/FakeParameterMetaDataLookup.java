/*
 * Replaces entity base-name resolution with an in-memory map filled by addHost, so lookups can be
 * driven without the loader.
 */
package com.meldaro.uptime.base.erdc.metadata;

import com.meldaro.uptime.base.entity.UptimeHost;

import java.util.HashMap;
import java.util.Map;

public class FakeParameterMetaDataLookup extends ParameterMetaDataLookup {

	private Map<Long, String> hostMap = new HashMap<Long, String>();

	public void addHost(UptimeHost host, String baseName) {
		hostMap.put(host.getHostId(), baseName);
	}
	
	/**
	 * An id never passed to addHost yields null, which makes getMetaDataLookup fall back to an
	 * empty MetaDataLookup.
	 */
	@Override
	protected String getEntityBaseName(Long entityId) {
		final String name = hostMap.get(entityId);
		return name;
	}

	
}
