/*
 * Parses transaction manager statistics into one TransactionManager object with active, committed
 * and rolled-back counts, each paired with the normalizer's WebSphere name and read with val.
 */
package com.meldaro.uptime.websphere.parsing;

import com.meldaro.uptime.ranged.RangedObjectValue;

import java.util.Set;

import org.w3c.dom.Document;

public class TransactionManagerXmlParser extends UnrangedWebSphereXmlParser {
	public TransactionManagerXmlParser() {
		super();
		setObjectType("TransactionManager");
	}

	protected void buildValues(Set<RangedObjectValue> result, Document doc) {
		addNonNullValuesToResult(result, doc, "ActiveCount,activeGlobalTrans", "val");
		addNonNullValuesToResult(result, doc, "CommittedCount,globalTransCommitted", "val");
		addNonNullValuesToResult(result, doc, "RolledbackCount,globalTransRolledBack", "val");
	}
}
