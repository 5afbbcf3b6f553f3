/*
 * Saves a user, using the full saver for new users and the slim saver for ones that already exist.
 * setUser must be called before save.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.database.Saver;
import com.meldaro.uptime.database.Session;

public class LdapUserSaver extends Saver {

	private UserSlimSaver slimSaver;
	private UserSaver saver;
	private User user;
	
	public LdapUserSaver() {
		slimSaver = new UserSlimSaver();
		saver = new UserSaver();
	}
	
	@Override
	public void save(Session session) {
		// This local hides the field of the same name; it holds whichever saver getSaver picked.
		UserSaver saver = getSaver(user);
		saver.setUser(user);
		saver.save(session);
	}

	private UserSaver getSaver(User user) {
		if(isNew(user))
			return saver;
		else
			return slimSaver;
	}

	private boolean isNew(User user) {
		// A null id means the user has never been stored, so the full saver is used.
		return user.getId() == null;
	}

	public void setUser(User usr) {
		user = usr;
	}

}
