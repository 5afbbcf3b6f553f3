/*
 * Saves an alert profile fixture to the database before each test and deletes it afterwards, then
 * checks that the loader returns it with its links. The save order is user, then a notification
 * group built from that user, then a delivery profile, then the alert profile that references the
 * delivery profile and the group. Each object is saved before anything that points at it. Teardown
 * deletes the same objects in reverse order, with the alert profile first and the user last. The
 * four fields carry the saved objects from setup to the test and to teardown.
 */
package com.meldaro.uptime.functionaltest.regression;

import com.meldaro.setup.install.DeliveryProfileSaverDeleter;
import com.meldaro.setup.install.NotificationGroupSaverDeleter;
import com.meldaro.uptime.base.notification.AlertProfile;
import com.meldaro.uptime.base.notification.AlertProfileLoader;
import com.meldaro.uptime.base.notification.DeliveryProfile;
import com.meldaro.uptime.base.users.NotificationGroup;
import com.meldaro.uptime.base.users.User;
import com.meldaro.uptime.base.users.UserDeleter;
import com.meldaro.uptime.base.users.UserSaver;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.AlertProfileSaverDeleter;
import com.meldaro.uptime.functionaltest.fixture.AlertProfileFixtureBuilder;

public class AlertProfileDatabaseTest extends RegressionTestBase {

    private NotificationGroup group;
    private AlertProfile profile;
    private User user;
    private DeliveryProfile delivery;

    @Override
    protected void setUp() throws Exception {
        super.setUp();
        // Saving happens after the base setUp, which provides the session used here.
        saveAlertProfileFixture(session);
    }

    /**
     * The session parameter shadows the inherited field; the method fills all four fixture fields
     * and returns the saved alert profile.
     */
    public AlertProfile saveAlertProfileFixture(Session session) {
        AlertProfileFixtureBuilder builder = new AlertProfileFixtureBuilder();
        user = builder.buildUserFixture();
        UserSaver userSaver = new UserSaver();
        userSaver.setUser(user);
        userSaver.save(session);

        // The group is built only after the user is saved, so it refers to a stored user.
        group = builder.buildGroupFixture(user);

        NotificationGroupSaverDeleter groupSaver = new NotificationGroupSaverDeleter();
        groupSaver.setSession(session);
        groupSaver.save(group);

        delivery = builder.buildDeliveryFixture();
        DeliveryProfileSaverDeleter deliverySaver = new DeliveryProfileSaverDeleter();
        deliverySaver.setSession(session);
        deliverySaver.save(delivery);


        // Built last because it links to both the saved delivery profile and the saved group.
        profile = builder.buildProfileFixture(delivery, group);
        
        AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
        saver.setSession(session);
        saver.save(profile);

        return profile;
    }

    @Override
    protected void tearDown() throws Exception {
        // Fixture removal runs before the base tearDown, the reverse of setUp.
        deleteAlertProfileFixture(session);
        super.tearDown();
    }


    /**
     * Deletes in reverse dependency order: the alert profile that references the delivery profile
     * and group goes first, and the user the group was built from goes last.
     */
    public void deleteAlertProfileFixture(Session session) {
        AlertProfileSaverDeleter saver = new AlertProfileSaverDeleter();
        saver.setSession(session);
        saver.delete(profile);

        DeliveryProfileSaverDeleter deliveryDeleter = new DeliveryProfileSaverDeleter();
        deliveryDeleter.setSession(session);
        deliveryDeleter.delete(delivery);

        NotificationGroupSaverDeleter groupDeleter = new NotificationGroupSaverDeleter();
        groupDeleter.setSession(session);
        groupDeleter.delete(group);

        UserDeleter userDeleter = new UserDeleter();
        userDeleter.setSession(session);
        // Unlike the other deleters, the user deleter works from the user's id rather than from
        // the object.
        userDeleter.setUserId(user.getId());
        userDeleter.delete();

    }

    public void testLoad() {
        AlertProfileLoader loader = new AlertProfileLoader();

        loader.setId(profile.getId());

        AlertProfile loadedProfile = loader.load(session);


        assertEquals(profile.getName(), loadedProfile.getName());
        // Both link collections must come back non-empty, showing that the references saved with
        // the fixture are loaded again.
        assertFalse(loadedProfile.getDeliveryProfiles().isEmpty());
        assertFalse(loadedProfile.getNotificationGroups().isEmpty());

    }
}
