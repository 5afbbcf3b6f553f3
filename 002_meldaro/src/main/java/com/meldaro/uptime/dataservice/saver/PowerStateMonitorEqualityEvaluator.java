package com.meldaro.uptime.dataservice.saver;

import com.meldaro.uptime.base.erdc.ErdcConfiguration;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;

/**
 * Checks if the entity IDs and statuses of the two provided
 * power state monitors are equal.
 */

public class PowerStateMonitorEqualityEvaluator {

    /**
     * Set by each areEqual call, so one evaluator instance must not be used by several threads at
     * once.
     */
    protected ErdcInstance erdc1;
    protected ErdcInstance erdc2;

    /**
     * @param erdc1
     *            is the original definition of the power state monitor
     * @param erdc2
     *            is the definition of the power state monitor to compare
     * @return true if the entity IDs and statuses are equal, false otherwise
     */
    public boolean areEqual(final ErdcInstance erdc1, final ErdcInstance erdc2) {
        this.erdc1 = erdc1;
        this.erdc2 = erdc2;
        return entityIdsEqual() && statusesAreEqual();
    }

    protected boolean statusesAreEqual() {
        return true;
    }

    protected boolean entityIdsEqual() {
        Long entity1 = erdc1.getEntityId();
        Long entity2 = erdc2.getEntityId();

        // Equal when both IDs are null or both hold the same value. Example: null and null are
        // equal; 1 and 1 are equal; 1 and null, or 1 and 5, are not.
        return bothNull(entity1, entity2) || entityIdChanged(entity1, entity2);
    }

    protected boolean isParameterValueEqualFor(final String erdcRequestParameterName) {
        ErdcConfiguration config1 = erdc1.getConfiguration();
        ErdcConfiguration config2 = erdc2.getConfiguration();
        String parameterValue1 = getParameterValue(config1, erdcRequestParameterName);
        String parameterValue2 = getParameterValue(config2, erdcRequestParameterName);
        // Throws a NullPointerException if the first monitor's value is null.
        return parameterValue1.equals(parameterValue2);
    }

    private String getParameterValue(final ErdcConfiguration config, final String parameterName) {
        ErdcRequestParameter requestParameter = config.getRequestParameterByName(parameterName);
        // Throws a NullPointerException if the configuration has no parameter with this name.
        return requestParameter.getValue();
    }

    private boolean bothNull(final Long entity1, final Long entity2) {
        return entity1 == null && entity2 == null;
    }

    private boolean entityIdChanged(final Long entity1, final Long entity2) {
        return entity1 != null && entity1.equals(entity2);
    }
}
