/*
 * Represents one link between a service group and a clone reference; the clone reference carries
 * the entity, master, clone and service group ids, and most getters delegate to it. Equality and
 * hashing use the entity group id, entity id, master id and service group id, but not the
 * association id or the clone reference id. This lets a computed association match a stored one.
 * An entity group id of 0 counts the same as null, because rows read through JDBC getLong return 0
 * for SQL NULL.
 */
package com.meldaro.uptime.base.servicegroup.association;

public class ServiceGroupAssociation {

  private Long id;
  
  private Long entityGroupId;
  private ServiceGroupCloneReference clone;

  public ServiceGroupAssociation() {
    // Starts with an empty clone reference, so the delegating getters have a target before
    // setClone is called.
    clone = new ServiceGroupCloneReference();
  }
  
  public void setId(Long id) {
    this.id = id;
  }

  public Long getId() {
    return this.id;
  }
  
  public Long getServiceGroupId() {
    return clone.getServiceGroupId();
  }

  /**
   * The entity group id is the id of the group this entity belongs to. Null
   * indicates the entity was associated directly with the service group;
   */
  public Long getEntityGroupId() {
    return entityGroupId;
  }

  public void setEntityGroupId(Long entityGroupId) {
    this.entityGroupId = entityGroupId;
  }

  public Long getEntityId() {
    return clone.getEntityId();
  }

  public Long getMasterId() {
    return clone.getMasterId();
  }

  public Long getCloneId() {
    return clone.getCloneId();
  }
  
  public Long getCloneReferenceId() {
    return clone.getId();
  }
  
  public void setCloneReferenceId(Long cloneReferenceId) {
    clone.setId(cloneReferenceId);
  }

  public ServiceGroupCloneReference getClone() {
    return clone;
  }

  public void setClone(ServiceGroupCloneReference clone) {
    this.clone = clone;
  }

  @Override
  public String toString() {
    return "Association ||  service group: " + getServiceGroupId() + 
        " entityId: " + getEntityId() + " entityGroupId: " + entityGroupId +
        " masterId: " + getMasterId() + " cloneId: " + getCloneId() + ", reference: " + getCloneReferenceId();
  }

  @Override
  public int hashCode() {
    final int prime = 31;
    int result = 1;
    // Example: an entityGroupId of 0 and one of null both contribute 0 here, matching equals, so a
    // stored direct association and a newly built one hash alike.
    result = prime * result + ((entityGroupId == null || entityGroupId == 0) ? 0 : entityGroupId.hashCode());
    result = prime * result + ((getEntityId() == null) ? 0 : getEntityId().hashCode());
    result = prime * result + ((getMasterId() == null) ? 0 : getMasterId().hashCode());
    result = prime * result + ((getServiceGroupId() == null) ? 0 : getServiceGroupId().hashCode());
    return result;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if (obj == null) {
      return false;
    }
    if (getClass() != obj.getClass()) {
      return false;
    }
    ServiceGroupAssociation other = (ServiceGroupAssociation) obj;
    // Null and 0 are one value here: if this side is null or 0, the other side must also be null
    // or 0.
    if (entityGroupId == null || entityGroupId == 0) {
      if (!(other.entityGroupId == null || other.entityGroupId == 0)) {
        return false;
      }
    } else if (!entityGroupId.equals(other.entityGroupId)) {
      return false;
    }
    if (getEntityId() == null) {
      if (other.getEntityId() != null) {
        return false;
      }
    } else if (!getEntityId().equals(other.getEntityId())) {
      return false;
    }
    if (getMasterId() == null) {
      if (other.getMasterId() != null) {
        return false;
      }
    } else if (!getMasterId().equals(other.getMasterId())) {
      return false;
    }
    if (getServiceGroupId() == null) {
      if (other.getServiceGroupId() != null) {
        return false;
      }
    } else if (!getServiceGroupId().equals(other.getServiceGroupId())) {
      return false;
    }
    return true;
  }

}
