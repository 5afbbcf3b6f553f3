/*
 * Deletes one service group clone. First it removes the association rows whose clone_reference_id
 * is the reference's id, then the clone reference row. Unless the clone is detached, it also
 * removes the ERDC instance whose id is the clone id. setCloneReference must be called before
 * delete(Session), which keeps the session in a field for the helper methods.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceTable;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class ServiceGroupCloneDeleter extends Deleter {
	private ServiceGroupCloneReference cloneReference;
	private Session session;

	@Override
	public void delete( Session session ) {
		this.session = session;
		
		deleteAssociations();
		deleteClone();
		// A detached clone is taken out of the group, but its ERDC instance is left in place.
		if (! cloneReference.isDetached() ) {
			deleteErdc( cloneReference.getCloneId() );
		}
	}

	private void deleteClone() {
		InstanceDeleter< ServiceGroupCloneReference > deleter = new InstanceDeleter< ServiceGroupCloneReference >( session );
		deleter.delete(cloneReference);
	}

	private void deleteAssociations() {
		CascadingDeleter deleter = new CascadingDeleter();
		deleter.setConnectorFromSession(session);
		deleter.setDependentTable( "servicegroup_associations" );
		deleter.setDependentColumn( "clone_reference_id" );
		deleter.setDependentId( cloneReference.getId() );
		deleter.execute();		
	}

	/**
	 * ErdcInstanceDeleter takes an instance rather than an id, so the ERDC is loaded by id first.
	 */
	private void deleteErdc( Long erdcId ) {
		ErdcInstance instance = getSlimErdc( erdcId );
		ErdcInstanceDeleter deleter = new ErdcInstanceDeleter( );
		deleter.setErdcInstance( instance );
		deleter.setSession( session );
		deleter.delete();
	}
	
	private ErdcInstance getSlimErdc( Long erdcId ) {
		InstanceLoader< ErdcInstance > slimErdcLoader = new InstanceLoader< ErdcInstance >( new ErdcInstanceTable() );
		slimErdcLoader.setConnectorFromSession(session);
		slimErdcLoader.setId( erdcId );
		return slimErdcLoader.execute();		
	}
	
	public void setCloneReference( ServiceGroupCloneReference cloneReference ) {
		this.cloneReference = cloneReference;
	}
}
