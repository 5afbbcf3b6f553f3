/*
 * Lets the JSON builders read a caption and a subcontent flag from any enum of choices.
 */
package com.meldaro.uptime.dataservice.json.customgraphingworkflow;

public interface CustomGraphingEnums {
	public String getCaption();
	public boolean hasSubcontent();
}
