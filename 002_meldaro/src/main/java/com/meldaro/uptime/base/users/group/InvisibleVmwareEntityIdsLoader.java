package com.meldaro.uptime.base.users.group;

import com.meldaro.uptime.database.Loader;
import com.meldaro.uptime.database.Session;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads a set of the entity ids that are invisible by default:
 * the ignored VMware objects and the VMware group entities.
 *
 */
public class InvisibleVmwareEntityIdsLoader extends Loader<Set<Long>> {

	@Override
	public Set<Long> load(Session session) {
		// A set, so an id that is both ignored and a group entity appears once.
		Set<Long> result = new HashSet<Long>();
		result.addAll(getDeletedAndIgnoredVmwareEntityIds(session));
		result.addAll(getVmwareGroupEntityIds(session));
		return result;
	}

	/**
	 * Only the Ignored status is queried by the loader used here, despite the method name.
	 */
	private Set<Long> getDeletedAndIgnoredVmwareEntityIds(Session session) {
		IgnoredVmwareObjectEntityIdsLoader loader = new IgnoredVmwareObjectEntityIdsLoader();
		return loader.execute(session);
	}

	private Set<Long> getVmwareGroupEntityIds(Session session) {
		VmwareGroupEntityIdLoader loader = new VmwareGroupEntityIdLoader();
		return loader.execute(session);
	}
}
