/*
 * Holds one user's identity, alert addresses, alert preference flags and linked ids, and serves as
 * the unit for syncing, alerting and sorting users. The time periods and the role are kept only as
 * ids: each getter for them builds a loader and reads the object again on every call. Syncing goes
 * through getFreshFields and updateFieldsFrom, which exchange a map keyed by the text of each
 * entry in this user's ldapSyncMask. Only the fields named in that set are read or written.
 * shouldAlertForState combines the receive, vacation and per-state flags to decide whether this
 * user gets an alert for a status.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.alerting.Alerter;
import com.meldaro.uptime.base.erdc.ErdcSavedState;
import com.meldaro.uptime.base.util.UniqueItem;
import com.meldaro.uptime.sla.time.CombinedTimePeriod;
import com.meldaro.uptime.sla.time.CombinedTimePeriodLoader;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.lang.ObjectUtils;

/**
 * Two users compare by user name alone through compareTo. Equality is not overridden, so equal
 * names do not make two User objects equal.
 */
public class User implements UniqueItem, NotifiableItem, Comparable<User> {

	private Long id;
	private String lastName;
	private String firstName;
	private String location;
	private String userName;
	/**
	 * A fresh User has no Password, so getPassword needs one of the password setters to have been
	 * called first.
	 */
	private Password password;
	private String emailAddress;
	private Long emailTimePeriodId;
	private String mobileAddress;
	private Long mobileTimePeriodId;
	private Long smbTimePeriodId;
	private String windowsHostName;
	private String windowsWorkgroupName;
	private String landingPage;
	private boolean receiveAlerts;
	private boolean onVacation;
	private boolean alertOnCritical;
	private boolean alertOnWarning;
	private boolean alertOnRecovery;
	private boolean alertOnUnknown;
	private boolean activeXgraphs;
	/**
	 * Created once in the constructor and never replaced. getNotificationGroups hands out this
	 * same map, so callers edit the user's groups in place.
	 */
	private final Map<Long, NotificationGroup> notificationGroups;
	/**
	 * The constructor stamps construction time here; setCreated can replace it.
	 */
	private Date created = null;
	private Date modified = null;
	/**
	 * Starts true for every new instance and changes only through setNewUser.
	 */
	private boolean newUser = true;
	private Long userRoleId;
	/**
	 * Starts as an empty list. setUserGroupIds replaces the reference, so whatever collection is
	 * passed in becomes the user's list.
	 */
	private Collection<Long> userGroupIds = new ArrayList<Long>();
	
	/**
	 * Names the fields that take part in sync. While it is empty, updateFieldsFrom changes nothing
	 * and getFreshFields returns an empty map.
	 */
	private Set<LdapSyncMask> ldapSyncMask = new HashSet<LdapSyncMask>();
	
	public User() {
		super();
		notificationGroups = new HashMap<Long, NotificationGroup>();
		created = new Date();
	}
	
	public Long getId() {
		return id;
	}
	public void setId(Long userId) {
		this.id = userId;
	}
	public String getEmailAddress() {
		return emailAddress;
	}
	public void setEmailAddress(String emailAddress) {
		this.emailAddress = emailAddress;
	}
	/**
	 * Returns the encrypted form, whether the password was set from plaintext or from an encrypted
	 * string.
	 */
	public String getPassword() {
		return password.getEncrypted();
	}
	public void setPassword(String encrypted) {
		password = Password.forEncrypted(encrypted);
	}

	public void setPlainPassword(String plaintext) {
		password = Password.forPlaintext(plaintext);
	}


	public String getMobileAddress() {
		return mobileAddress;
	}
	public void setMobileAddress(String phoneNumber) {
		this.mobileAddress = phoneNumber;
	}
	public String getWindowsHostName() {
		return windowsHostName;
	}
	public void setWindowsHostName(String windowsHostName) {
		this.windowsHostName = windowsHostName;
	}
	public String getWindowsWorkgroupName() {
		return windowsWorkgroupName;
	}
	public void setWindowsWorkgroupName(String windowsWorkgroupName) {
		this.windowsWorkgroupName = windowsWorkgroupName;
	}
	public Long getEmailTimePeriodId() {
		return emailTimePeriodId;
	}
	public void setEmailTimePeriodId(Long emailTimePeriodId) {
		this.emailTimePeriodId = emailTimePeriodId;
	}
	public Long getMobileTimePeriodId() {
		return mobileTimePeriodId;
	}
	public void setMobileTimePeriodId(Long mobileTimePeriodId) {
		this.mobileTimePeriodId = mobileTimePeriodId;
	}
	public Long getSmbTimePeriodId() {
		return smbTimePeriodId;
	}
	public void setSmbTimePeriodId(Long smbTimePeriodId) {
		this.smbTimePeriodId = smbTimePeriodId;
	}
	public boolean isReceiveAlerts() {
		return receiveAlerts;
	}
	public void setReceiveAlerts(boolean receiveAlerts) {
		this.receiveAlerts = receiveAlerts;
	}
	public boolean isOnVacation() {
		return onVacation;
	}
	public void setOnVacation(boolean onVacation) {
		this.onVacation = onVacation;
	}
	public boolean isActiveXgraphs() {
		return activeXgraphs;
	}
	public void setActiveXgraphs(boolean activeXgraphs) {
		this.activeXgraphs = activeXgraphs;
	}
	@Override public boolean isAlertOnCritical() {
		return alertOnCritical;
	}
	public void setAlertOnCritical(boolean alertOnCritical) {
		this.alertOnCritical = alertOnCritical;
	}
	@Override public boolean isAlertOnRecovery() {
		return alertOnRecovery;
	}
	public void setAlertOnRecovery(boolean alertOnRecovery) {
		this.alertOnRecovery = alertOnRecovery;
	}
	public boolean isAlertOnUnknown() {
		return alertOnUnknown;
	}
	public void setAlertOnUnknown(boolean alertOnUnknown) {
		this.alertOnUnknown = alertOnUnknown;
	}
	@Override public boolean isAlertOnWarning() {
		return alertOnWarning;
	}
	public void setAlertOnWarning(boolean alertOnWarning) {
		this.alertOnWarning = alertOnWarning;
	}
	public String getFirstName() {
		return firstName;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public String getLastName() {
		return lastName;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public Map<Long,NotificationGroup> getNotificationGroups() {
		return notificationGroups;
	}
	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}
	public Date getCreated() {
		return created;
	}
	public void setCreated(Date created) {
		this.created = created;
	}
	public Date getModified() {
		return modified;
	}
	public void setModified(Date modified) {
		this.modified = modified;
	}
	public boolean isNewUser() {
		return newUser;
	}
	public void setNewUser(boolean newUser) {
		this.newUser = newUser;
	}
	
	public void setPassword(Password  password) {
		this.password=password;
	}
	/**
	 * A null emailTimePeriodId gives null. Otherwise the period is read again on each call, so
	 * results are never cached on the user.
	 */
	public CombinedTimePeriod getEmailTimePeriod() {
		return loadTimePeriod(emailTimePeriodId);
	}
	public CombinedTimePeriod getMobileTimePeriod() {
		return loadTimePeriod(mobileTimePeriodId);
	}
	public CombinedTimePeriod getSmbTimePeriod() {
		return loadTimePeriod(smbTimePeriodId);
	}
	/**
	 * A null id returns null without building a loader. Each non-null call creates a new
	 * CombinedTimePeriodLoader.
	 */
	private CombinedTimePeriod loadTimePeriod(Long periodId) {
		if (periodId != null) {
			CombinedTimePeriodLoader loader = new CombinedTimePeriodLoader();
			loader.setId(periodId);
			return loader.load();
		}
		return null;
	}
	public Long getUserRoleId() {
		return userRoleId;
	}
	public void setUserRoleId(Long userRoleId) {
		this.userRoleId = userRoleId;
	}

	/**
	 * The role is loaded from userRoleId on every call, including when userRoleId is null, which
	 * is passed to the loader as is.
	 */
	public UserRole getRole() {
		return loadUserRole();
	}

	private UserRole loadUserRole() {
		UserRoleLoader loader = new UserRoleLoader();
		loader.setId(userRoleId);
		return loader.load();
	}

	/**
	 * Loads the role again and calls isAdministrator on the result, so a role must load for this
	 * to return.
	 */
	public boolean isAdministrator() {
		return loadUserRole().isAdministrator();
	}

	/**
	 * The user name is the key that matches this user with its counterpart during sync.
	 */
	public String getUniqueKey() {
		return getUserName();
	}
	

	/**
	 * Loops over this user's own mask, not the other item's. A field named in the mask but missing
	 * from the fresh map becomes null. Example: mask {FirstName, EmailAddress} and fresh map
	 * {"FirstName": "Ann"} give firstName "Ann" and emailAddress null.
	 */
	public void updateFieldsFrom(UniqueItem freshItem) {
		Map<String, Object> freshFields = freshItem.getFreshFields();
		for(LdapSyncMask fieldMask: ldapSyncMask){
			String newValue = getString(freshFields, fieldMask);
			updateUserField(fieldMask, newValue);
		}
		
	}

	/**
	 * Handles the same eight mask values that getValueFrom reads, so a field written here
	 * round-trips through getFreshFields. Any other mask value leaves the user unchanged.
	 */
	private void updateUserField(LdapSyncMask fieldMask, String newValue) {
		switch (fieldMask) {
			case Username: 
				this.userName = newValue;
				break;
			case FirstName: 
				this.firstName = newValue;
				break;
			case LastName: 
				this.lastName = newValue; 
				break;
			case Location: 
				this.location = newValue; 
				break;
			case EmailAddress: 
				this.emailAddress = newValue;
				break;
			case MobileAddress:
				this.mobileAddress = newValue;
				break;
			case WindowsHost: 
				this.windowsHostName = newValue; 
				break;
			case WindowsWorkGroup: 
				this.windowsWorkgroupName = newValue;
				break;
		}
	}
	
	/**
	 * Looks up the mask's toString text. A missing key or a null value gives null; any other value
	 * is turned into text with toString.
	 */
	private String getString(Map<String, Object> freshFields, LdapSyncMask fieldMask) {
		Object object = freshFields.get(fieldMask.toString());
		if(object != null){
			return object.toString();
		}
		return null;
	}

	/**
	 * Uses the same toString keys that updateFieldsFrom reads, so one user's map can feed another
	 * user's update. A new map is built on each call, and null fields are stored as null values.
	 */
	public Map<String, Object> getFreshFields() {
		Map<String, Object> map = new HashMap<String, Object>();
		for(LdapSyncMask mask: ldapSyncMask){
			map.put(mask.toString(), getValueFrom(mask));
		}
		return map;
	}

	/**
	 * A mask value that is not listed in the switch gives null.
	 */
	private String getValueFrom(LdapSyncMask mask) {
		switch(mask){
		case EmailAddress:
			return this.emailAddress;
		case FirstName:
			return this.firstName;
		case LastName:
			return this.lastName;
		case Location:
			return this.location;
		case MobileAddress:
			return this.mobileAddress;
		case Username:
			return this.userName;
		case WindowsHost:
			return this.windowsHostName;
		case WindowsWorkGroup:
			return this.windowsWorkgroupName;
		}
		return null;
	}
	
	public void setUserGroupIds(Collection<Long> userGroupIds) {
		this.userGroupIds = userGroupIds;
	}

	public Collection<Long> getUserGroupIds() {
		return userGroupIds;
	}

	/**
	 * The set is iterated directly by the two sync methods, so passing null makes both fail.
	 */
	public void setLdapSyncMask(Set<LdapSyncMask> ldapSyncMask) {
		this.ldapSyncMask = ldapSyncMask;
	}

	/**
	 * Builds a new map of five variables on each call. Fields that are unset appear as null values
	 * rather than being left out.
	 */
	public Map<String, String> getEnvironmentMap() {
		Map<String, String> envMap = new HashMap<String, String> ();
		envMap.put("UPTIME_EMAIL", getEmailAddress());
		envMap.put("UPTIME_MOBILE", getMobileAddress());
		envMap.put("UPTIME_DESKTOPHOST", getWindowsHostName());
		envMap.put("UPTIME_DESKTOPWORKGROUP", getWindowsWorkgroupName());
		envMap.put("UPTIME_CONTACTLOGINNAME", getUserName());
		return envMap;
	}

	/**
	 * Email maps to the email address, Pager to the mobile address and NetSend to the Windows host
	 * name. Every other alert type, RunScript included, gets null.
	 */
	public String getAddress(Alerter.AlertType alertType) {
		switch (alertType) {
		case Email:    return getEmailAddress();
		case Pager:    return getMobileAddress();
		case NetSend:  return getWindowsHostName();
		default:       return null;
		}
	}

	/**
	 * RunScript shares the email time period. Any alert type not listed gets null.
	 */
	public CombinedTimePeriod getTimePeriod(Alerter.AlertType alertType) {
		switch (alertType) {
		case Email:
		case RunScript: return getEmailTimePeriod();
		case Pager:     return getMobileTimePeriod();
		case NetSend:   return getSmbTimePeriod();
		default:        return null;
		}
	}

	public String getNotficationName() {
		return getUserName();
	}

	/**
	 * Users sort by user name (a null name first), so they can be kept in a sorted set.
	 */
	public int compareTo(User other) {
		return ObjectUtils.compare(getUserName(), other.getUserName());
	}

	/**
	 * The receive and vacation checks come first, so a user who is not receiving alerts or is on
	 * vacation gets false even for "VMWARE". States match case-sensitively, so "crit" falls
	 * through to false. Example: a receiving user with alertOnWarning false returns false for
	 * "WARN".
	 */
	public boolean shouldAlertForState(String state, ErdcSavedState previousState) {
		if (isReceiveAlerts() == false || isOnVacation() == true) return false;
		if ("VMWARE".equals(state)) return true;
		if ("CRIT".equals(state)) return isAlertOnCritical();
		if ("OK".equals(state)) return shouldAlertOnRecovery(previousState);
		if ("UNKNOWN".equals(state)) return isAlertOnUnknown();
		if ("WARN".equals(state)) return isAlertOnWarning();
		return false;
	}

	/**
	 * Builds a new RecoveryAlert for this user on each call and leaves the decision, based on the
	 * previous saved state, to it.
	 */
	private boolean shouldAlertOnRecovery(ErdcSavedState previousState) {
		RecoveryAlert recoveryAlert = new RecoveryAlert(this);
		return recoveryAlert.shouldAlertForState(previousState);
	}

	/**
	 * Returns the user name, which is null until one is set.
	 */
	@Override public String toString() {
		return userName;
	}

	
	/**
	 * Passes the user, first and last names to UserFriendlyName, which builds the name to show.
	 */
	public String getFriendlyName(){
		return UserFriendlyName.from(this.userName,this.firstName,this.lastName);
	}

	public void setLandingPage(String landingPage) {
		this.landingPage = landingPage;
	}

	public String getLandingPage() {
		return landingPage;
	}
	
	
	
}
