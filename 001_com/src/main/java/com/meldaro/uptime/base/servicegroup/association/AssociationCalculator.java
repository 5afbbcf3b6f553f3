/*
 * Works out which service group associations must be added and which deleted by comparing the
 * desired set with the set already stored. Additions are desired minus existing, and deletions are
 * existing minus desired. Matching uses ServiceGroupAssociation equality, which ignores
 * association and clone reference ids. Each getter copies into a new HashSet before removeAll, so
 * neither input set is changed and the two calls can run in any order.
 */
package com.meldaro.uptime.base.servicegroup.association;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AssociationCalculator {
  
  private Set<ServiceGroupAssociation> serviceGroupAssociations;
  private Set<ServiceGroupAssociation> exisitingAssociations;
  
  public AssociationCalculator(Set<ServiceGroupAssociation> serviceGroupAssociations,
      Set<ServiceGroupAssociation> exisitingAssociations) {
    this.serviceGroupAssociations = serviceGroupAssociations;
    this.exisitingAssociations = exisitingAssociations;
  }
  
  public Collection<ServiceGroupAssociation> getAssociationsToAdd() {
    final Set<ServiceGroupAssociation> pairsToAdd = new HashSet<ServiceGroupAssociation>(serviceGroupAssociations);
    pairsToAdd.removeAll(exisitingAssociations);
    return pairsToAdd;
  }
  
  public Collection<ServiceGroupAssociation> getAssociationsToDelete() {
    final Set<ServiceGroupAssociation> pairsToRemove = new HashSet<ServiceGroupAssociation>(exisitingAssociations);
    pairsToRemove.removeAll(serviceGroupAssociations);
    return pairsToRemove;
  }
  
}
