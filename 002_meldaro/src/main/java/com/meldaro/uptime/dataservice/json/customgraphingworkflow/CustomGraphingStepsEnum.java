/*
 * Names the three workflow steps. toString yields the request parameter name that carries each
 * step's choice, and getStep maps such a name back to its step.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public enum CustomGraphingStepsEnum {
	Step1 ("custom_graph_step1"),
	Step2 ("custom_graph_step2"),
	Step3("custom_graph_step3");
	
	private String name;
	
	private CustomGraphingStepsEnum(String name) {
		this.name = name;
	}
	
	public String toString() {
		return this.name;
	}
	
	/**
	 * Matches ignoring case and returns null for an unknown name; a null name throws
	 * NullPointerException.
	 */
	public static CustomGraphingStepsEnum getStep(String name) {
		for (CustomGraphingStepsEnum step : CustomGraphingStepsEnum.values()) {
			if (name.equalsIgnoreCase(step.name)) {
				return step;
			}
		}
		return null;
	}
}
