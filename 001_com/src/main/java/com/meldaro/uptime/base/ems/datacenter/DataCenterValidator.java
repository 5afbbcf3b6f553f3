package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.ems.RemoteDatabaseCheckLoader;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.util.AlphaNumericValidator;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.license.LicenseManager;

import java.io.IOException;
import java.util.List;

/**
 * Validates a proposed Datacenter from the request params and answers with every problem found at
 * once, not just the first.
 */
public class DataCenterValidator extends BaseCommand {
	
	private ValidationErrors validationErrors = new ValidationErrors();

	public DataCenterValidator() {
		super();
	}
	
	@Override
	public void execute() throws IOException {
		// Checks are independent and each adds its own message, so reordering only changes message
		// order. An exception stops the remaining checks and its message is added to the answer.
		try {
			addError(validateLicense());
			processUniqueNames();
			addError(validateDbLink());
			addError(validateMaximumDataCenters());
			addError(validateShortNameSyntax());
			processMandatoryFields();
			validateShortNameLength();
		} catch (Exception e) {
			addError(e.toString()); // Catch all unexpected errors
		}
		getCommunicator().answer(validationErrors.getFormattedErrors());
	}
	
	/**
	 * A syntax failure here does not stop the length check, so both messages can be reported
	 * together.
	 */
	private String validateShortNameSyntax() {
		String proposedShortName = params.get("shortName");
		if (!isShortNameSyntaxOk(proposedShortName)) {
			return "Short name can only contain alpha-numeric values.";
		}
		return null;
	}
	
	/*
	 * Check that the data center has no instance in the database with same key field used
	 * but having a different identifier 
	 */
	private void processUniqueNames() {
		Long passedId = params.getLong("id");
		DataCenterListLoader listLoader = new DataCenterListLoader();
		List<DataCenter> dataCenters = listLoader.execute();
		
		String name = params.get("displayName");
		String dbLinkName = params.get("dbLinkName");
		String shortName = params.get("shortName");
		for (DataCenter dataCenter : dataCenters) {
			if (dataCenter.getId().equals(passedId)) {
				continue;
			}
			validateDataCenterName(passedId, name, dataCenter);
			validateOracleServiceName(dbLinkName, dataCenter);
			validateShortName(shortName, dataCenter);
		}
		
	}
	
	private void validateShortName(String proposedShortName, DataCenter dataCenter) {
		DataCenterDetails details = dataCenter.getDetails();
		String storedShortName =  details == null ? null : details.getShortName();
		// Comparison ignores case, so "NYC" and "nyc" count as the same short name.
		if (proposedShortName != null && proposedShortName.equalsIgnoreCase(storedShortName)) {
			addError("A Datacenter already exists with this short name, please choose another.");
		}
	}
	
	private boolean isShortNameSyntaxOk(String shortName) {
		return AlphaNumericValidator.isValid(shortName);
	}

	private void validateOracleServiceName(String dbLinkName, DataCenter dataCenter) {
		DataCenterDetails details = dataCenter.getDetails();
		if (details != null && dbLinkName != null && dbLinkName.equalsIgnoreCase(details.getDbLinkName())) {
			addError("There is a Datacenter already associated with this Oracle Database Link Name");
		}
	}

	/**
	 * Only the message differs between editing an existing Datacenter and creating a new one.
	 */
	private void validateDataCenterName(Long passedId, String name, DataCenter dataCenter) {
		if (name != null && name.equalsIgnoreCase(dataCenter.getName())) {
			if (passedId != null) {
				addError("Another Datacenter has this name");
			} else {
				addError("Duplicate Datacenter name");
			}
		} 
	}

	/**
	 * Needs a live connection through the named link; a link that exists but cannot be reached
	 * fails the same way.
	 */
	private String validateDbLink() {
		String error = null;
		RemoteDatabaseCheckLoader dbCheckLoader = new RemoteDatabaseCheckLoader();
		dbCheckLoader.setDataCenterDbLinkName(params.get("dbLinkName"));
		if (!dbCheckLoader.execute().booleanValue()) {
			error = "Can't connect with given Oracle Database Link Name";
		}
		
		return error;
	}

	/**
	 * A null offset means all offsets up to 999 are taken, which is the hard cap on Datacenters.
	 */
	private String validateMaximumDataCenters() {
		String error = null;
		NextAvailableOffsetLoader loader = new NextAvailableOffsetLoader();
		if (loader.load() == null) {
			error = "Maximum number of Datacenters reached";
		}
		
		return error;
	}
	
	 /**
	  * Checks that the required fields are present and that the URL
	  * looks like an http(s) address.
	  */
	private void processMandatoryFields() {
		if (isMandatoryFieldMissing("displayName")) {
			addError("Display name is missing");
		}
		if (isMandatoryFieldMissing("dbLinkName")) {
			addError("Oracle Database Link Name is missing");
		}
		
		if (isMandatoryFieldMissing("url")) {
			addError("Local Datacenter URL is missing");
		}
		
		// Runs even when the URL is blank, but a blank value fails the prefix test too, so both
		// messages appear. Only the prefix is checked, so "httpfoo" passes.
		String url = params.get("url");
		if (url != null && !url.trim().toLowerCase().startsWith("http")) { //good enough...
			addError("The Local Datacenter URL appears to be invalid, "
				+ "please ensure that it starts with http[s]://");
		}
	}
	
	private void validateShortNameLength() {
		if (isMandatoryFieldMissing("shortName")) {
			addError("Short Name is missing");
		}
		else {
			// Length counts the untrimmed value, so surrounding spaces count toward the limit.
			int shortNameLength = params.get("shortName").length();
			int maxLength = Uptime.getStartupConfig().getEmsConfig().getShortNameLength();
			if (shortNameLength > maxLength) {
				addError("The short name provided is too long, it must be no longer "
					+ "than " + maxLength + " characters");
			}
		}
	}
	
	/**
	 * Adds an error to the list if the error string is not null
	 * 
	 * @param error
	 */
	private void addError(String error) {
		if (error != null) {
			validationErrors.add(error);
		}
	}
	
	/**
	 * Validates that the given field is present and not empty.
	 * 
	 * @param field the name of the field to check.
	 * @return true if the field is missing, false otherwise.
	 */
	private boolean isMandatoryFieldMissing(String field) {
		String value = params.get(field);
		return value == null || value.trim().length() == 0;
	}

	private String validateLicense() {
		// A missing id marks a new Datacenter.
		boolean isNew = params.getLong("id") == null;
		boolean isMonitored = params.getBoolean("monitored");
		
		if (!isMonitored) {
			return null; // we don't care about the license if we don't add this to the count
		}
		
		// An existing Datacenter that was already monitored already counts toward the license, so
		// only a new or newly monitored one needs a free slot.
		if ((isNew || !previousMonitoredState()) && !LicenseManager.checker().checkNewDatacenterLicense()) { //It's a new or newly monitored DC and unlicensed
			return "Maximum number of Datacenters reached for your license";
		}
		
		return null;
	}
	
	/**
	 * Reads the stored state, so it must run before any update is saved.
	 */
	private boolean previousMonitoredState() {
		DataCenterSlimLoader loader = new DataCenterSlimLoader();
		Long id = params.getLong("id");
		loader.setId(id);
		DataCenter dc = loader.execute();
		
		return dc.isMonitored();
	}
}
