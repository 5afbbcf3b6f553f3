/*
 * Deletes one service group association and, once nothing else refers to its clone record, that
 * clone record too. delete stores the session for the helpers and removes the association row. It
 * then looks up the remaining associations that have the same clone_reference_id.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationTable;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneTable;
import com.meldaro.uptime.database.CascadingLoader;
import com.meldaro.uptime.database.Deleter;
import com.meldaro.uptime.database.InstanceDeleter;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

import java.util.List;

public class ServiceGroupAssociationDeleter extends Deleter {

    private ServiceGroupAssociation association;
    private Session session;

    @Override
    public void delete(Session session) {
        this.session = session;
        // The association is deleted first so that the lookup after it no longer counts it.
        // Example: two associations share clone 7; deleting one leaves one reference and keeps the
        // clone, and deleting the other then removes the clone.
        delete(new ServiceGroupAssociationTable(), association.getId());
        if (lastCloneReference(association.getCloneReferenceId())) {
            delete(new ServiceGroupCloneTable(), association.getCloneReferenceId());
        }
    }

    private boolean lastCloneReference(Long cloneReferenceId) {
        CascadingLoader<ServiceGroupAssociation> loader = new CascadingLoader<ServiceGroupAssociation>(
                new ServiceGroupAssociationTable());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("clone_reference_id");
        loader.setDependentId(cloneReferenceId);
        List<ServiceGroupAssociation> execute = loader.execute();
        return execute.isEmpty();
    }

    /**
     * Both deletions run through the stored session.
     */
    private <T> void delete(TableMetaData<T> metaData, Long id) {
        InstanceDeleter<T> deleter = new InstanceDeleter<T>(session);
        deleter.delete(id, metaData);
    }

    public void setAssociation(ServiceGroupAssociation association) {
        this.association = association;
    }
}
