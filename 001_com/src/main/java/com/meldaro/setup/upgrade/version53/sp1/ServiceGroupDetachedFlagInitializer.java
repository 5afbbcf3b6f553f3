/*
 * Gives every stored service group clone reference a non-null detached flag, defaulting missing
 * values to false. All references are loaded at once through an unfiltered list loader, then each
 * is checked and saved in the same session.
 */
package com.meldaro.setup.upgrade.version53.sp1;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReferenceMetaData;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.InstanceSaverCollection;
import com.meldaro.uptime.database.Session;

import java.util.List;

public class ServiceGroupDetachedFlagInitializer extends Installer {
	@Override
	public void install(Session session) throws Exception {
		List<ServiceGroupCloneReference> legacyCloneRecords = getLegacyCloneRecords(session);
		for (ServiceGroupCloneReference clone : legacyCloneRecords) {
			// Only a null flag is replaced; a stored true or false is kept, so a rerun changes no
			// values.
			if (clone.isDetached() == null) {
				clone.setDetached(false);
			}
			InstanceSaverCollection.save(clone, session);
		}
	}

	private List<ServiceGroupCloneReference> getLegacyCloneRecords(Session session) {
		ServiceGroupCloneReferenceMetaData metaData = new ServiceGroupCloneReferenceMetaData();
		InstanceListLoader<ServiceGroupCloneReference> loader = new InstanceListLoader<ServiceGroupCloneReference>(metaData);
		loader.setConnectorFromSession(session);
		return loader.execute();
	}
}
