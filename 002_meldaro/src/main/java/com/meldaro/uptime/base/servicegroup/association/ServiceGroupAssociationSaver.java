/*
 * Writes one association through the session as two rows: first its clone reference into
 * servicegroup_clone, then the association row itself. Each row is written by an InstanceSaver
 * built from that table's metadata. setAssociation has to be called before save.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

public class ServiceGroupAssociationSaver extends Saver {

	private ServiceGroupAssociation association;
	private Session session;

	public void save(Session session) {
		this.session = session;
		// service group clone must be created first because the
		// association has a
		// foreign key relationship with service group clone

		ServiceGroupCloneReference clone = association.getClone();
		save(clone, new ServiceGroupCloneTable());

		saveAssociation();
	}

	private void saveAssociation() {
		save(association, new ServiceGroupAssociationTable());
	}


	private <T> void save(T object, TableMetaData metaData) {
		// Builds a fresh InstanceSaver per table, bound to the session that save stores, which is
		// why save keeps the session in a field.
		InstanceSaver<T> saver = new InstanceSaver<>(metaData);
		saver.setConnectorFromSession(session);
		saver.setObjectToSave(object);
		saver.execute();
	}

	public void setAssociation(ServiceGroupAssociation association) {
		this.association = association;
	}
}
