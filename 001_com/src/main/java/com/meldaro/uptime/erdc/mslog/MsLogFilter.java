/*
 * Decides whether one parsed record matches a SearchCriteria, joining every check with AND. A null
 * text criterion matches anything. The description matches by case-insensitive substring, the
 * other text fields by case-insensitive equality, and the type by identity unless the criterion is
 * Any.
 */
package com.meldaro.uptime.erdc.mslog;

public class MsLogFilter {
	private final SearchCriteria criteria;

	public MsLogFilter(SearchCriteria criteria) {
		this.criteria = criteria;
	}

	public boolean accept(MsLogRecord record) {
		return contains(record.getDescription(), criteria.description) && areIdentical(record.getEventId(), criteria.eventId) &&
				areIdentical(record.getComputer(), criteria.computer) && areIdentical(record.getUser(), criteria.user) &&
				areIdentical(record.getSource(), criteria.source) && areIdentical(record.getEventCategory(), criteria.category) &&
				isSameType(record, criteria);
	}

	private boolean isSameType(MsLogRecord record, SearchCriteria criteria) {
		WindowsEventType eventType = criteria.eventType;
		// A criterion of Any accepts every record type, including a null one.
		if (eventType == WindowsEventType.Any) return true;
		WindowsEventType retrievedType = record.getType();
		return retrievedType == eventType;
	}

	private boolean areIdentical(String value1, String value2) {
		// A null record value fails any set criterion, since equalsIgnoreCase(null) returns false.
		return value2 == null || value2.equalsIgnoreCase(value1);
	}

	private boolean contains(String haystack, String needle) {
		// Both sides are upper-cased first, so "needle" is found in "hayneedlestack" whatever its
		// case.
		return needle == null || (haystack != null && haystack.toUpperCase().contains(needle.toUpperCase()));
	}
}
