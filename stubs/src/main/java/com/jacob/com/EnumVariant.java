/*
 * Stand-in for the jacob Java-COM bridge (com.jacob.*) as the WMI code uses it: the served jar only
 * hands on to Windows COM through a native library that cannot load here. Plain stand-in: only the
 * members this project calls; WMI queries are answered from this machine's own data (LocalWmi).
 */
package com.jacob.com;

import java.util.Iterator;

/**
 * Walks the members of a COM collection (the object set a WMI query returns).
 */
public class EnumVariant {

	private final Iterator<Variant> members;

	public EnumVariant(Dispatch collection) {
		// An object that is not a query result walks as empty here; jacob asks it for _NewEnum and
		// throws when it has none.
		members = collection.object.members().iterator();
	}

	public boolean hasMoreElements() {
		return members.hasNext();
	}

	public Variant nextElement() {
		return members.next();
	}
}
