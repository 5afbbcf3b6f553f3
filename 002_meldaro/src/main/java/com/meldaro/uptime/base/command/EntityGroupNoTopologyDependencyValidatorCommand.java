/*
 * Reuses the group-hierarchy and topology loaders inherited from EntityGroupValidatorCommand. It
 * sets both maps on the validator before returning it, which meets the validator's need to have
 * them set before validate runs.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.views.Validator;

public class EntityGroupNoTopologyDependencyValidatorCommand extends EntityGroupValidatorCommand {

    public EntityGroupNoTopologyDependencyValidatorCommand() {
        super();
    }

    @Override
    public Validator getValidator() {
        EntityGroupNoTopologyDependencyValidator validator = new EntityGroupNoTopologyDependencyValidator(params);
        validator.setGroupsHierarchyTree(getGroupsHierarchyTree());
        validator.setTopologyGroups(getTopologyGroups());
        return validator;
    }

}
