/*
 * Compares the associations a service group should have with those already stored and splits the
 * difference into two results: those to add and those to delete. Both are plain set differences,
 * decided by ServiceGroupAssociation's equals and hashCode.
 */
package com.meldaro.uptime.base.servicegroup.association;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

public class AssociationCalculator {
	private final Set<ServiceGroupAssociation> serviceGroupAssociations;
	private final Set<ServiceGroupAssociation> exisitingAssociations;

	public AssociationCalculator(Set<ServiceGroupAssociation> serviceGroupAssociations, Set<ServiceGroupAssociation> exisitingAssociations) {
		this.serviceGroupAssociations = serviceGroupAssociations;
		this.exisitingAssociations = exisitingAssociations;
	}

	public Collection<ServiceGroupAssociation> getAssociationsToAdd() {
		// Copies first so removeAll leaves the caller's set unchanged; e.g. desired {A,B} with
		// existing {B,C} gives {A} here and {C} from the delete side.
		Set<ServiceGroupAssociation> pairsToAdd = new HashSet<>(serviceGroupAssociations);
		pairsToAdd.removeAll(exisitingAssociations);

		return pairsToAdd;
	}

	public Collection<ServiceGroupAssociation> getAssociationsToDelete() {
		Set<ServiceGroupAssociation> pairsToRemove = new HashSet<>(exisitingAssociations);
		pairsToRemove.removeAll(serviceGroupAssociations);

		return pairsToRemove;
	}
}
