/*
 * Contract for service page filters: a predicate over instances and a method that applies it to a
 * list.
 */
package com.meldaro.uptime.dataservice.query;

import com.google.common.base.Predicate;
import com.meldaro.uptime.base.erdc.instance.ErdcInstance;

import java.util.List;

public interface ServicePageErdcFilter {
    List<ErdcInstance> filterErdcs(List<ErdcInstance> erdcInstances);
    Predicate<ErdcInstance> getPredicate();
}
