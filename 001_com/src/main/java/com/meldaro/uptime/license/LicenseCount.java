package com.meldaro.uptime.license;

/**
 * A number of element licenses, either consumed by monitored hosts or allowed by the license.
 */
public class LicenseCount {

	private int elements;

	public LicenseCount() {
		this(0);
	}

	public LicenseCount(int elements) {
		this.elements = elements;
	}

	public int countElements() {
		return elements;
	}

	/**
	 * Adds the other count to this one.
	 */
	public void add(LicenseCount other) {
		elements += other.countElements();
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (!(o instanceof LicenseCount)) return false;
		return elements == ((LicenseCount) o).countElements();
	}

	@Override
	public int hashCode() {
		return elements;
	}

	@Override
	public String toString() {
		return elements + " elements";
	}
}
