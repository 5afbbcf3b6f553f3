/*
 * Holds a GUI control type name and its option list; setType clears the options so added options
 * belong to the current type, and any option makes the type multi-valued.
 */
package com.meldaro.uptime.base.erdcloader;

import java.util.ArrayList;
import java.util.List;

public class GuiType {
	private final List<String> options = new ArrayList<String>();
	/**
	 * Starts as an empty string, not null.
	 */
	private String type = "";

	public void setType(String type) {
		this.type = type;
		options.clear();
	}

	public boolean isMultiValued() {
		return !options.isEmpty();
	}

	public String getType() {
		return type;
	}

	public List<String> getOptions() {
		return options;
	}

	public void addOption(String string) {
		options.add(string);
	}
}
