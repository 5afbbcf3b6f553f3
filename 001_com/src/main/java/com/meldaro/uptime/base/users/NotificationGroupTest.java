/*
 * Unit tests for how a NotificationGroup picks which users and distribution lists to alert. Each
 * test sets fields for state, previous state, host and current time. The helper methods build a
 * fresh NotificationInfo from those fields on every check, so a change made mid-test applies to
 * the next assertion. A user or list counts as alerted when an item with the same id comes back
 * from getNotifiableUsers or getNotifiableLists.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.calendar.parsing.CombinedTimePeriodParser;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.notification.NotificationInfo;
import com.meldaro.uptime.base.users.notification.DistributionList;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

public class NotificationGroupTest extends TestCase {
    private NotificationGroup ng;
    private Map<Long, List<Long>> userToVisibleEntitiesMap;
    private User critUser;
    private User warningUser;
    private User recoveryUser;
    private User unknownUser;
    private String state;
    private Long notifyHostId;
    private Date currentTime;
    private DistributionList distList;
    /**
     * Defaults to OK; only the recovery test changes it.
     */
    private ErdcSavedState previousState = ErdcSavedState.OK;

    /**
     * Builds four users, ids 1 to 4, each receiving alerts and enabled for exactly one alert
     * level, plus list 5, which receives alerts but has no level enabled, and puts the clock
     * inside the Monday window.
     */
    @Override
    protected void setUp() throws Exception {
        critUser = new User();
        critUser.setReceiveAlerts(true);
        critUser.setId(1L);
        critUser.setAlertOnCritical(true);
        warningUser = new User();
        warningUser.setId(2L);
        warningUser.setReceiveAlerts(true);
        warningUser.setAlertOnWarning(true);
        recoveryUser = new User();
        recoveryUser.setId(3L);
        recoveryUser.setReceiveAlerts(true);
        recoveryUser.setAlertOnRecovery(true);
        unknownUser = new User();
        unknownUser.setId(4L);
        unknownUser.setReceiveAlerts(true);
        unknownUser.setAlertOnUnknown(true);
        distList = new DistributionList();
        distList.setReceiveAlerts(true);
        distList.setId(5L);
        ng = new NotificationGroup();
        ng.addUser(critUser);
        ng.addUser(warningUser);
        ng.addUser(recoveryUser);
        ng.addUser(unknownUser);
        ng.addDistributionList(distList);
        userToVisibleEntitiesMap = new HashMap<Long, List<Long>>();
        currentlyInNotificationWindow();
    }

    /**
     * The list is first expected to stay silent because no level is enabled on it, then to be
     * alerted once critical is switched on; the warn and unknown tests repeat this for their own
     * level.
     */
    public void testEndPointsToAlertOnCritState() {
        setState("CRIT");
        assertUserIsAlerted(critUser);
        assertUserNotAlerted(warningUser);
        assertUserNotAlerted(unknownUser);
        assertUserNotAlerted(recoveryUser);
        assertListNotAlerted(distList);
        distList.setAlertOnCritical(true);
        assertListIsAlerted(distList);
    }

    public void testEndPointsToAlertOnWarnState(){
        setState("WARN");
        assertUserIsAlerted(warningUser);
        assertUserNotAlerted(critUser);
        assertUserNotAlerted(unknownUser);
        assertUserNotAlerted(recoveryUser);
        assertListNotAlerted(distList);
        distList.setAlertOnWarning(true);
        assertListIsAlerted(distList);
    }

    /**
     * A recovery is state OK after CRIT. recoveryUser also needs alertOnCritical because
     * RecoveryAlert checks the flag of the previous state, and the list likewise needs both flags.
     * critUser, which lacks the recovery flag, is expected to stay silent.
     */
    public void testEndPointsToAlertOnRecoveryState(){
        setState("OK");
        setPreviousState(ErdcSavedState.CRIT);
        recoveryUser.setAlertOnCritical(true);
        assertUserIsAlerted(recoveryUser);
        assertUserNotAlerted(critUser);
        assertUserNotAlerted(warningUser);
        assertUserNotAlerted(unknownUser);
        assertListNotAlerted(distList);
        distList.setAlertOnRecovery(true);
        distList.setAlertOnCritical(true);
        assertListIsAlerted(distList);
    }

    public void testEndPointsToAlertOnUnknownState(){
        setState("UNKNOWN");
        assertUserIsAlerted(unknownUser);
        assertUserNotAlerted(critUser);
        assertUserNotAlerted(warningUser);
        assertUserNotAlerted(recoveryUser);
        assertListNotAlerted(distList);
        distList.setAlertOnUnknown(true);
        assertListIsAlerted(distList);
    }

    /**
     * Toggling receiveAlerts on the list shows that this flag alone switches it between silent and
     * alerted while its level stays on.
     */
    public void testNoAlertForEndPointsThatDontRecieveAlerts(){
        setState("CRIT");
        critUser.setReceiveAlerts(false);
        assertUserNotAlerted(critUser);
        distList.setAlertOnCritical(true);
        distList.setReceiveAlerts(false);
        assertListNotAlerted(distList);
        distList.setReceiveAlerts(true);
        assertListIsAlerted(distList);
    }

    /**
     * onVacation alone is expected to silence a user who otherwise matches CRIT.
     */
    public void testNoAlertForUserOnVacation(){
        setState("CRIT");
        critUser.setOnVacation(true);
        assertUserNotAlerted(critUser);
    }

    /**
     * Host 2 is put in critUser's visible list, in the map keyed by user id, so an alert for host
     * 2 reaches that user.
     */
    public void testAlertForUserWithVisiblity(){
        Long visibleHostId = 2L;
        setState("CRIT");
        setNotfyHostId(visibleHostId);
        addVisibleHostForUser(visibleHostId, critUser);
        assertUserIsAlerted(critUser);
    }

    /**
     * Host 99 appears in no user's visible entries, and the map is empty here, so critUser is
     * expected not to be alerted.
     */
    public void testNoAlertForUserWithNoVisiblity(){
        setState("CRIT");
        Long nonVisibleHostId = 99L;
        setNotfyHostId(nonVisibleHostId);
        assertUserNotAlerted(critUser);
    }

    public void testGroupOpenDuringNotificationWindow(){
        setState("CRIT");
        currentlyInNotificationWindow();
        assertUserIsAlerted(critUser);
        distList.setAlertOnCritical(true);
        assertListIsAlerted(distList);
    }

    /**
     * The window set in setUp stays Monday; only the clock moves to Tuesday, which must block
     * users and lists alike.
     */
    public void testGroupClosedOutsideOfNotificationWindow(){
        setState("CRIT");
        currentlyOutOfNotificationWindow();
        assertUserNotAlerted(critUser);
        distList.setAlertOnCritical(true);
        assertListNotAlerted(distList);
    }

    /**
     * Setting DAY_OF_WEEK moves the date within the current calendar week and keeps today's time
     * of day, so a Wednesday afternoon becomes the Monday afternoon of that week.
     */
    private void currentlyInNotificationWindow() {
        CombinedTimePeriod mondayWindow = getWindow("Every Mon");
        ng.setNotificationWindow(mondayWindow);

        Calendar now = Calendar.getInstance();
        now.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);

        currentTime = now.getTime();
    }

    private void currentlyOutOfNotificationWindow() {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.DAY_OF_WEEK, Calendar.TUESDAY);
        currentTime = now.getTime();
    }

    /**
     * A ParseException is only printed, which leaves the returned period null.
     */
    private CombinedTimePeriod getWindow(String name) {
        CombinedTimePeriodParser parser = new CombinedTimePeriodParser();
        CombinedTimePeriod period = null;
        try {
            period = parser.parse("Every Mon");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return period;
    }

    private void setNotfyHostId(Long hostId) {
        notifyHostId = hostId;
    }

    private void addVisibleHostForUser(Long visibleHostId, User user) {
        List<Long> visibleHostIds = new ArrayList<Long>();
        visibleHostIds.add(visibleHostId);
        userToVisibleEntitiesMap.put(user.getId(), visibleHostIds);
    }

    private void setState(String state){
        this.state = state;
    }

    private void setPreviousState(ErdcSavedState previousState){
        this.previousState = previousState;
    }

    private void assertListIsAlerted(DistributionList distList) {
        assertNotNull(getNotifiableList(distList));
    }

    private void assertListNotAlerted(DistributionList distList) {
        assertNull(getNotifiableList(distList));
    }

    private void assertUserNotAlerted(User user){
        assertNull(getNotifiableUser(user));
    }

    private void assertUserIsAlerted(User user){
        assertNotNull(getNotifiableUser(user));
    }

    /**
     * Returns the argument itself rather than the matched element, or null when no id matches.
     */
    private User getNotifiableUser(User user){
        NotificationInfo info = new NotificationInfo();
        info.setHostId(notifyHostId);
        info.setState(state);
        info.setPreviousState(previousState);
        Collection<User> notifiableUsers = ng.getNotifiableUsers(info, userToVisibleEntitiesMap, currentTime);
        for(User notifiableItem : notifiableUsers){
            // Ids are compared with equals because they are Long objects; == would compare
            // references.
            if(notifiableItem.getId().equals(user.getId())){
                return user;
            }
        }
        return null;
    }

    /**
     * Unlike the user lookup, this passes no visibility map, so per-user host visibility plays no
     * part for lists.
     */
    private DistributionList getNotifiableList(DistributionList distList){
        NotificationInfo info = new NotificationInfo();
        info.setHostId(notifyHostId);
        info.setState(state);
        info.setPreviousState(previousState);
        Long needleId = distList.getId();
        Collection<DistributionList> notifiableLists = ng.getNotifiableLists(info, currentTime);
        for(DistributionList distributionList : notifiableLists){
            if(needleId.equals(distributionList.getId())){
                return distributionList;
            }
        }
        return null;
    }
}
