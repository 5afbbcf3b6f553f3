package com.meldaro.uptime.erdc.custom.page;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.ErdcPageMode;

/**
 * Represents an instance of {@link ErdcInstance} embedded in its associated
 * UI.
 */
public interface ErdcInstancePage {
    /**
     * Gets the unique identifier for the service group selected in the UI.
     * @return The service group identifier.
     */
    Long getServiceGroupId();

    /**
     * May be null when no mode has been set.
     */
    ErdcPageMode getErdcPageMode();

    ErdcInstance getErdcInstance();
}
