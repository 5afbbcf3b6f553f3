/*
 * Stand-in for the jacob Java-COM bridge (com.jacob.*) as the WMI code uses it: the served jar only
 * hands on to Windows COM through a native library that cannot load here. Plain stand-in: only the
 * members this project calls; WMI queries are answered from this machine's own data (LocalWmi).
 */
package com.jacob.com;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The WMI objects behind the COM calls: the locator, a service of this machine that answers WQL
 * "select ... from CLASS [where ...]" queries with the rows LocalWmiClasses builds, the object set
 * a query returns and the objects in it (their MOF text, properties and GetOwner).
 */
class LocalWmi {

	/** The RPC server is unavailable: what a connection to a host WMI cannot reach gets. */
	private static final int RPC_Server_Unavailable = 0x800706BA;
	/** WBEM_E_INVALID_QUERY. */
	private static final int Invalid_Query = 0x80041017;
	/** WBEM_E_INVALID_METHOD. */
	private static final int Invalid_Method = 0x80041030;

	private static final Pattern select = Pattern.compile("(?is)\\s*select\\s+(.+?)\\s+from\\s+(\\w+)(?:\\s+where\\s+(.+?))?\\s*");
	private static final Pattern condition = Pattern.compile("(?s)\\s*(\\w+)\\s*(<>|!=|>=|<=|=|>|<)\\s*(.+?)\\s*");
	/**
	 * Only a moniker with a host between backslashes matches; WMI also takes a bare "winmgmts:"
	 * for this machine, which fails here as invalid syntax.
	 */
	private static final Pattern moniker = Pattern.compile("(?i)winmgmts:.*?\\\\\\\\([^\\\\]+)\\\\.*");

	static Dispatch.ComObject create(String programId) {
		if ("WbemScripting.SWbemLocator".equalsIgnoreCase(programId)) {
			return new Locator();
		}
		Matcher matcher = moniker.matcher(programId);
		if (matcher.matches()) {
			return connect(matcher.group(1));
		}
		throw new ComFailException(0x800401E4, "Invalid syntax: " + programId);
	}

	/**
	 * A service of this machine; any other host fails as one with no WMI to answer.
	 */
	private static Service connect(String host) {
		try {
			InetAddress address = InetAddress.getByName(host);
			if (address.isLoopbackAddress() || address.isAnyLocalAddress() || NetworkInterface.getByInetAddress(address) != null) {
				return new Service();
			}
		} catch (Exception e) {
			// an unknown host is no host of this machine
		}
		throw new ComFailException(RPC_Server_Unavailable, "The RPC server is unavailable: " + host);
	}

	private static class Locator extends Dispatch.ComObject {
		@Override
		Object call(String name, Object[] arguments) {
			if ("ConnectServer".equalsIgnoreCase(name)) {
				// Only the server argument is read; the namespace and credentials WMI uses are
				// ignored.
				return new Dispatch(connect(String.valueOf(arguments[0])));
			}
			throw unknown(name);
		}
	}

	private static class Service extends Dispatch.ComObject {
		@Override
		Object call(String name, Object[] arguments) {
			if ("ExecQuery".equalsIgnoreCase(name)) {
				return new Dispatch(execQuery(String.valueOf(arguments[0])));
			}
			throw unknown(name);
		}
	}

	private static ObjectSet execQuery(String wql) {
		Matcher query = select.matcher(wql);
		if (!query.matches()) {
			throw new ComFailException(Invalid_Query, "Invalid query: " + wql);
		}
		String className = query.group(2);
		List<String[]> conditions = parseConditions(query.group(3), wql);
		List<Variant> members = new ArrayList<Variant>();
		for (Map<String, Object> row : LocalWmiClasses.rows(className)) {
			if (matchesAll(row, conditions)) {
				members.add(new Variant(new Dispatch(new WmiObject(className, project(row, query.group(1))))));
			}
		}
		return new ObjectSet(members);
	}

	private static List<String[]> parseConditions(String where, String wql) {
		List<String[]> conditions = new ArrayList<String[]>();
		if (where == null) {
			return conditions;
		}
		// Conditions join only by AND; OR, NOT, LIKE, IS NULL and parentheses, all valid WQL, fail
		// here as an invalid query.
		for (String part : where.split("(?i)\\s+and\\s+")) {
			Matcher matcher = condition.matcher(part);
			if (!matcher.matches()) {
				throw new ComFailException(Invalid_Query, "Invalid query: " + wql);
			}
			conditions.add(new String[] {matcher.group(1), matcher.group(2), unquote(matcher.group(3))});
		}
		return conditions;
	}

	private static String unquote(String literal) {
		if (literal.length() >= 2 && (literal.startsWith("'") || literal.startsWith("\""))) {
			return literal.substring(1, literal.length() - 1).replaceAll("\\\\(.)", "$1");
		}
		return literal;
	}

	private static boolean matchesAll(Map<String, Object> row, List<String[]> conditions) {
		for (String[] condition : conditions) {
			Object value = get(row, condition[0]);
			if (value == null || !matches(value, condition[1], condition[2])) {
				return false;
			}
		}
		return true;
	}

	/** Numbers compare as numbers, other values as strings without regard to case, as WQL does. */
	private static boolean matches(Object value, String operator, String literal) {
		int comparison;
		if (value instanceof Number && literal.matches("-?[0-9.]+")) {
			comparison = Double.compare(((Number) value).doubleValue(), Double.parseDouble(literal));
		} else {
			comparison = value.toString().compareToIgnoreCase(literal);
		}
		switch (operator) {
			case "=": return comparison == 0;
			case "<>":
			case "!=": return comparison != 0;
			case ">=": return comparison >= 0;
			case "<=": return comparison <= 0;
			case ">": return comparison > 0;
			default: return comparison < 0;
		}
	}

	private static Object get(Map<String, Object> row, String property) {
		for (Map.Entry<String, Object> entry : row.entrySet()) {
			if (entry.getKey().equalsIgnoreCase(property)) {
				return entry.getValue();
			}
		}
		return null;
	}

	/** The properties the select list names, or all of them for "*". */
	private static Map<String, Object> project(Map<String, Object> row, String selectList) {
		if (selectList.trim().equals("*")) {
			return row;
		}
		Map<String, Object> projected = new LinkedHashMap<String, Object>();
		for (String property : selectList.split("\\s*,\\s*")) {
			for (Map.Entry<String, Object> entry : row.entrySet()) {
				if (entry.getKey().equalsIgnoreCase(property.trim())) {
					projected.put(entry.getKey(), entry.getValue());
				}
			}
		}
		return projected;
	}

	private static class ObjectSet extends Dispatch.ComObject {
		private final List<Variant> members;

		ObjectSet(List<Variant> members) {
			this.members = members;
		}

		@Override
		Object call(String name, Object[] arguments) {
			if ("Count".equalsIgnoreCase(name)) {
				return members.size();
			}
			throw unknown(name);
		}

		@Override
		List<Variant> members() {
			return members;
		}
	}

	/**
	 * One instance of a WMI class: its properties by name, its text in the managed object format,
	 * and the one method the project runs through ExecMethod_ (GetOwner of a process).
	 */
	private static class WmiObject extends Dispatch.ComObject {
		private final String className;
		private final Map<String, Object> properties;

		WmiObject(String className, Map<String, Object> properties) {
			this.className = className;
			this.properties = properties;
		}

		@Override
		Object call(String name, Object[] arguments) {
			if ("GetObjectText_".equalsIgnoreCase(name)) {
				return getObjectText();
			}
			if ("ExecMethod_".equalsIgnoreCase(name)) {
				return new Dispatch(execMethod(String.valueOf(arguments[0])));
			}
			Object value = get(properties, name);
			// A property that is present but null fails here as an unknown name, where WMI returns
			// null.
			if (value != null) {
				return value;
			}
			throw unknown(name);
		}

		private WmiObject execMethod(String method) {
			if ("GetOwner".equalsIgnoreCase(method) && "Win32_Process".equalsIgnoreCase(className)) {
				Object pid = get(properties, "ProcessId");
				return new WmiObject("__PARAMETERS", LocalWmiClasses.processOwner(String.valueOf(pid)));
			}
			throw new ComFailException(Invalid_Method, "Invalid method: " + className + "." + method);
		}

		private String getObjectText() {
			StringBuilder text = new StringBuilder("\ninstance of " + className + "\n{\n");
			for (Map.Entry<String, Object> entry : properties.entrySet()) {
				text.append('\t').append(entry.getKey()).append(" = ").append(format(entry.getValue())).append(";\n");
			}
			return text.append("};\n").toString();
		}

		private static String format(Object value) {
			if (value instanceof Number) {
				return value.toString();
			}
			String escaped = value.toString().replace("\\", "\\\\").replace("\"", "\\\"").replaceAll("[\r\n]+", " ");
			return "\"" + escaped + "\"";
		}
	}
}
