/*
 * Maps each .inc file path to its class name and directory. Paths that don't end in .inc are
 * skipped.
 */
package com.meldaro.uptime.base.util.php;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

public class PhpClassnameExtractor {
	public Map<String, String> getClassnames(Collection<String> collection) {
		Map<String, String> filenames = new HashMap<String, String>();
		for (String path : collection) {
			if (path.endsWith(".inc")) {
                // If a class name appears twice, the path from the later entry overwrites the
                // earlier one.
                filenames.putAll(getClassAsMap(path));
			}
		}
		return filenames;
	}

	/**
	 * For "/classes/actionprofile/X.inc" the last '/' is at index 22, so the directory is
	 * "classes/actionprofile/" and the name is "X". The first character is always dropped, which
	 * assumes a leading slash.
	 */
	private Map<String, String> getClassAsMap(String path) {
        int startIndex = path.lastIndexOf('/');
        int endIndex = path.indexOf(".inc");
        HashMap<String, String> classAsMap = new HashMap<String, String>();
		String classPath = path.substring(1, startIndex + 1);
        String className = path.substring(startIndex + 1, endIndex);
        classAsMap.put(className, classPath);
		return classAsMap;
	}
}
