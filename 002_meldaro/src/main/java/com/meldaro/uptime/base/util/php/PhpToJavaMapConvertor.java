/*
 * Reads the entries of a PHP $classToDirectoryMap = array(...) literal into a map from class name
 * to directory.
 */
package com.meldaro.uptime.base.util.php;

import java.util.HashMap;
import java.util.Map;

public class PhpToJavaMapConvertor {
	public Map<String, String> get(String phpFileContent) {
		Map<String, String> resultMap = new HashMap<String, String>();
		String startDelimeter = "$classToDirectoryMap = array(";
		String endDelimeter = ");";
		
		// The extra +1 skips one character past "array(". Starting the end search there means a
		// ");" that appears earlier in the file is not matched.
		int startDelimeterPosition = phpFileContent.indexOf(startDelimeter) + startDelimeter.length() + 1;
		int endDelimeterPosition = phpFileContent.indexOf(endDelimeter, startDelimeterPosition);
		
		String classesAsString = phpFileContent.substring(startDelimeterPosition, endDelimeterPosition);
		
		String[] phpClasses = classesAsString.split(",");
		
		// Entries are split on ',' and then on "=>". For example, "\"VirtualCenter\" =>
		// \"vmware/\" " gives the key VirtualCenter and the value vmware/.
		for (String element : phpClasses) {
			String[] content = element.split("=>");
			resultMap.put(getValue(content[0]), getValue(content[1]));
		}
		return resultMap;
	}

	/**
	 * Keeps the text between the first and last double quote, so surrounding tabs and spaces are
	 * discarded.
	 */
	private String getValue(String content) {
		int start = content.indexOf('"');
		int end = content.lastIndexOf('"');
		return content.substring(start + 1, end);
	}
}
