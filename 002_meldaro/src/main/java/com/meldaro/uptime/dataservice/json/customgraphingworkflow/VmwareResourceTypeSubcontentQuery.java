/*
 * Builds the multi-select options for one kind of VMware object found beneath the entity being
 * graphed. getDescendant resolves the inherited entityId through the VirtualCenterCollection
 * singleton. It maps the step-one answer to a class and filters that object's descendants by it.
 * getElements then turns each match into an option.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import com.meldaro.uptime.vmware.VirtualCenterCollection;
import com.meldaro.uptime.vmware.VisibleVmwareObjectFilter;
import com.meldaro.uptime.vmware.VmwareObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class VmwareResourceTypeSubcontentQuery  extends CustomGraphingWorkflowSubcontentQuery {

	@Override
	public String getName() {
		return "VMWARE_OBJECT_TYPE_SUBCONTENT_QUERY";
	}
	
	@Override
	protected List<MultiSelectObject> getElements() {
		List<MultiSelectObject> result = new ArrayList<MultiSelectObject>();
		Collection<? extends VmwareObject> descendants = getDescendant();
		for (VmwareObject vmwareObject : descendants) {
			MultiSelectObject multiSelectObject = new MultiSelectObject();
			// Value and text are both the display name, so two descendants with the same name
			// yield two options with the same value.
			multiSelectObject.setValue(vmwareObject.getDisplayName());
			multiSelectObject.setText(vmwareObject.getDisplayName());
			result.add(multiSelectObject);
		}
		return result;
	}

	private Collection<? extends VmwareObject> getDescendant() {
		VmwareObject vmwareObject = getVmwareObject(entityId);
		String step1Input = getUserInputForStep(CustomGraphingStepsEnum.Step1);
		VmwareObjectTypeEnumToClassLookup lookup = new VmwareObjectTypeEnumToClassLookup();
		// The step-one answer is converted by the lookup into the type the filter keeps, so step
		// one must already hold an answer when this runs.
		VisibleVmwareObjectFilter filter = new VisibleVmwareObjectFilter(lookup.lookup(step1Input));
		Collection<? extends VmwareObject> descendants = vmwareObject.getDescendants(filter);
		return descendants;
	}

	@Override
	protected SubcontentLoader getSubcontentLoader() {
		return null;
	}

    private VmwareObject getVmwareObject(Long entityId) {
        // Goes through the shared collection instance on each call rather than caching the object.
        return VirtualCenterCollection.getInstance().getVmwareObjectByEntityId(entityId);
    }
}
