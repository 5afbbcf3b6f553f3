/*
 * Command-line tool that registers a monitored system by turning --key=value arguments into form
 * parameters of a POST to a command endpoint on the local host, then gives a user group 1
 * visibility row to each entity that has none. main loads configuration and logging first, checks
 * and maps the arguments, and sends the request and runs updateVisibility only when every argument
 * was well formed. updateVisibility opens its own database connection from the startup
 * configuration and commits once after all inserts.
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

public class AddSystem {
    public static void main(String[] args) throws Exception {
        Uptime.loadConfig();
        Uptime.reloadLogging();
        // No arguments, or a lone --help or -h, prints usage and sends nothing.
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
        // Maps the type names users type to the numeric subtype codes sent as systemSubtype; a
        // type not in this map is passed on unchanged as a parameter named type.
        Map<String, String> types = new HashMap<String, String>();
        types.put("agent", "1");
        types.put("node", "2");
        types.put("vnode", "5");
        types.put("snmpv2", "6");
        types.put("snmpv3", "7");
        for (int i = 0; i < args.length; i++) {
            String option = args[i];
            // An argument without a leading -- or without = prints usage and stops parsing;
            // nothing is sent, although earlier parameters were already set on the request.
            if (!option.startsWith("--") || !option.contains("=")) {
                usage();
                valid = false;
                break;
            }
            option = option.substring(2);
            // The limit of 2 keeps any later = in the value, so --read-community=a=b gives key
            // read-community and value a=b.
            String[] kv = option.split("=", 2);
            // Example: --type=snmpv2 becomes systemSubtype=6, while --type=foo stays type=foo.
            if (kv[0].equals("type") && types.get(kv[1]) != null) {
                kv[0] = "systemSubtype";
                kv[1] = types.get(kv[1]);
            }
            post.setParameter(kv[0], kv[1]);
        }
        // These fixed parameters are set after the arguments, and setParameter replaces an
        // existing value, so an argument such as --command=X is overridden by ADDSYSTEM.
        if (valid) {
        	post.setParameter("current_logged_in_user", "admin");
            post.setParameter("command", "ADDSYSTEM");
            post.setParameter("systemType", "1");
            post.setParameter("systemSystemGroup", "1");
            HttpClient client = new HttpClient();
            // The response is not read, and updateVisibility runs next whatever status the server
            // returned.
            client.executeMethod(post);
            updateVisibility();
        }
    }

    /**
     * The left join keeps only entities with no visibility row, and each one gets a row for user
     * group 1. This covers the system just added and any other entity that lacked a row.
     */
    private static void updateVisibility() throws SQLException {
        Uptime.getStartupConfig();
        UptimeConnection uconn = new UptimeConnection(Uptime.getConnectionDefinition()); 
        try {
            uconn.connect();
            Connection conn = uconn.getConnection();
            PreparedStatement select =
                conn.prepareStatement(
                    "select entity.entity_id" +
                    " from entity left join user_group_entity_visibility on" +
                    " entity.entity_id = user_group_entity_visibility.entity_id" +
                    " where user_group_entity_visibility.entity_id is null"
                );
            PreparedStatement insert = 
                conn.prepareStatement(
                    "insert into user_group_entity_visibility" +
                    " (user_group_id, entity_id) values (1, ?)"
                );
            // Inserts run while the select's result set is still open, and one prepared insert is
            // reused with only the entity id rebound.
            ResultSet rs = select.executeQuery();
            while (rs.next()) {
                int id = rs.getInt(1);
                insert.setInt(1, id);
                insert.execute();
            }
            // A single commit after the loop applies all inserts together; the finally block
            // disconnects even if a query throws.
            uconn.doCommit();
        } finally {
            uconn.doDisconnect();
        }
    }

    /**
     * Prints the documented options to standard error; main does not check names against this
     * list, so any --key=value is forwarded as a parameter.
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
