/*
 * Command-line tool that turns --key=value arguments into parameters of an ADDSYSTEM request
 * posted to the local command endpoint, then makes user group 1 able to see each entity that lacks
 * a visibility row. Configuration and logging are loaded first; no arguments or a lone help flag
 * only prints usage. A malformed argument prints usage and nothing is sent, while a well-formed
 * run posts the request before updating the database.
 */
package com.meldaro.uptime.cmdline;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.datastore.UptimeConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * Add a system from the command line.
 */
public class AddSystem {

	public static void main(String[] args) throws Exception {
		Uptime.loadConfig();
		Uptime.reloadLogging();

		if (args.length == 0) {
			usage();
			return;
		}

		if (args.length == 1 && (args[0].equals("--help") || args[0].equals("-h"))) {
			usage();
			return;
		}

		PostMethod post = new PostMethod("http://localhost:9996/command");
		boolean valid = true;

		Map<String, String> types = new HashMap<String, String>();
		types.put("agent", "1");
		types.put("node", "2");
		types.put("vnode", "5");
		types.put("snmpv2", "6");
		types.put("snmpv3", "7");

		for (int i = 0; i < args.length; i++) {
			String option = args[i];
			
			// Each argument must start with -- and contain =; the first one that does not aborts
			// the whole run.
			if ( ! (option.startsWith("--") && option.contains("=")) ) {
				usage();
				valid = false;
				break;
			} 
			
			option = option.substring(2);
			// Limit 2 keeps any further = in the value: --description=a=b gives key description
			// and value a=b.
			String[] kv = option.split("=", 2);

			// A known type name becomes a numeric subtype, e.g. --type=snmpv2 is sent as
			// systemSubtype=6; an unknown type is sent unchanged as type.
			if (kv[0].equals("type") && types.get(kv[1]) != null) {
				kv[0] = "systemSubtype";
				kv[1] = types.get(kv[1]);
			}

			post.setParameter(kv[0], kv[1]);
		}

		if (valid) {
			post.setParameter("current_logged_in_user", "admin");
			post.setParameter("command", "ADDSYSTEM");
			post.setParameter("systemType", "1");
			post.setParameter("entity_group_id", "1");

			HttpClient client = new HttpClient();
			client.executeMethod(post);
			
			updateVisibility();
		}
	}

	/**
	 * Finds entities with no visibility row through a left join that keeps only unmatched rows,
	 * inserts a row for group 1 for each, and commits once at the end.
	 */
	private static void updateVisibility() throws SQLException {
		UptimeConnection uconn = new UptimeConnection();
		ResultSet rs = null;
		try {
			uconn.connect();
			Connection conn = uconn.getConnection();
			PreparedStatement select =
				conn.prepareStatement("select entity.entity_id " +
						"from entity " +
						"left join user_group_entity_visibility on entity.entity_id = user_group_entity_visibility.entity_id " +
						"where user_group_entity_visibility.entity_id is null");
			PreparedStatement insert =
				conn.prepareStatement("insert into " +
						"user_group_entity_visibility (user_group_id, entity_id) values (1, ?)");
			
			rs = select.executeQuery();
			while (rs.next()) {
				int id = rs.getInt(1);
				insert.setInt(1, id);
				insert.execute();
			}
			
			// Commit comes after all inserts; an exception skips it, and the finally block still
			// closes the result set and disconnects.
			uconn.doCommit();
		} finally {
			if (rs != null) {
				rs.close();
			}
			uconn.doDisconnect();
		}
	}

	/**
	 * Help goes to standard error.
	 */
	private static void usage() {
		System.err.println("Arguments:");
		System.err.println(" --hostname=NAME     Name of system to monitor");
		System.err.println(" --displayName=NAME  Name to display in up.time");
		System.err.println(" --description       Description to display in up.time");
		System.err.println(" --type=TYPE         Type of system: see below");
		System.err.println();

		System.err.println("If type=agent:");
		System.err.println(" --port=PORT         Agent port (normally 9998)");
		System.err.println(" --use-ssl=[0|1]     0=plaintext, 1=SSL");
		System.err.println();
		System.err.println();

		System.err.println("If type=node or type=vnode:");
		System.err.println(" --pingable=[0|1]    0=not pingable, 1=pingable");
		System.err.println();
		
		System.err.println("If type=snmpv2:");
		System.err.println(" --snmp-port=PORT    SNMP port (normally 161)");
		System.err.println(" --read-community=X  SNMP read community");
		System.err.println();
		
		System.err.println("If type=snmpv3:");
		System.err.println(" --snmp-port=PORT    SNMP port (normally 161)");
		System.err.println(" --read-community=X  SNMP read community");
		System.err.println(" --agent-username=U  Net-SNMP agent username");
		System.err.println(" --agent-password=P  Net-SNMP agent password");
		System.err.println(" --auth-type=A       Net-SNMP authentication type (usually MD5)");
		System.err.println(" --privacy-password=P\n");
		System.err.println("                     Net-SNMP privacy password");
		System.err.println(" --privacy-type=T    Net-SNMP privacy type (usually DES)");
	}

}
