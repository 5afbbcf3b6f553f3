/*
 * Process info entries for the ERDCnovellnrm base: the process name, which has no units, and its
 * CPU share.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class NrmPsInfoMetaDataLookup extends MetaDataLookup {
	public NrmPsInfoMetaDataLookup() {
		addMetaData("name", "", "Name", "Process Name");
		addMetaData("cpu_usage", "%", "% Processor Time", "Percentage of CPU time spent on this process");
	}
}
