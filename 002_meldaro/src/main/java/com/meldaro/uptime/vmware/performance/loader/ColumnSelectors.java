package com.meldaro.uptime.vmware.performance.loader;

import com.google.common.base.Joiner;

/**
 * Factory for column selectors; the prefixed forms always insert "." after the prefix, even an
 * empty one.
 */
public class ColumnSelectors {

	/**
	 * Returns the selector for a SQL * operator e.g. "select * from table"
	 */
	public static ColumnSelector all() {
		return All;
	}
	
	/**
	 * Returns the selector for a particular named column
	 * 
	 * @param col1 Name of just the one column in a table
	 */
	public static ColumnSelector of(final String col1) {
		return new ColumnSelector() {
			@Override
			public String getSql() {
				return col1;
			}

			@Override
			public String getSql(String dataTableIdPrefix) {
				// With prefix "d", this returns "d.col1".
				return createSelectionSql(dataTableIdPrefix, col1);
			}
		};
	}
	
	
	/**
	 * Returns the selector for any number of columns that include the columns in
	 * the signature. 
	 *
	 * @param col1 Name of some column in a table
	 * @param col2 Name of another column in a table
	 * @param rest Optional names of columns in a same table
	 */
	public static ColumnSelector of(final String col1, final String col2, final String... rest) {
		// Requiring two named columns before the varargs keeps this overload distinct from the
		// single-column of.
		return new ColumnSelector() {
			@Override
			public String getSql() {
				// The cast spreads rest as the joiner's varargs instead of treating it as a single
				// element, so "col1, col2, col3" comes out flat.
				return ColumnJoiner.join(col1, col2, (Object[]) rest);
			}
					
			@Override
			public String getSql(String dataTableIdPrefix) {
				// Each extra column is qualified separately, so prefix "d" with col1..col3 gives
				// "d.col1, d.col2, d.col3".
				Object[] otherColumns = new Object[rest.length];
				for (int i = 0; i < otherColumns.length; i++) {
					otherColumns[i] = createSelectionSql(dataTableIdPrefix, rest[i]);
				}
				
				return ColumnJoiner.join(createSelectionSql(dataTableIdPrefix, col1), 
										 createSelectionSql(dataTableIdPrefix, col2), 
										 otherColumns);
			}
		};
	}
	

	/**
	 * Unlike getTableIdPrefixSql, this always adds ".", so an empty prefix yields ".col".
	 */
	private static String createSelectionSql(String dataTableIdPrefix, String columnName) {
		return dataTableIdPrefix + "." + columnName;
	}
	
	private static final ColumnSelector All = new ColumnSelector() {
		@Override
		public String getSql() {
			return "*";
		}

		@Override
		public String getSql(String dataTableIdPrefix) {
			return dataTableIdPrefix + ".*";
		}
	};
	
	private static final Joiner ColumnJoiner = Joiner.on(", ");
}
