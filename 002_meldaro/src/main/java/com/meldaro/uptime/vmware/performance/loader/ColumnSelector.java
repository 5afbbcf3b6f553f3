package com.meldaro.uptime.vmware.performance.loader;

/**
 * Supplies the column list that goes into a select clause, optionally qualified by a table alias.
 */
public interface ColumnSelector {

	/**
	 * Example: <br />
	 * "*" for all columns <br />
	 * "col1" for one column <br />
	 * "col1, col2" for multiple columns <br />
	 * @return SQL execution ready string with the columns listed
	 */
	String getSql();

	/**
	 * Same as {@link #getSql()} but with a prefix added e.g.
	 * <br />
	 * "tableId.*" for all columns <br />
	 * "tableId.col1" for one column <br />
	 * "tableId.col1, tableId.col2" for multiple columns <br />
	 * 
	 * @param dataTableIdPrefix
	 */
	String getSql(String dataTableIdPrefix);
	

}
