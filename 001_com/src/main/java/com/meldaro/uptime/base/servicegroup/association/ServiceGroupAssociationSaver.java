/*
 * Saves one association in two steps, first its clone reference and then the association row, each
 * through an InstanceSaver bound to the session passed to save. The clone reference goes first
 * because clone_reference_id is a foreign key to servicegroup_clone. setAssociation must be called
 * before save.
 */
package com.meldaro.uptime.base.servicegroup.association;

import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.metadata.TableMetaData;

public class ServiceGroupAssociationSaver extends Saver {

  private ServiceGroupAssociation association;
  private Session session;

  @Override
  public void save(Session session) {
    this.session = session;
    ServiceGroupCloneReference clone = association.getClone();
    save(clone, new ServiceGroupCloneReferenceMetaData());
    saveAssociation();
  }

  private void saveAssociation() {
    save(association, new ServiceGroupAssociationMetaData());
  }

  private <T> void save(T object, TableMetaData metaData) {
    InstanceSaver<T> saver = new InstanceSaver<T>(metaData);
    saver.setConnectorFromSession(session);
    saver.setObjectToSave(object);
    saver.execute();
  }

  public void setAssociation(ServiceGroupAssociation association) {
    this.association = association;
  }
}
