/*
 * Fills each user's empty time period ids with the id of the default all-day period and saves
 * every user. install keeps the session in a field and loads the default period id and all users.
 * updateUnspecifiedTimePeriods then applies the defaults and saves each user through one shared
 * InstanceSaver.
 */
package com.meldaro.setup.upgrade.version511;

import com.meldaro.setup.install.Installer;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserListSlimLoader;
import com.meldaro.uptime.base.users.UserMetaData;
import com.meldaro.uptime.database.InstanceSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.Default24x7CombinedTimePeriodSlimLoader;

import java.util.List;

public class UnspecifedUserTimePeriodsUpdater extends Installer {

    private Session session;

    @Override
    public void install(Session session) throws Exception {
        this.session = session;
        Long defaultTimePeriodId = get24x7TimePeriod();
        List<User> users = getAllUsers();

        updateUnspecifiedTimePeriods(defaultTimePeriodId, users);
    }

    private void updateUnspecifiedTimePeriods(Long defaultTimePeriodId, List<User> users) {
        // One saver serves all users; only the object to save changes on each pass.
        InstanceSaver<User> saver = new InstanceSaver<User>(new UserMetaData());
        saver.setConnectorFromSession(session);
        // Every user is saved, including those whose ids were all set already.
        for (User user : users) {
            setTimePeriodWhereEmpty(defaultTimePeriodId, user);
            saver.setObjectToSave(user);
            saver.execute();
        }
    }

    /**
     * Only null ids are replaced. For example, an email id already set to 7 is kept while a null
     * mobile id receives the default.
     */
    private void setTimePeriodWhereEmpty(Long defaultTimePeriodId, User user) {
        if (user.getEmailTimePeriodId() == null) {
            user.setEmailTimePeriodId(defaultTimePeriodId);
        }
        if (user.getMobileTimePeriodId() == null) {
            user.setMobileTimePeriodId(defaultTimePeriodId);
        }
        if (user.getSmbTimePeriodId() == null) {
            user.setSmbTimePeriodId(defaultTimePeriodId);
        }
    }

    private List<User> getAllUsers() {
        UserListSlimLoader loader = new UserListSlimLoader();
        loader.setConnectorFromSession(session);
        return (List) loader.execute();
    }

    private Long get24x7TimePeriod() {
        Default24x7CombinedTimePeriodSlimLoader loader = new Default24x7CombinedTimePeriodSlimLoader();
        loader.setConnectorFromSession(session);
        CombinedTimePeriod allDayPeriod = loader.execute();


        return allDayPeriod.getId();


    }

}
