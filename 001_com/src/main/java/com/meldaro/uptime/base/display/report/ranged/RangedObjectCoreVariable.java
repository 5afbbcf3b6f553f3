/*
 * Immutable pairing of an instance with one of its retained parameters, created through from and
 * read by the chart builder for names, units and descriptions. It can also produce a
 * SingleRetainedParameterPair that holds just the two ids.
 */
package com.meldaro.uptime.base.display.report.ranged;

import com.meldaro.uptime.base.display.retained.SingleRetainedParameterPair;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRetainedParameter;

public class RangedObjectCoreVariable {

    private final ErdcInstance instance;
    private final ErdcRetainedParameter parameter;

    public static RangedObjectCoreVariable from(ErdcInstance instance,
                                                ErdcRetainedParameter parameter) {
        return new RangedObjectCoreVariable(instance, parameter);
    }

    private RangedObjectCoreVariable(ErdcInstance instance,
                                     ErdcRetainedParameter parameter) {
        this.instance = instance;
        this.parameter = parameter;
    }

    public ErdcInstance getInstance() {
        return instance;
    }

    public ErdcRetainedParameter getParameter() {
        return parameter;
    }

    /**
     * Builds a new pair on each call from the instance id and parameter id; a null instance or
     * parameter is accepted at construction and only throws here.
     */
    public SingleRetainedParameterPair getSingleRetainedParameterPair() {
        SingleRetainedParameterPair pair = new SingleRetainedParameterPair();

        pair.setInstanceId(instance.getId());
        pair.setRetainedParameterId(parameter.getId());

        return pair;
    }

    public Long getInstanceId() {
        return instance.getId();
    }
}
