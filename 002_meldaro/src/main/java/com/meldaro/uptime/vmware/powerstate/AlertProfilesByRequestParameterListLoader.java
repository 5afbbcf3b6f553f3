/*
 * Loads the alert profiles whose ids are listed in one request parameter's pipe-separated value,
 * such as "4|9". Each row is then completed by an AlertProfilePopulator that shares the query's
 * session. Call setRequestParameter before the where clause is built. setConnectorFromSession
 * keeps the session for the populators and also passes it to the superclass.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfilePopulator;
import com.meldaro.uptime.base.notification.AlertProfileTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;

public class AlertProfilesByRequestParameterListLoader extends
		InstanceListLoader<AlertProfile> {
	private ErdcRequestParameter requestParameter;
	/**
	 * Stays null until setConnectorFromSession runs; every populator receives it.
	 */
	private Session session;

	public AlertProfilesByRequestParameterListLoader() {
		super(new AlertProfileTable());
	}

	@Override
	protected AlertProfile populateObject(ResultSet rs) throws SQLException {
		AlertProfile alertProfile = super.populateObject(rs);
		return populateAlertProfile(alertProfile);
	}

	private AlertProfile populateAlertProfile(AlertProfile alertProfile) {
		// A new populator is made for each loaded row.
		AlertProfilePopulator populator = new AlertProfilePopulator();
		populator.setSession(session);
		populator.populate(alertProfile);
		return alertProfile;
	}

	@Override
	public void setConnectorFromSession(Session session) {
		this.session = session;
		super.setConnectorFromSession(session);
	}

	@Override
	protected String getWhereClause() {
		// The extractor returns an empty set for a null parameter or a null value.
		Set<Long> profileIds = getLongs(requestParameter);
		return "where "
				+ SqlHelper.getInClauseFor("alert_profile_id", profileIds);
	}

	public void setRequestParameter(ErdcRequestParameter requestParameter) {
		this.requestParameter = requestParameter;
	}

	private Set<Long> getLongs(ErdcRequestParameter parameter) {
		ErdcRequestParameterMultiValueExtractor extractor = new ErdcRequestParameterMultiValueExtractor();
		return extractor.extractValue(parameter);
	}
}
