/*
 * Deletes one service group association. If no other association still points at the same clone
 * reference, it then deletes that clone reference too. The session is kept in a field for the
 * helpers, and setAssociation must be called before delete.
 */
package com.meldaro.uptime.base.servicegroup;

import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociation;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupAssociationMetaData;
import com.meldaro.uptime.base.servicegroup.association.ServiceGroupCloneReferenceMetaData;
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
        // The association goes first so the check below no longer finds it; in the other order its
        // own row would keep the reference alive.
        delete(new ServiceGroupAssociationMetaData(), association.getId());
        if (lastCloneReference(association.getCloneReferenceId())) {
            delete(new ServiceGroupCloneReferenceMetaData(), association.getCloneReferenceId());
        }
    }

    /**
     * True when no association row carries this clone_reference_id.
     */
    private boolean lastCloneReference(Long cloneReferenceId) {
        CascadingLoader<ServiceGroupAssociation> loader = new CascadingLoader<ServiceGroupAssociation>(new ServiceGroupAssociationMetaData());
        loader.setConnectorFromSession(session);
        loader.setDependentColumn("clone_reference_id");
        loader.setDependentId(cloneReferenceId);

        List<ServiceGroupAssociation> execute = loader.execute();
        return execute.isEmpty();
    }

    /**
     * Deletes the single row with this id from the table the metadata describes.
     */
    private <T> void delete(TableMetaData<T> metaData, Long id) {
        InstanceDeleter<T> deleter = new InstanceDeleter<T>(metaData);
        deleter.setConnectorFromSession(session);
        deleter.setId(id);
        deleter.execute();
    }

    public void setAssociation(ServiceGroupAssociation association) {
        this.association = association;
    }
}
