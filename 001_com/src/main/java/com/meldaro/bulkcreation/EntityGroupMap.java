package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.entity.group.EntityGroup;

/**
 * This interface provides a means of indirection to getting an EntityGroup loaded.
 * 
 * Your implementation should load an entity group from the framework and return it,
 * or construct a new one and return it.
 *
 */
public interface EntityGroupMap {
	
	/**
	 * Implementations in this package either fall back to a default group or build a new one, so
	 * neither returns null when a name is missing.
	 */
	public abstract EntityGroup get(String groupName);
}
