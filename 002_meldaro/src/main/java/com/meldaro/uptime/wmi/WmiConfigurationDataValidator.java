/*
 * Checks a collected SystemConfiguration for missing sections and throws one
 * ConfigurationDataException naming all of them. Each check appends a label to a shared list
 * rather than throwing, so every section is checked first. The labels are then joined, for example
 * "Problems retrieving the following WMI configuration data: cpu, disks".
 */
package com.meldaro.uptime.wmi;

import com.meldaro.uptime.base.entity.configuration.SystemConfiguration;
import com.meldaro.uptime.base.util.Imploder;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class WmiConfigurationDataValidator {

	/**
	 * Never cleared, so reusing one validator would repeat earlier issues; the retriever builds a
	 * new one for each validation.
	 */
	private final List<String> issues;

	public WmiConfigurationDataValidator() {
		issues = new ArrayList<>();
	}

	public void validate(SystemConfiguration config) throws ConfigurationDataException {
		validateBaseConfig(config);
		validateCpu(config);
		validateNetworkInterfaces(config);
		validateFileSystems(config);
		validatePhysicalDisks(config);
		validateSwapMemory(config);

		if(! issues.isEmpty()) {
			throwWmiConfigurationException();
		}
	}

	private void validateBaseConfig(SystemConfiguration config) {
		// The set can merge equal values, but a null still remains as one element, so the null
		// check below is unaffected.
		Set<Object> fieldsOfInterest = new HashSet<>();
		fieldsOfInterest.add(config.getSystemName());
		fieldsOfInterest.add(config.getDomainName());
		fieldsOfInterest.add(config.getMemSize());

		if (! allValuesFilled(fieldsOfInterest)) {
		  issues.add("basic info");
		}
	}

	/**
	 * Any null fails the section; empty strings or zero values pass.
	 */
	private boolean allValuesFilled(Set<Object> fieldsOfInterest) {
		for (Object field : fieldsOfInterest) {
			if (field == null) {
				return false;
			}
		}
		return true;
	}

	private void validateCpu(SystemConfiguration config) {
		Set<Object> fieldsOfInterest = new HashSet<>();
		fieldsOfInterest.add(config.getArchitecture());
		fieldsOfInterest.add(config.getCpus());
		fieldsOfInterest.add(config.getCpuCount());

		if (! allValuesFilled(fieldsOfInterest)) {
			issues.add("cpu");
		}
	}

	private void validateNetworkInterfaces(SystemConfiguration config) {
		if (config.getInterfaces().isEmpty()) {
			issues.add("network interfaces");
		}
	}

	private void validateFileSystems(SystemConfiguration config) {
		if (config.getFileSystems().isEmpty()) {
			issues.add("file systems");
		}
	}

	private void validatePhysicalDisks(SystemConfiguration config) {
		if (config.getDisks().isEmpty()) {
			issues.add("disks");
		}
	}

	private void validateSwapMemory(SystemConfiguration config) {
		Long swapSize = config.getSwapSize();
		// Only a null swap size is reported; zero passes.
		if (swapSize == null) {
			issues.add("swap memory");
		}
	}

	private void throwWmiConfigurationException() throws ConfigurationDataException {
		String message = "Problems retrieving the following WMI configuration data: ";
		String issuesAsCommas = Imploder.implode(", ", issues);
		throw new ConfigurationDataException(message + issuesAsCommas);
	}
}
