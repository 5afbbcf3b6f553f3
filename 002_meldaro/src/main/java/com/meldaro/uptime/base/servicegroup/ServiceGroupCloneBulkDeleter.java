/*
 * Deletes a batch of service group clones within one session in three passes: the association rows
 * that point at the clones, then the clone rows, then the ERDC instances behind attached clones.
 * The first two passes share one list of reference ids taken from the references. The last pass
 * needs each reference's attached flag and clone id, so it works from the references themselves.
 */
package com.meldaro.uptime.base.servicegroup;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceBulkDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.database.BulkDeleter;
import com.meldaro.uptime.database.BulkLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.TableColumn;

import java.util.Collection;

public class ServiceGroupCloneBulkDeleter {
	
	private final BulkDeleter deleter;
	private final Session session;
	
	public ServiceGroupCloneBulkDeleter( Session session ) {
		this.session = session;
		this.deleter = new BulkDeleter(session);
	}

	/**
	 * Associations go first, so no association row is left pointing at a clone row that has been
	 * removed. ERDCs are removed last, once nothing in these two tables refers to them.
	 */
	public void delete(Collection<ServiceGroupCloneReference> cloneReferences) {
		// Iterables.transform returns a lazy view, and copying it into an ImmutableList runs the
		// conversion once instead of once per pass.
		Collection<Long> cloneIds = ImmutableList.copyOf(Iterables.transform(cloneReferences, ServiceGroupCloneReference.ConvertToId ) );
		
		deleteAssociations(cloneIds);
		deleteClones(cloneIds);
		deleteErdcs(cloneReferences);
	}

	private void deleteClones(Collection<Long> cloneIds) {
		deleter.delete(cloneIds, new TableColumn( "servicegroup_clone", "id" ) );
	}

	private void deleteAssociations(Collection<Long> cloneIds) {
		deleter.delete(cloneIds, new TableColumn( "servicegroup_associations", "clone_reference_id" ) );
	}

	private void deleteErdcs(Collection<ServiceGroupCloneReference> cloneReferences) {
		// Detached clones keep their ERDC. For example, three references with one detached give
		// two ERDC ids to load and delete.
		ImmutableList<ServiceGroupCloneReference> attachedClones = ImmutableList.copyOf(Iterables.filter(cloneReferences, ServiceGroupCloneReference.IsAttached ) );
		Collection<Long> erdcIds = ImmutableList.copyOf(Iterables.transform(attachedClones, ServiceGroupCloneReference.ConvertToCloneId ) );
		BulkLoader< ErdcInstance > loader = new BulkLoader< ErdcInstance >( session, new ErdcInstanceTable() );
		Collection<ErdcInstance> instances = loader.load( erdcIds );
		ErdcInstanceBulkDeleter instanceDeleter = new ErdcInstanceBulkDeleter( session );
		instanceDeleter.delete(instances);
	}
	
}
