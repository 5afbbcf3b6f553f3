/*
 * Works out the landing page URL for the requesting user and returns it as a single landingPageUrl
 * row. getResultSet opens a database session and stores it in a field, which the user and role
 * loaders then read. The session is committed and closed once the URL is built, even if building
 * it fails.
 */
package com.meldaro.uptime.dataservice.query;

import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserLoader;
import com.meldaro.uptime.base.users.UserRole;
import com.meldaro.uptime.base.users.UserRoleLoader;
import com.meldaro.uptime.base.util.StackLogger;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.database.session.SessionManager;
import com.meldaro.uptime.dataservice.DataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;
import com.meldaro.uptime.dataservice.simple.SimpleDataServiceQuery;

import java.sql.SQLException;

public class GetLandingPageForUser extends SimpleDataServiceQuery {

    /**
     * Set only for the span of getResultSet, so getUser and canUserViewUsersPage must not be
     * called outside it.
     */
    private Session session;

    @Override
    public String getName() {
        return "GET_LANDING_PAGE_FOR_USER";
    }

    @Override
    public DataServiceResultSet getResultSet() {
        // Must be assigned before getLandingPageUrl runs, because both loaders read this field.
        session = SessionManager.getSession();
        try {
            String url = getLandingPageUrl();
            return buildResultSet(url);
        } finally {
            // Runs even when the URL lookup throws, so the session is released in every case.
            closeSession(session);
        }
    }

    /**
     * A failed commit is logged at debug level and swallowed, and close still runs in the inner
     * finally.
     */
    private void closeSession(Session session) {
        try {
            session.commit();
        } catch (SQLException e) {
            StackLogger.debug(this, e, "Could not commit session.");
        } finally {
            session.close();
        }
    }

    private DataServiceResultSet buildResultSet(String url) {
        BasicDataServiceResultSet rs = new BasicDataServiceResultSet();
        rs.makeNewRow();
        rs.setValue("landingPageUrl", url);
        return rs;
    }

    /**
     * The rules are as follows. With no user, the page is MyPortal. "User" needs a role that can
     * view users, and "Config" needs an administrator, with MyPortal as the fallback in both
     * cases. Any other stored page is used as it is.
     */
    private String getLandingPageUrl() {
        User user = getUser();
        if (user == null) {
            return determinePageType("MyPortal");
        }

        String landingPage = user.getLandingPage();
        if ("User".equals(landingPage)) {
            return getUrlBasedOnCanViewUserPermission(user, landingPage);
        } else if ("Config".equals(landingPage)) {
            return getUrlBasedOnIsAdministrator(user, landingPage);
        }
        return determinePageType(landingPage);
    }

    private String getUrlBasedOnIsAdministrator(User user, String landingPage) {
        if (user.isAdministrator()) {
            return determinePageType(landingPage);
        }
        return determinePageType("MyPortal");
    }

    private String getUrlBasedOnCanViewUserPermission(User user, String landingPage) {
        if (canUserViewUsersPage(user)) {
            return determinePageType(landingPage);
        }
        return determinePageType("MyPortal");
    }

    /**
     * "GlobalScan" and "MyPortal" are sections, so "MyPortal" gives "main.php?section=MyPortal".
     * Anything else is a page, so "Reports" gives "main.php?page=Reports".
     */
    private String determinePageType(String landingPage) {
        if ("GlobalScan".equals(landingPage) || "MyPortal".equals(landingPage)) {
            return "main.php?section=" + landingPage;
        }
        return "main.php?page=" + landingPage;
    }

    /**
     * Loads the user's role through the shared session to read its canViewUsers permission.
     */
    private Boolean canUserViewUsersPage(User user) {
        Long userRoleId = user.getUserRoleId();
        UserRoleLoader loader = new UserRoleLoader();
        loader.setId(userRoleId);
        UserRole userRole = loader.load(session);
        return userRole.canViewUsers();
    }

    private User getUser() {
        UserLoader loader = new UserLoader();
        loader.setId(getUserId());
        return loader.execute(session);
    }
}
