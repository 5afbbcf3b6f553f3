package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.dataservice.json.EsxInventoryInfo;

import java.util.Comparator;
import java.util.Date;

/**
 * Orders by last power-on date; a VM that was never powered on (no date) sorts first.
 */
public class EsxInfoLastPowerOnDateComparator implements Comparator<EsxInventoryInfo> {
	@Override
	public int compare(EsxInventoryInfo o1, EsxInventoryInfo o2) {
		Date date1 = o1.getLastPowerOn();
		Date date2 = o2.getLastPowerOn();
		if (date1 == null || date2 == null) {
			// A null date counts as 0 and a present one as 1, so null against a date gives 0 - 1 =
			// -1 and sorts first; two nulls compare equal.
			return (date1 == null ? 0 : 1) - (date2 == null ? 0 : 1);
		}
		return date1.compareTo(date2);
	}
}
