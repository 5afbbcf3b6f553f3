/*
 * Shared JUnit base for the WebSphere parser tests: subclasses assign parser in setUp, read
 * fixture files through Slurper, and sort parsed value sets by name so assertions can index them
 * in a fixed order.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.base.util.Slurper;
import com.meldaro.uptime.ranged.RangedObjectValue;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import junit.framework.TestCase;

public class WebSphereXmlParseTestBase extends TestCase {
	protected WebSphereXmlParser parser;
	
	protected String slurpXml(String fileName) throws IOException {
		Slurper slurper = new Slurper();
		return slurper.slurp(new File(fileName));
	}

	protected List<RangedObjectValue> orderByName(Set<RangedObjectValue> values) {
		RangedObjectValue[] arr = values.toArray(new RangedObjectValue[0]);
		// HashSet iteration order is unspecified, so sorting by getName gives tests a stable index
		// into the values.
		Arrays.sort(arr, new Comparator<RangedObjectValue>() {
			public int compare(RangedObjectValue arg0, RangedObjectValue arg1) {
				return arg0.getName().compareTo(arg1.getName());
			}
		});
		
		return Arrays.asList(arr);
	}
}
