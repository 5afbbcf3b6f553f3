/*
 * Removes a service group clone in three steps. First it deletes every association whose
 * clone_reference_id points at the clone reference, then the clone reference row itself, and then,
 * unless the reference is detached, the cloned ERDC instance. The session is stored before any
 * step because each helper reads it, and setCloneReference must be called before delete.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceDeleter;
import com.meldaro.uptime.base.erdc.instance.ErdcInstanceMetaData;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReference;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReferenceMetaData;
import com.meldaro.uptime.database.CascadingDeleter;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.InstanceLoader;
import com.meldaro.uptime.database.Session;

public class ServiceGroupCloneDeleter extends Deleter {

    private ServiceGroupCloneReference cloneReference;
    private Session session;

    @Override
    public void delete(Session session) {
        this.session = session;

        // Associations go first because they refer to the clone reference row deleted next.
        deleteAssociations();
        deleteClone();
        // A detached reference keeps its ERDC instance; only an attached one has the instance at
        // getCloneId removed.
        if (!cloneReference.isDetached()) {
            deleteErdc(cloneReference.getCloneId());
        }
    }

    private void deleteClone() {
        InstanceDeleter<ServiceGroupCloneReference> deleter = new InstanceDeleter<ServiceGroupCloneReference>(new ServiceGroupCloneReferenceMetaData());
        deleter.setConnectorFromSession(session);
        deleter.setId(cloneReference.getId());
        deleter.execute();
    }

    private void deleteAssociations() {
        CascadingDeleter deleter = new CascadingDeleter();
        deleter.setConnectorFromSession(session);
        deleter.setDependentTable("servicegroup_associations");
        deleter.setDependentColumn("clone_reference_id");
        deleter.setDependentId(cloneReference.getId());
        deleter.execute();
    }

    /**
     * ErdcInstanceDeleter takes an instance object rather than an id, so the row is loaded first.
     */
    private void deleteErdc(Long erdcId) {
        ErdcInstance instance = getSlimErdc(erdcId);
        ErdcInstanceDeleter deleter = new ErdcInstanceDeleter();
        deleter.setErdcInstance(instance);
        deleter.setSession(session);
        deleter.delete();
    }

    private ErdcInstance getSlimErdc(Long erdcId) {
        // Loads the instance row through the generic loader for its table metadata.
        InstanceLoader<ErdcInstance> slimErdcLoader = new InstanceLoader<ErdcInstance>(new ErdcInstanceMetaData());
        slimErdcLoader.setConnectorFromSession(session);
        slimErdcLoader.setId(erdcId);
        return slimErdcLoader.execute();
    }

    public void setCloneReference(ServiceGroupCloneReference cloneReference) {
        this.cloneReference = cloneReference;
	}
}
