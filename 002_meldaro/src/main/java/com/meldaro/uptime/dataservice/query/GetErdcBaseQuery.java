/*
 * Lists monitor bases with their type rows; the inner join drops any base whose type id has no
 * matching type row.
 */
package com.meldaro.uptime.dataservice.query;

/**
 * Returns every monitor base joined with its base type, ordered like {@link GetErdcBaseXIDQuery}.
 */
public class GetErdcBaseQuery extends Query {

	/**
	 * Both tables bring a column called name, so each is aliased. The type id alias lets ORDER BY
	 * sort by type, then by base name.
	 */
	private static final String SQL =
			"SELECT erdc_base.*, " +
					"erdc_base_type.*, " +
					"erdc_base.name AS erdc_base_name, " +
					"erdc_base_type.name AS erdc_base_type_name, " +
					"erdc_base_type.erdc_base_type_id AS order_erdc_base_type_id " +
					"FROM erdc_base INNER JOIN erdc_base_type ON erdc_base.erdc_base_type_id  =  erdc_base_type.erdc_base_type_id " +
					"ORDER BY order_erdc_base_type_id, erdc_base_name";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public String getName() {
		return "GET_ERDC_BASE";
	}
}
