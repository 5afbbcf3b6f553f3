package com.meldaro.uptime.guisupport;

import java.util.Map;

/**
 * Keeps a reference to the given map without copying it, so later changes to that map show here.
 */
public class ErdcBaseMap  {
	private final Map<Long, String> map;
	
	public ErdcBaseMap(Map<Long, String> map) {
		this.map = map;
	}
	
	/**
	 * Returns the Platform that corresponds to a given Erdc Base ID. <br>
	 * This method is null-safe. Given a <code>null</code> id, it returns <code>null</code>, too.
	 * The same, given a valid id, but not existing in the map.
	 * @param erdcBaseId
	 * @return the corresponding platform
	 */
	public String getPlatform(Long erdcBaseId) {
		// The early return also keeps maps that reject null keys from throwing.
		if (erdcBaseId == null) {
			return null;
		}
		return map.get(erdcBaseId);
	}
}
