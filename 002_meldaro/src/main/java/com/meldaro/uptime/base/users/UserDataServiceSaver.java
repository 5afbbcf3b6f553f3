/*
 * Applies a USER data service command to a stored user. populate copies the command parameters
 * into fields, and then save or delete acts on them within a session. save changes the loaded
 * user, or a new one when no id was given, stamps the modified time and hands the user to a saver.
 * When editing is restricted, the username, role and group ids are left as loaded, and a
 * UserSlimSaver stores the user instead of a UserSaver.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.database.Session;
import com.meldaro.uptime.dataservice.saver.DataServiceSaver;

import java.util.Date;
import java.util.List;

public class UserDataServiceSaver extends DataServiceSaver {

	private Long id;
	private boolean activeXGraphs;
	private boolean alertOnCritical;
	private boolean alertOnRecovery;
	private boolean alertOnUnknown;
	private boolean alertOnWarning;
	private boolean isOnVacation;
	private boolean isNewUser;
	private boolean receiveAlerts;
	private String emailAddress;
	private String username;
	private String windowsHost;
	private String windowsWorkgroup;
	private String firstName;
	private String lastName;
	private String location;
	private String password;
	private String phoneNumber;
	private String landingPage;
	private Long userRoleId;
	private Long emailTimePeriodId;
	private Long phoneNumberTimePeriodId;
	private Long windowsPopupTimePeriodId;
	private List<Long> userGroupIds;

	/**
	 * True unless the command's disableEditOfUsernameRoleGroup parameter is exactly "false"; a
	 * missing value or "FALSE" both leave it true.
	 */
	private boolean restrictedEdit;

	/**
	 * Must run before save or delete, since both read only the fields filled here.
	 */
	@Override public void populate(Parameters commandElements) {
		id = getId(commandElements);
		activeXGraphs = commandElements.getBoolean("activexgraphs");
		alertOnCritical = commandElements.getBoolean("alertoncritical");
		alertOnRecovery = commandElements.getBoolean("alertonrecovery");
		alertOnUnknown = commandElements.getBoolean("alertonunknown");
		alertOnWarning = commandElements.getBoolean("alertonwarning");
		isOnVacation = commandElements.getBoolean("isonvacation");
		isNewUser = commandElements.getBoolean("newuser");
		receiveAlerts = commandElements.getBoolean("receivealerts");
		emailAddress = commandElements.getString("emailaddress");
		username = commandElements.getString("username");
		windowsHost = commandElements.getString("windowshost");
		windowsWorkgroup = commandElements.getString("windowsworkgroup");
		firstName = commandElements.getString("firstname");
		lastName = commandElements.getString("lastname");
		location = commandElements.getString("location");
		password = commandElements.getString("password");
		phoneNumber = commandElements.getString("phonenumber");
		userRoleId = commandElements.getLong("userroleid");
		emailTimePeriodId = commandElements.getLong("emailtimeperiodid");
		landingPage = commandElements.getString("landingpage");
		phoneNumberTimePeriodId = commandElements.getLong("phonenumbertimeperiodid");
		windowsPopupTimePeriodId = commandElements.getLong("windowspopuptimeperiodid");
		userGroupIds = commandElements.getListOfLongs("usergroupid");
		// Starts as restricted so that a command without the parameter cannot change the username,
		// role or groups.
		restrictedEdit = true;
		String restricted = commandElements.getString("disableEditOfUsernameRoleGroup");
		if ("false".equals(restricted)) {
			restrictedEdit = false;
		}
	}

	@Override public void delete(Session session) {
		UserDeleter deleter = new UserDeleter();
		deleter.setSession(session);
		deleter.setUserId(id);
		deleter.delete();
	}

	@Override public void save(Session session) {		
		User user;
		// A null id means a new user. Its newUser flag is still overwritten below from the
		// command.
		if (id == null) {
			user = new User();
		} else {
			UserLoader loader = new UserLoader();
			loader.setConnectorFromSession(session);
			loader.setId(id);
			// The loaded user is used as is; the fields below overwrite the stored values with the
			// command's values.
			user = loader.execute();
		}
		user.setActiveXgraphs(activeXGraphs);
		user.setAlertOnCritical(alertOnCritical);
		user.setAlertOnRecovery(alertOnRecovery);
		user.setAlertOnUnknown(alertOnUnknown);
		user.setAlertOnWarning(alertOnWarning);
		user.setOnVacation(isOnVacation);
		user.setNewUser(isNewUser);
		user.setReceiveAlerts(receiveAlerts);
		user.setEmailAddress(emailAddress);

		// In restricted mode the username is kept. For a new user that leaves it null.
		if(restrictedEdit == false) {

			user.setUserName(username);
		}
		user.setWindowsHostName(windowsHost);
		user.setWindowsWorkgroupName(windowsWorkgroup);
		user.setFirstName(firstName);
		user.setLastName(lastName);
		user.setLocation(location);
		// A command without a password keeps the existing one. Otherwise the new value is treated
		// as plaintext.
		if (password != null) {
			user.setPlainPassword(password);
		}
		user.setMobileAddress(phoneNumber);
		
		// The role and group ids follow the same restriction rule as the username.
		if(restrictedEdit == false) {
			user.setUserRoleId(userRoleId);
			user.setUserGroupIds(userGroupIds);
		}
		user.setEmailTimePeriodId(emailTimePeriodId);
		user.setMobileTimePeriodId(phoneNumberTimePeriodId);
		user.setSmbTimePeriodId(windowsPopupTimePeriodId);
		user.setLandingPage(landingPage);
		
		// Every save stamps the modified time, whether or not any field changed.
		user.setModified(new Date());
		saveUser(user, session);
		
	}

	private void saveUser(User user, Session session) {

		UserSaver saver = getUserSaver();
		saver.setUser(user);
		saver.save(session);
	}

	// restricted edits use the slim saver
	private UserSaver getUserSaver(){
		if(restrictedEdit){
			return new UserSlimSaver();
		}else{
			return new UserSaver();
		}
	}

	public void setId(Long id) {
		this.id = id;
	}

	@Override public String getName() {
		return "USER";
	}
}
