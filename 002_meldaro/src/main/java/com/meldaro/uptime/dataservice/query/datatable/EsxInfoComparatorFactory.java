/*
 * Builds a multi-column sort for ESX inventory rows from two parallel lists, one of column names
 * and one of directions. Each name is turned into an EsxSortColumn and mapped to the comparator
 * for that single field. That comparator is wrapped to reverse its order when the direction at the
 * same position is desc. The comparators are added to a ChainedComparator in the order the names
 * are given.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.meldaro.uptime.dataservice.json.EsxInventoryInfo;
import com.meldaro.uptime.dataservice.query.datatable.UserInputForEsxInventoryQuery.EsxSortColumn;
import com.meldaro.util.ChainedComparator;
import com.meldaro.util.ReverseComparator;

import java.util.Comparator;
import java.util.List;

public class EsxInfoComparatorFactory{
	
	public Comparator<EsxInventoryInfo> getComparator(List<String> columnNames, List<String> directions){
		ChainedComparator<EsxInventoryInfo> comparator = new ChainedComparator<EsxInventoryInfo>();
	
		for (int i=0; i < columnNames.size(); i++) {
			// Enum.valueOf throws IllegalArgumentException for a name that is not an EsxSortColumn
			// constant, and NullPointerException for null.
			EsxSortColumn sortColumn = EsxSortColumn.valueOf(columnNames.get(i));
			
			if ( EsxSortColumn.Name == sortColumn) {
				comparator.add(reverseIfNeeded(new EsxInfoNameComparator(), i, directions));			
			}
			
			
			if (EsxSortColumn.Group == sortColumn) {
				comparator.add(reverseIfNeeded(new EsxInfoGroupComparator(), i, directions));
			}
			if (EsxSortColumn.GuestOsType == sortColumn) {
				comparator.add(reverseIfNeeded(new EsxInfoOsComparator(), i, directions));
			}
			if (EsxSortColumn.MonitoringType == sortColumn) {
				comparator.add(reverseIfNeeded(new EsxInfoMonitoringTypeComparator(), i, directions));
			}
			if (EsxSortColumn.DiscoveryDate == sortColumn) {
				comparator.add(reverseIfNeeded(new EsxInfoDiscoveryDateComparator(), i, directions));
			}
			if (EsxSortColumn.LastPowerOn == sortColumn) {
				comparator.add(reverseIfNeeded(new EsxInfoLastPowerOnDateComparator(), i, directions));
			}
			if (EsxSortColumn.EsxServer == sortColumn) {
				comparator.add(reverseIfNeeded(new EsxServerComparator(), i, directions));
			}
		}

		return comparator;
	}

	private Comparator<EsxInventoryInfo>  reverseIfNeeded(Comparator<EsxInventoryInfo> comparator, int i,List<String> directions) {
		// A missing direction, or any value other than desc in any letter case, keeps ascending
		// order. For example, with directions [asc] and two columns, the second column stays
		// ascending.
		if (i < directions.size() && "desc".equalsIgnoreCase(directions.get(i))) {
			return new ReverseComparator<EsxInventoryInfo>(comparator);
		}
		return comparator;
	}
	

	
}
