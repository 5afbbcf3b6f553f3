/*
 * Checks which users and distribution lists a notification group picks for an alert. setUp builds
 * a group with four users, each enabled for one state, plus one distribution list with no state
 * flag, and sets a Monday notification window. Each test sets the state, previous state, host and
 * time. The helpers then build a NotificationInfo from those fields and search the group's
 * notifiable users or lists by id.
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
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import junit.framework.TestCase;

/**
 * This tests the functionality of the NotificationGroup to send notifications to Users Visibility
 * has to be checked for Receiving Alerts , and Desired State
 */
public class NotificationGroupTest extends TestCase {
    private NotificationGroup ng;
    /**
     * Maps a user id to the host ids that user can see. It stays empty unless a test adds an
     * entry, and it is passed directly to getNotifiableUsers.
     */
    private Map<Long, List<Long>> userToVisibleEntitiesMap;
    private User critUser;
    private User warningUser;
    private User recoveryUser;
    private User unknownUser;
    /**
     * State name such as CRIT, WARN, OK or UNKNOWN, handed unchanged to NotificationInfo.
     */
    private String state;
    /**
     * Stays null unless a visibility test sets it.
     */
    private Long notifyHostId;
    /**
     * Set by currentlyInNotificationWindow or currentlyOutOfNotificationWindow and used as the
     * evaluation time.
     */
    private Date currentTime;
    private DistributionList distList;
    /**
     * JUnit 3 creates a new test instance for each test method, so this starts at OK every time;
     * only the recovery test changes it to CRIT.
     */
    private ErdcSavedState previousState = ErdcSavedState.OK;

    /* (non-Javadoc)
     * @see junit.framework.TestCase#setUp()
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
       
       // The list has receiveAlerts on but no state flag, so tests turn on the flag they need
       // before expecting it to be alerted.
       distList = new DistributionList();
       distList.setReceiveAlerts(true);
       
       distList.setId(5l);
        
        
        ng = new NotificationGroup();
        ng.addUser(critUser);
        ng.addUser(warningUser);
        ng.addUser(recoveryUser);
        ng.addUser(unknownUser); 
        ng.addDistributionList(distList);
        
        userToVisibleEntitiesMap = new HashMap<Long, List<Long>>();
        
        // Every test starts inside the Monday window; the out-of-window test moves only the time.
        currentlyInNotificationWindow();
    }

    
    public void testEndPointsToAlertOnCritState(){
        setState("CRIT");
        assertUserIsAlerted(critUser);
        assertUserNotAlerted(warningUser);
        assertUserNotAlerted(unknownUser);
        assertUserNotAlerted(recoveryUser);
        // Before its critical flag is set the list is not chosen; the same list is then checked
        // again with the flag on.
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

    public void testEndPointsToAlertOnRecoveryState(){
        setState("OK");
        // An OK state after a CRIT previous state is the recovery case.
        setPreviousState(ErdcSavedState.CRIT);
        recoveryUser.setAlertOnCritical(true); //recovery endpoint is only notified when enabled for critical
        assertUserIsAlerted(recoveryUser);
        assertUserNotAlerted(critUser);
        assertUserNotAlerted(warningUser);
        assertUserNotAlerted(unknownUser);
        assertListNotAlerted(distList);
        
        // The list needs both the recovery and the critical flag, like the recovery user above.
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
    
    public void testNoAlertForEndPointsThatDontReceivedAlerts(){
        setState("CRIT");
        critUser.setReceiveAlerts(false); 
        assertUserNotAlerted(critUser);
        
        distList.setAlertOnCritical(true);
        distList.setReceiveAlerts(false); 
        assertListNotAlerted(distList);
        // alertOnCritical is already set, so turning receiveAlerts back on shows that
        // receiveAlerts alone decided the previous result.
        distList.setReceiveAlerts(true);
        assertListIsAlerted(distList);
    }
    
    public void testNoAlertForUserOnVacation(){
        setState("CRIT");
        critUser.setOnVacation(true);
        assertUserNotAlerted(critUser);
    }
    
    public void testAlertForUserWithVisiblity(){
    	Long visibleHostId = 2L;
        setState("CRIT");
        setNotfyHostId(visibleHostId);
        // The user can see host 2, and the alert is raised for host 2.
        addVisibleHostForUser(visibleHostId, critUser);
        assertUserIsAlerted(critUser);
    }
    
    public void testNoAlertForUserWithNoVisiblity(){
        setState("CRIT");
        final Long nonVisibleHostId = 99L;
        // critUser has no visibility entry at all, so host 99 is not among the hosts they can see.
        setNotfyHostId(nonVisibleHostId);
        assertUserNotAlerted(critUser);
    }
    
    /**
     * The group is set for Monday and the current time is a Monday
     * @throws ParseException
     */
    public void testGroupOpenDuringNotificationWindow() throws ParseException {
        setState("CRIT");
        // setUp already called this; calling it again re-parses the window and takes a fresh
        // Monday time.
        currentlyInNotificationWindow();
        assertUserIsAlerted(critUser);
        distList.setAlertOnCritical(true);
        assertListIsAlerted(distList);
   }

   public void testGroupClosedOutsideOfNotificationWindow() {
       setState("CRIT");
       // Only the time moves to Tuesday; the group keeps the Monday window set in setUp.
       currentlyOutOfNotificationWindow();
       assertUserNotAlerted(critUser);
       distList.setAlertOnCritical(true);
       assertListNotAlerted(distList);
   }

   /**
    * hasNotifiables is false for a new group, a null user set and an empty user set. It turns true
    * once one distribution list is added, even a list with no flags set.
    */
   public void testNotifiableItems(){
       NotificationGroup notificationGroup = new NotificationGroup();
       assertFalse(notificationGroup.hasNotifiables());
       notificationGroup.setUsers(null);
       assertFalse(notificationGroup.hasNotifiables());
       notificationGroup.setUsers(Collections.<User>emptySet());
       assertFalse(notificationGroup.hasNotifiables());
       notificationGroup.addDistributionList(new DistributionList());
       assertTrue(notificationGroup.hasNotifiables());
   }

    /**
     * Sets DAY_OF_WEEK on the current calendar and keeps the time of day, so the date moves to the
     * Monday of the calendar's current week.
     */
    private void currentlyInNotificationWindow() throws ParseException {
    CombinedTimePeriod mondayWindow = getWindow();
        this.ng.setNotificationWindow(mondayWindow);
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
    * Parses the text Every Mon into the combined time period used as the group's window.
    */
   private CombinedTimePeriod getWindow() throws ParseException {
       final CombinedTimePeriodParser parser = new CombinedTimePeriodParser();
       return parser.parse("Every Mon");
   }
    
    private void setNotfyHostId(Long hostId){
        this.notifyHostId = hostId;
    }
    
    /**
     * Replaces any earlier entry for this user with a one-element list.
     */
    private void addVisibleHostForUser(Long visibleHostId, User user){
        List<Long> visibleHostIds = new ArrayList<Long>();
        visibleHostIds.add(visibleHostId);
        this.userToVisibleEntitiesMap.put(user.getId(), visibleHostIds);
    }

    private void setState(String state){
        this.state = state;
    }

    private void setPreviousState(ErdcSavedState previousState) {
        this.previousState = previousState;
    }

    private void assertListIsAlerted(DistributionList distList) {
        assertNotNull(getNotifiableList(distList));
    }


    private void assertListNotAlerted(DistributionList distList) {
        assertNull(getNotifiableList(distList));
    }


    private void assertUserNotAlerted(User user){
        //Note: this would be a good place to 
        //check what the alert would be
        //if it was alerted
        assertNull(getNotifiableUser(user));
    }
    
    private void assertUserIsAlerted(User user){
        //Note: this would be a good place to 
        //check what the alert is
        assertNotNull(getNotifiableUser(user));
    }

    /**
     * Builds a fresh NotificationInfo on each call, so state changes made between asserts take
     * effect. Returns the passed user when a notifiable user has the same id, otherwise null.
     */
    private User getNotifiableUser(User user) {
        NotificationInfo info = new NotificationInfo();
        info.setHostId(this.notifyHostId);
        info.setState(state);
        info.setPreviousState(this.previousState);
        Collection<User> notifiableUsers = this.ng.getNotifiableUsers(info, userToVisibleEntitiesMap, this.currentTime);
        for (User notifiableItem : notifiableUsers) { 
            if(notifiableItem.getId().equals(user.getId())){
                return user;
            }
        }
        return null;
    }
    
    /**
     * Same lookup for lists, but getNotifiableLists takes no visibility map, so host visibility
     * plays no part for lists.
     */
    private DistributionList getNotifiableList(DistributionList distList) {
        NotificationInfo info = new NotificationInfo();
        info.setHostId(this.notifyHostId);
        info.setState(state);
        info.setPreviousState(this.previousState);
        Long needleId = distList.getId();
        Collection<DistributionList> notifiableLists = this.ng.getNotifiableLists(info, this.currentTime);
        for (DistributionList distributionList : notifiableLists) { 
            if(needleId.equals(distributionList.getId())){
                return distributionList;
            }
        }
        return null;
    }
}
