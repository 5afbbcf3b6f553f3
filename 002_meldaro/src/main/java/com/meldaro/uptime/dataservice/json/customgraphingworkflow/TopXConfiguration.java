/*
 * Supplies the Top X workflow choices: four storage object types, the six TopXMetricsEnum metrics
 * for any step1, and two step2 selections.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.List;

public class TopXConfiguration extends CustomGraphingConfig {

    @Override
    public boolean isSpecificSelection(String step2) {
        // Compares against the constant name without regard to case, so "specificdatastores"
        // matches; a null step2 throws NullPointerException.
        return step2.equalsIgnoreCase(TopXSelectionEnum.SpecificDatastores.toString());
    }

    @Override
    public List<PerformanceMetricsEnums> getMetrics(String step1) {
        return getMetricsAsList(TopXMetricsEnum.values());
    }

    @Override
    public List<CustomGraphingEnums> getObjectTypes() {
        return getValuesAsList(TopXObjectTypeEnum.values());
    }

    @Override
    public String getObjectTypeCaption(String step1UserInput) {
        return TopXObjectTypeEnum.valueOf(step1UserInput).getCaption();
    }

    @Override
    public List<CustomGraphingEnums> getSelection() {
        return getValuesAsList(TopXSelectionEnum.values());
    }
}
