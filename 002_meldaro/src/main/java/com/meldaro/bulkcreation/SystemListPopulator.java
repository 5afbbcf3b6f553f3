/*
 * Builds agent systems from a list of add-system inputs, keeping those that pass and collecting a
 * message for each input that fails. One SystemPopulator is created per call, given the two group
 * maps set on this object, and reused for every input. An input is dropped if it fails validation,
 * or if it is a WMI system on a platform where WMI does not apply.
 */
package com.meldaro.bulkcreation;

import com.meldaro.uptime.base.OsProperties;

import java.util.ArrayList;
import java.util.List;

public class SystemListPopulator {

    private EntityGroupMap entityGroupMap;
    private ServiceGroupMap serviceGroupMap;
    /**
     * Grows across every populate call on this instance and is never cleared, one line per
     * rejected input; hasErrors only tests it for emptiness.
     */
    private String errors = "";


    public List<AgentSystem> populate(List<AddSystemInput> inputs) {
        List<AgentSystem> result = new ArrayList<AgentSystem>();
        SystemPopulator populator = createSystemPopulator();
        for (AddSystemInput input : inputs) {
            AgentSystem system = populator.populate(input);
            if (system == null) {
                addError(input, populator.getError());
                continue;
            }
            if (system.isWmi() && !isWmiApplicable()) {
                addError(input, "platform does not support WMI systems");
                continue;
            }
            result.add(system);
        }
        return result;
    }

    private boolean isWmiApplicable() {
        return OsProperties.isWmiApplicable();
    }

    private void addError(AddSystemInput input, String error) {
        errors += "Add for " + input + " failed: " + error + "\n";
    }

    private SystemPopulator createSystemPopulator() {
        SystemPopulator populator = new SystemPopulator();
        populator.setEntityGroupMap(entityGroupMap);
        populator.setServiceGroupMap(serviceGroupMap);
        return populator;
    }

    public void setEntityGroupMap(EntityGroupMap entityGroupMap) {
        this.entityGroupMap = entityGroupMap;
    }

    public void setServiceGroupMap(ServiceGroupMap serviceGroupMap) {
        this.serviceGroupMap = serviceGroupMap;
    }

    public String getErrors() {
        return errors;
    }

    public boolean hasErrors() {
        return !"".equals(errors);
    }
}
