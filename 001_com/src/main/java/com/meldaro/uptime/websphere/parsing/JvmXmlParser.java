/*
 * Parses JVM statistics into one JVM object with heap size, used memory, up time and process CPU
 * usage.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObjectValue;

import java.util.Set;

import org.w3c.dom.Document;

public class JvmXmlParser extends UnrangedWebSphereXmlParser {
	public JvmXmlParser() {
		super();
		setObjectType("JVM");
	}

	protected void buildValues(Set<RangedObjectValue> result, Document doc) {
		// HeapSize is paired with totalMemory, which the normalizer also maps to HeapSize.
		addNonNullValuesToResult(result, doc, "HeapSize,totalMemory", "currentValue");
		addNonNullValuesToResult(result, doc, "UsedMemory", "val");
		addNonNullValuesToResult(result, doc, "UpTime", "val");
		addNonNullValuesToResult(result, doc, "ProcessCpuUsage", "val");
	}
}
