/*
 * Loads the action_profile rows the base list loader selects. As each row is mapped, it fills in
 * the profile's related data through ActionProfilePopulator using the same session.
 */
package com.meldaro.uptime.base.notification;

import com.meldaro.uptime.database.InstanceListLoader;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.ActionProfilePopulator;

import java.sql.ResultSet;
import java.sql.SQLException;

public class ActionProfileListLoader extends InstanceListLoader<ActionProfile> {

    /**
     * Captured in setConnectorFromSession so the populator can reuse it; it stays null if that
     * method is never called.
     */
    private Session session;

    public ActionProfileListLoader() {
        super(new ActionProfileTable());
    }

    @Override
    protected ActionProfile populateObject(ResultSet rs) throws SQLException {
        ActionProfile actionProfile = super.populateObject(rs);
        populate(actionProfile);
        return actionProfile;
    }

    private void populate(ActionProfile actionProfile) {
        ActionProfilePopulator populator = new ActionProfilePopulator();
        populator.setSession(session);
        populator.populate(actionProfile);
    }

    @Override
    public void setConnectorFromSession(Session session) {
        super.setConnectorFromSession(session);
        this.session = session;
    }
}
