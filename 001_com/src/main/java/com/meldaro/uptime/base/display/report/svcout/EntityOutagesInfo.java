/*
 * Pairs an entity display name, empty by default, with a transition list that stays null until
 * set. The list is held by reference, so sorting it in place elsewhere reorders what this object
 * returns.
 */
package com.meldaro.uptime.base.display.report.svcout;

import java.util.List;

public class EntityOutagesInfo {
    private List<StatusTransition> transitions;
    private String entityDisplayName = "";

    public EntityOutagesInfo() {
    }

    public void setEntityDisplayName(String displayName) {
        entityDisplayName = displayName;
    }

    public void setTransitions(List<StatusTransition> transitions) {
        this.transitions = transitions;
    }

    public List<StatusTransition> getTransitions() {
        return transitions;
    }

    public String getEntityDisplayName() {
        return entityDisplayName;
    }
}
