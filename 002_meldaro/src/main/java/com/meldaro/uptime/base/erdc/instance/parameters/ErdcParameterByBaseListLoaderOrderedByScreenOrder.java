/*
 * Loads every ErdcParameter row whose erdc_base_id equals the configured base id, sorted by
 * screen_order. Call setErdcBaseId before running it.
 */
package com.meldaro.uptime.base.erdc.instance.parameters;

import com.meldaro.uptime.database.CascadingLoader;

import java.sql.PreparedStatement;
import java.sql.SQLException;

public class ErdcParameterByBaseListLoaderOrderedByScreenOrder extends CascadingLoader<ErdcParameter> {
	private Long erdcBaseId;

	public ErdcParameterByBaseListLoaderOrderedByScreenOrder() {
		super(new ErdcParameterTable());
	}

	@Override
	protected String getWhereClause() {
		return "where erdc_base_id=?";
	}

	@Override
	protected void bindVariables(PreparedStatement stmt) throws SQLException {
		// The Long is unboxed here, so running the loader without calling setErdcBaseId throws a
		// NullPointerException.
		stmt.setLong(1, erdcBaseId);
	}

	public void setErdcBaseId(Long erdcBaseId) {
		this.erdcBaseId = erdcBaseId;
	}

	@Override
	protected String getOrderByClause() {
		return "order by screen_order";
	}

}
