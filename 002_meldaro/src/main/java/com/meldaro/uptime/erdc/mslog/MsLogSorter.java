/*
 * Orders MsLogRecord lists newest first in place, using one shared comparator that callers can
 * also fetch for their own sorts.
 */
package com.meldaro.uptime.erdc.mslog;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class MsLogSorter {
	
	/**
	 * Newest first: o2 is compared against o1. Records with a null generated time sort last.
	 */
	private static final Comparator<MsLogRecord> DATE_DESCENDING_COMPARATOR = new Comparator<MsLogRecord>() {
		@Override
		public int compare(MsLogRecord o1, MsLogRecord o2) {
			if (o1.getGeneratedTime() == null) {
				// Two null times compare equal, and because Collections.sort is stable such
				// records keep their input order at the end.
				return o2.getGeneratedTime() == null ? 0 : 1;
			}
			if (o2.getGeneratedTime() == null) {
				return -1;
			}
			return o2.getGeneratedTime().compareTo(o1.getGeneratedTime());
		}
	};
	
	public static final Comparator<MsLogRecord> getDescendingDateComparator() {
		return DATE_DESCENDING_COMPARATOR;
	}
	
	public static final void sortByDateDescending(final List<MsLogRecord> records) {
		Collections.sort(records, DATE_DESCENDING_COMPARATOR);
	}
}
