package com.meldaro.uptime.base.util.parser;

/**
 * One line of the name[index]=value protocol; the index and the value may be missing.
 * @see NameValueProtocolParser
 */
public class IndexedNameValuePair {
	private String name;
	private Integer index;
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public Integer getIndex() {
		return index;
	}

	public void setIndex(Integer index) {
		this.index = index;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public boolean matchesName(String candidate) {
		// Case-sensitive; a pair with no name matches nothing, not even null.
		return name != null && name.equals(candidate);
	}

	/**
	 * Rebuilds the protocol line: "name[index]=value", leaving out "[index]" or "=value" when
	 * missing.
	 */
	@Override
	public String toString() {
		// A missing name prints as "null", e.g. "null[2]=x".
		StringBuilder result = new StringBuilder(String.valueOf(name));
		if (index != null) {
			result.append('[').append(index).append(']');
		}
		if (value != null) {
			result.append('=').append(value);
		}
		return result.toString();
	}
}
