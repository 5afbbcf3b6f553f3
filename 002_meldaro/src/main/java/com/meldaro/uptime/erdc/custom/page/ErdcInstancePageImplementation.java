/*
 * A fixed, read-only implementation of the page interface that returns the instance, page mode and
 * service group id given to its constructor. Unlike the custom page it has no sections and no
 * validation, and it stores the service group id as given rather than reading it from basic info.
 */
package com.meldaro.uptime.erdc.custom.page;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.erdc.ErdcPageMode;

/**
 * An implementation of {@link ErdcInstancePage} used to simply
 * set the values of the given {@link ErdcInstance}.
 */
public class ErdcInstancePageImplementation implements ErdcInstancePage {
    private final ErdcInstance instance;
    private final ErdcPageMode pageMode;
    private final Long serviceGroupId;

    public ErdcInstancePageImplementation(final ErdcInstance instance, final ErdcPageMode pageMode, final Long serviceGroupId) {
        this.instance = instance;
        this.pageMode = pageMode;
        this.serviceGroupId = serviceGroupId;
    }

    @Override
    public Long getServiceGroupId() {
        return serviceGroupId;
    }

    @Override
    public ErdcPageMode getErdcPageMode() {
        return pageMode;
    }

    @Override
    public ErdcInstance getErdcInstance() {
        return instance;
    }
}
