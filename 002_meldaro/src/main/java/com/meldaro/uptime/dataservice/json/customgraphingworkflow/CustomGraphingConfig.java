/*
 * Describes which choices the custom graphing steps offer. Subclasses supply the step 1 object
 * types, and the metrics, defaults and caption that depend on the step 1 value. Step 2 always
 * offers the shared top and specific choices. The step 2 checks compare case-insensitively against
 * the selection constants' names.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

public abstract class CustomGraphingConfig {

    public abstract List<? extends PerformanceMetricsEnums> getMetrics(String step1);

    /**
     * No metric is preselected unless a subclass overrides this, so the metrics builder marks
     * every checkbox isdefault false.
     */
    public Collection<? extends PerformanceMetricsEnums> getDefaults(String step1) {
        return Collections.emptySet();
    }

    public abstract List<CustomGraphingEnums> getObjectTypes();

    public abstract String getObjectTypeCaption(String step1);

	/**
	 * step2 must be non-null; the match ignores case, so "specific" and "SPECIFIC" both count.
	 */
	public boolean isSpecificSelection(String step2) {
		return step2.equalsIgnoreCase(CustomGraphingSelectionEnum.Specific.toString());
	}

	public List<CustomGraphingEnums> getSelection() {
		return getValuesAsList(CustomGraphingSelectionEnum.values());
	}
	
	/**
	 * Copies the array into a new mutable list in array order; an empty array gives an empty list.
	 */
	protected List<CustomGraphingEnums> getValuesAsList(CustomGraphingEnums[] values) {
		List<CustomGraphingEnums> objectTypes = new ArrayList<CustomGraphingEnums>();
		for(CustomGraphingEnums objectType : values){
        	objectTypes.add(objectType);
        }
		return objectTypes;
	}
	
	protected List<PerformanceMetricsEnums> getMetricsAsList(PerformanceMetricsEnums[] values) {
		List<PerformanceMetricsEnums> objectTypes = new ArrayList<PerformanceMetricsEnums>();
		for(PerformanceMetricsEnums objectType : values){
        	objectTypes.add(objectType);
        }
		return objectTypes;
	}

	public boolean isTopSelection(String step2) {
		return step2.equalsIgnoreCase(CustomGraphingSelectionEnum.Top.toString());
	}
}
