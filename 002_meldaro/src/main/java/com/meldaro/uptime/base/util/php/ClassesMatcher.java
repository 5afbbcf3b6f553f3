/*
 * Compares two maps from class name to path and returns readable error strings. The errors come in
 * a fixed order: names in the first map missing from the second, then names in the second missing
 * from the first, then names present in both whose paths differ. A key mapped to null counts as
 * missing. A null path on either side is never reported as a mismatch. Within each group, order
 * follows the maps' own iteration order.
 */
package com.meldaro.uptime.base.util.php;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ClassesMatcher {

	public List<String> matchClasses(Map<String, String> defined, Map<String, String> loaded) {
		List<String> errors = new ArrayList<String>();
		
		errors.addAll(checkMissingClass(defined, loaded, "loaded classes"));
		// The arguments are swapped so the same routine reports the reverse direction. The label
		// names the map that was searched.
		errors.addAll(checkMissingClass(loaded, defined, "defined classes"));
		errors.addAll(checkMismatchPath(defined, loaded));
		
		return errors;
	}
	
	private List<String> checkMismatchPath(Map<String, String> defined, Map<String, String> loaded) {
		List<String> errors = new ArrayList<String>();
		
		Set<Map.Entry<String, String>> definedClasses = defined.entrySet();

		for (Map.Entry<String, String> entry : definedClasses) {
			final String classname = entry.getKey();
			final String definedPath = entry.getValue();
			final String loadedPath = loaded.get(classname);
			
			// A class absent from loaded gives a null loadedPath, which passes this check, so that
			// class is reported only once, as missing.
			if (!isPathMatchOrNull(loadedPath, definedPath)) {
				errors.add(getPathMismatchError(definedPath, loadedPath, classname));
			}
		}
		
		return errors;
	}

	private List<String> checkMissingClass(
			Map<String, String> independentClasses, 
			Map<String, String> classesBeingChecked,
			String classBeingChecked) {
		
		List<String> errors = new ArrayList<String>();
		
		for (String classname : independentClasses.keySet()) {
			
			if (!isDefinedClassLoaded(classesBeingChecked, classname)) {
				errors.add(getMissingClassError(classBeingChecked, classname));
			}
		}
		
		return errors;
	}
	
	private String getPathMismatchError(String definedPath, String loadedPath, String classname){
		return classname + " has path mismatch error - Defined path: \"" + definedPath + "\" doesn't match Loaded path: \"" + loadedPath + "\"";
	}
	
	private String getMissingClassError(String classBeingChecked, String classname) {
		return classname + " is missing in " + classBeingChecked;
	}
	
	private boolean isPathMatchOrNull(String loadedPath, String definedPath) {
		if (loadedPath == null || definedPath == null) {
			return true;
		} else {
			// The comparison is exact and case-sensitive, so "dir/" and "dir" differ.
			return loadedPath.equals(definedPath);
		}
	}

	private boolean isDefinedClassLoaded(Map<String, String> loaded, String classname) {
		// A key present with a null path is treated the same as an absent key.
		return loaded.get(classname) != null;
	}
}
