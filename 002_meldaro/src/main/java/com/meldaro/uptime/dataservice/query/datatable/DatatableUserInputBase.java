/*
 * Reads datatable paging, search and sort settings from a request's parameters. Subclasses supply
 * the map from column index to column name. getSortColumns reads the numbered iSortCol_ keys and
 * translates them through that map, and getSortDirections reads the matching sSortDir_ keys. Both
 * lists are built from index 0 upward and stop at the first missing index or after ten entries.
 */
package com.meldaro.uptime.dataservice.query.datatable;

import com.google.common.collect.Lists;
import com.meldaro.uptime.base.util.Parameters;

import java.util.List;
import java.util.Map;

public abstract class DatatableUserInputBase {
	private static final int MaxSortColumns = 10;
	private final Parameters parameters;

	protected abstract Map<Integer, String> getColumnIndexToNameMap();

	public DatatableUserInputBase(Parameters parameters) {
		this.parameters = parameters;
	}

	public String getSearchTerm() {
		return getStringFromParameter("sSearch");
	}

	public List<String> getSortDirections() {
		List<String> directions = Lists.newArrayList();
		for (int i = 0; i < MaxSortColumns; i++) {
			String direction = parameters.get("sSortDir_" + i);
			if (direction == null) {
				break;
			}
			directions.add(direction);
		}
		return directions;
	}

	public List<String> getSortColumns() {
		Map<Integer, String> columnMap = getColumnIndexToNameMap();
		List<String> columnNames = Lists.newArrayList();
		for (int i = 0; i < MaxSortColumns; i++) {
			Integer columnIndex = parameters.getInteger("iSortCol_" + i);
			if (columnIndex == null) {
				break;
			}
			String columnName = columnMap.get(columnIndex);
			// An index that is absent from the map is dropped without a placeholder, so later
			// names move up to earlier positions in the list.
			if (columnName != null) {
				columnNames.add(columnName);
			}
		}
		return columnNames;
	}

	public Long getUserId() {
		return parameters.getLong("userId");
	}

	public int getStartElements() {
		return parameters.getInt("iDisplayStart");
	}

	public int getRequiredElements() {
		return parameters.getInt("iDisplayLength");
	}

	private String getStringFromParameter(String key) {
		String value = parameters.get(key);
		// A missing search term is returned as an empty string, not null.
		if (value == null) {
			return "";
		}
		return value;
	}
}
