/*
 * Reads a VMware virtual machine's UUID through an already connected communicator. The machine
 * counts as VMware only when its model is exactly "VMware Virtual Platform". The UUID is then the
 * product identifying number, with the vendor prefix and all spaces and hyphens removed.
 */
package com.meldaro.uptime.wmi;

public class WmiVmwareUuid {

	private final WmiCommunicator comm;

	public WmiVmwareUuid(WmiCommunicator connectedComm) {
		this.comm = connectedComm;
	}

	public String retrieve() {
		if (!isVmwareInstance()) {
			// Non-VMware machines give null without querying the product.
			return null;
		}
		return getUuid();
	}

	private String getUuid() {
		String uuid = getValue("Win32_ComputerSystemProduct", "IdentifyingNumber");
		uuid = removeVmwarePrefix(uuid);
		return removeSpacesAndHyphens(uuid);
	}

	private String removeVmwarePrefix(String uuid) {
		if (uuid.startsWith("VMware")) {
			// Skips "VMware" and the one character after it: "VMware-12 34-ab" becomes "12 34-ab",
			// and after the next step "1234ab".
			return uuid.substring("VMware".length() + 1);
		}
		return uuid;
	}

	private String removeSpacesAndHyphens(String uuid) {
		uuid = uuid.replaceAll("-", "");
		return uuid.replaceAll(" ", "");
	}

	private boolean isVmwareInstance() {
		final String model = getValue("Win32_ComputerSystem", "Model");
		return "VMware Virtual Platform".equals(model);
	}

	private String getValue(String counter, String key) {
		String queryString = "Select * from " + counter;
		// Uses only the first result of the query; a missing key comes back as "".
		WmiResult result = comm.getFirstResultFromQuery(queryString);
		return result.getString(key);
	}

}
