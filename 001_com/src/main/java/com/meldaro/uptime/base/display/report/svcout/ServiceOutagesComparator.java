/*
 * Supplies the sort key for a StatusTransition: the lower-cased instance name when sortBy is
 * "name", otherwise the sample time.
 */
package com.meldaro.uptime.base.display.report.svcout;

import com.meldaro.uptime.base.display.report.MultiFieldComparator;

public class ServiceOutagesComparator extends MultiFieldComparator<StatusTransition> {
    
    @Override
    public Comparable getValue(StatusTransition transtion) {
        if ("name".equals(sortBy)) {
            String instanceName = transtion.getInstanceName();
            if (instanceName != null){
                // Lower-casing makes the name order case-insensitive; a null name stays null.
                instanceName = instanceName.toLowerCase();
            }
            return instanceName;
        } else {
            return transtion.getSampleTime();
        }
    }

}
