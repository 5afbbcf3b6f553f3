/*
 * Loads the action profiles whose ids are listed in one request parameter's multi-value string,
 * such as "3|7". Each row is then filled in by an ActionProfilePopulator that uses the same
 * session as the query. setRequestParameter must be called before the where clause is built.
 * setConnectorFromSession stores the session the populators need.
 */
package com.meldaro.uptime.vmware.powerstate;

import com.meldaro.uptime.base.erdc.instance.parameters.ErdcRequestParameter;
import com.meldaro.uptime.base.notification.ActionProfile;
import com.meldaro.uptime.base.notification.ActionProfileTable;
import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.SqlHelper;
import com.meldaro.uptime.dataservice.saver.ActionProfilePopulator;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Set;

public class ActionProfilesByRequestParameterLoader extends InstanceListLoader<ActionProfile> {
	/**
	 * Null until setConnectorFromSession runs; populateActionProfile passes it to every populator.
	 */
	private Session session;
	private ErdcRequestParameter requestParameter;

	public ActionProfilesByRequestParameterLoader() {
		super(new ActionProfileTable());
	}
	
	@Override
	protected ActionProfile populateObject(ResultSet rs) throws SQLException {
		ActionProfile actionProfile = super.populateObject(rs);
		return populateActionProfile(actionProfile);
	}

	private ActionProfile populateActionProfile(ActionProfile actionProfile) {
		// A new populator is made for each row.
		ActionProfilePopulator populator = new ActionProfilePopulator();
		populator.setSession(session);
		populator.populate(actionProfile);
		return actionProfile;
	}
	
	@Override
	public void setConnectorFromSession(Session session) {
		// The session is stored before the superclass call so later row population can reach it.
		this.session = session;
		super.setConnectorFromSession(session);
	}
	
	@Override
	protected String getWhereClause() {
		// A null parameter or a null value gives an empty id set.
		Set<Long> profileIds = getLongs(requestParameter);
		return "where " + SqlHelper.getInClauseFor("action_profile_id", profileIds);
	}
	
	public void setRequestParameter(ErdcRequestParameter requestParameter) {
		this.requestParameter = requestParameter;
	}

	private Set<Long> getLongs(ErdcRequestParameter parameter) {
		ErdcRequestParameterMultiValueExtractor extractor = new ErdcRequestParameterMultiValueExtractor();
		return extractor.extractValue(parameter);
	}

}
