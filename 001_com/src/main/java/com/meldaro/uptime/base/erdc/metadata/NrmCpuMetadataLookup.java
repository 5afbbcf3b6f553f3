/*
 * Extends the four CpuMetaDataLookup entries with CPU, memory and swap parameters;
 * ParameterMetaDataLookup chooses it for the ERDCnovellnrm base.
 */
package com.meldaro.uptime.base.erdc.metadata;

public class NrmCpuMetadataLookup extends CpuMetaDataLookup {

	public NrmCpuMetadataLookup() {
		addMetaData("cpu_usr", "%", "% CPU", "Percentage of CPU used");
		addMetaData("free_mem", "MB", "Free Memory", "Memory free, includes virtual");
		addMetaData("free_swap", "MB", "Free Swap", "Swap free, includes all swap partitions");
	}
}
