/*
 * A named query that returns every alert delivery type row, ordered by name.
 */
package com.meldaro.uptime.dataservice.query;

public class GetAlertDeliveryTypesQuery extends Query {

	private static final String SQL = " SELECT * FROM alert_delivery_type ORDER BY name";

	@Override
	public String getSql() {
		return SQL;
	}

	@Override
	public String getName() {
		return "GET_ALERT_DELIVERY_TYPES";
	}

}
