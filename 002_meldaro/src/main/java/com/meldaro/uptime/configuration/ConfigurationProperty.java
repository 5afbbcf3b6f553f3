/*
 * A configuration row: id, name, value and a family, the family kept both as an enum and as its
 * name, with each setter updating both.
 */
package com.meldaro.uptime.configuration;

import java.util.ArrayList;
import java.util.List;

public class ConfigurationProperty {

	private Long id;
	private String name;
	private String value;
	
	public enum Family {

		GlobalScan, MyPortal, ReportingImages, NetFlow,
		/**
		 * Uptime groups four sub-families, which must be declared above it since constant
		 * arguments can only name earlier constants.
		 */
		Uptime(GlobalScan, MyPortal, ReportingImages, NetFlow),
		UserAuth, Orchestrator, SmtpServer, PerformanceConnection,
		Archiver,
		RemoteReporting,
		License;

		Family(Family ... subFamilies) {
			for(Family family : subFamilies) {
				subFamilies_.add(family);
			}
		}
		/**
		 * Field initializers run before the constructor body, so this list exists when the
		 * constructor fills it.
		 */
		private final List<Family> subFamilies_ = new ArrayList<Family>();

		public List<Family> getSubFamilies() {
			return subFamilies_;
		}
	}

	private Family family = Family.Uptime;
	private String familyString = family.toString();
	
	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setFamily(Family family) {
		this.family = family;
		if(family == null) {
			this.familyString = null;
		} else {
			this.familyString = family.toString();
		}
	}

	public Family getFamily() {
		return family;
	}

	public String getFamilyString() {
		return familyString;
	}

	public void setFamilyString(String familyString) {
		if(familyString == null) {
			this.family = null;
		} else {
			// valueOf throws IllegalArgumentException for an unknown name, before either field
			// changes.
			this.family = Family.valueOf(familyString);
		}
		this.familyString = familyString;
	}
}
