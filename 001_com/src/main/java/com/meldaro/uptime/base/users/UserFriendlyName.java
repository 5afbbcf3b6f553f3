/*
 * Builds a display name in the form "Last, First (username)", dropping whichever name parts are
 * null or empty. addToResultSet applies the same format to the username, first_name and last_name
 * columns of a result row and stores it as friendly_name.
 */
package com.meldaro.uptime.base.users;

import com.meldaro.uptime.dataservice.simple.BasicDataServiceResultSet;

import java.sql.ResultSet;
import java.sql.SQLException;

public class UserFriendlyName {

	public static String from(String username, String firstName, String lastName) {
		// The username is always kept, so a null username gives "(null)" through string
		// concatenation.
		String suffix = "(" + username + ")";
		if (isEmpty(firstName) && isEmpty(lastName)) {
			return suffix;
		}
		if (isEmpty(lastName)) {
			return firstName + " " + suffix;
		}
		if (isEmpty(firstName)) {
			return lastName + " " + suffix;
		}
		// With both names present, "Bob", "Jones" and "bobj" give "Jones, Bob (bobj)".
		return lastName + ", " + firstName + " " + suffix;
	}

	public static void addToResultSet(BasicDataServiceResultSet result, ResultSet rs) throws SQLException {
		String username = rs.getString("username");
		String firstName = rs.getString("first_name");
		String lastName = rs.getString("last_name");
		result.setValue("friendly_name", UserFriendlyName.from(username, firstName, lastName));
	}

	private static boolean isEmpty(String string) {
		return string == null || "".equals(string);
	}

}
