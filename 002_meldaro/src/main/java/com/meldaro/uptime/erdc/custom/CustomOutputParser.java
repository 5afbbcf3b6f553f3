/*
 * Turns one line of custom monitor output into a MonitorVariable. The line is split at its first
 * space not preceded by a backslash into a name and a value. The name may carry an object name and
 * type, separated by unescaped dots, and escapes are removed afterwards. A line with no such space
 * becomes a value under a generated name.
 */
package com.meldaro.uptime.erdc.custom;

public class CustomOutputParser {
	private final RightMostUnescapedDotFinder finder = new RightMostUnescapedDotFinder();
	/**
	 * Generated names are numbered per parser instance, so two parsers both hand out custom1.
	 */
	private int counter = 1;

	public MonitorVariable parseLine(String line) {
		String[] split = splitAtFirstNonEscapedSpace(line);
		MonitorVariable variable = new MonitorVariable();
		String name = split[0];
		if (split.length == 2) {
			parseName(variable, name);
			variable.setValue(split[1]);
		} else if (split.length == 1) {
			variable.setName(getFreshName());
			variable.setValue(name);
		}
		return variable;
	}

	/**
	 * Example: disk.C\.drive.free gives name free, object name C.drive and object type disk. The
	 * escaped dot is skipped by the finder, and anything left of the second unescaped dot stays in
	 * the type.
	 */
	private void parseName(MonitorVariable variable, String name) {
		String parsedName = name.trim();
		int separator = getRightMostUnescapedSeparator(name);
		if (separator >= 0) {
			parsedName = name.substring(separator + 1);
			String objectName = name.substring(0, separator);
			int secondSeparator = getRightMostUnescapedSeparator(objectName);
			if (secondSeparator >= 0) {
				String type = objectName.substring(0, secondSeparator);
				objectName = objectName.substring(secondSeparator + 1);
				variable.setObjectType(unescapeName(type));
			}
			variable.setObjectName(unescapeName(objectName));
		}
		variable.setName(unescapeName(parsedName));
	}

	private int getRightMostUnescapedSeparator(String name) {
		return finder.find(name);
	}

	private String unescapeName(String objectName) {
		String unescaped = objectName;
		unescaped = unescaped.replace("\\.", ".");
		unescaped = unescaped.replace("\\\\", "\\");
		unescaped = unescaped.replace("\\ ", " ");
		return unescaped;
	}

	private String[] splitAtFirstNonEscapedSpace(String line) {
		String trimmedLine = line.trim();
		int separator = getFirstUnescapedSpace(trimmedLine);
		if (separator < 0) {
			return new String[] { trimmedLine };
		}
		return new String[] { trimmedLine.substring(0, separator), trimmedLine.substring(separator + 1).trim() };
	}

	private int getFirstUnescapedSpace(String trimmedLine) {
		String[] sections = trimmedLine.split(" ");
		if (sections.length > 1) {
			int spot = -1;
			for (String section : sections) {
				// spot is the index of the space after this section. For my\ var 5 it is 3, which
				// is skipped because the section ends in a backslash, and then 7, which is
				// returned.
				spot += section.length() + 1;
				// the last section is not followed by a space
				if (!section.endsWith("\\") && spot < trimmedLine.length()) {
					return spot;
				}
			}
		}
		return -1;
	}

	private String getFreshName() {
		return "custom" + counter++;
	}
}
