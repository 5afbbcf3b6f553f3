/*
 * Checks a proposed datacenter definition taken from the request parameters and replies with every
 * problem found in one formatted answer. Each check either returns a message or calls addError
 * directly, and addError drops nulls, so all messages collect in one shared ValidationErrors list.
 * The checks run in a fixed order inside one try block. If a check throws, the exception text is
 * added and the later checks are skipped, but the messages already gathered are still sent.
 */
package com.meldaro.uptime.base.ems.datacenter;

import com.meldaro.uptime.base.Uptime;
import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.ems.RemoteDatabaseCheckLoader;
import com.meldaro.uptime.base.ems.datacenter.details.DataCenterDetails;
import com.meldaro.uptime.base.util.AlphaNumericValidator;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;
import java.util.List;

public class DataCenterValidator extends BaseCommand {

    private final ValidationErrors validationErrors = new ValidationErrors();

    @Override
    public void execute() throws IOException {

        // The answer on the following line is sent whether or not a check threw, so the caller
        // always gets a reply.
        try {
            addError(validateLicense());
            processUniqueNames();
            addError(validateDbLink());
            addError(validateMaximumDataCenters());
            addError(validateShortNameSyntax());
            processMandatoryFields();
            validateShortNameLength();
        } catch (Exception e) {
            addError(e.toString());
        }
        getCommunicator().answer(validationErrors.getFormattedErrors());
    }

    /**
     * validate short name syntax, short names can contain only letters and numbers
     */
    private String validateShortNameSyntax() {
        // Only the syntax is checked here; a missing short name is reported separately by
        // validateShortNameSyntax's partner, validateShortNameLength.
        String proposedShortName = params.get("shortName");
        if (!isShortNameSyntaxOk(proposedShortName)) {
            return "Short name can only contain alpha-numeric values.";
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    private void processUniqueNames() {
        // The id is only present when an existing datacenter is being edited; for a new one it is
        // null, and then the self-skip below never matches.
        Long passedId = params.getLong("id");
        DataCenterListLoader listLoader = new DataCenterListLoader();
        List<DataCenter> dataCenters = listLoader.execute();
        String name = params.get("displayName");
        String dbLinkName = params.get("dbLinkName");
        String shortName = params.get("shortName");
        for (DataCenter dataCenter : dataCenters) {
            // Skipping the record being edited stops it from clashing with its own stored name,
            // link name and short name.
            if (dataCenter.getId().equals(passedId)) {
                continue;
            }
            // Every other datacenter is compared against all three values, so one request can add
            // several messages, one per clashing record.
            validateDataCenterName(passedId, name, dataCenter);
            validateOracleServiceName(dbLinkName, dataCenter);
            validateShortName(shortName, dataCenter);
        }
    }

    private void validateShortName(String proposedShortName, DataCenter dataCenter) {
        DataCenterDetails details = dataCenter.getDetails();
        // A datacenter without details has no short name to clash with, so the comparison below is
        // made against null and fails.
        String storedShortName = details == null ? null : details.getShortName();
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

    private void validateDataCenterName(Long passedId, String name, DataCenter dataCenter) {
        // The comparison ignores case, so "East" and "EAST" count as duplicates; the message
        // differs only by whether this is a new datacenter or an edit.
        if (name != null && name.equalsIgnoreCase(dataCenter.getName())) {
            if (passedId == null) {
                addError("Duplicate Datacenter name");
            } else {
                addError("Another Datacenter has this name");
            }
        }
    }

    private String validateDbLink() {
        String error = null;
        RemoteDatabaseCheckLoader dbCheckLoader = new RemoteDatabaseCheckLoader();
        dbCheckLoader.setDataCenterDbLinkName(params.get("dbLinkName"));
        // The link name is passed through unchecked; whether it connects is decided entirely by
        // the remote check.
        if (!dbCheckLoader.execute()) {
            error = "Can't connect with given Oracle Database Link Name";
        }
        return error;
    }

    private String validateMaximumDataCenters() {
        String error = null;
        NextAvailableOffsetLoader loader = new NextAvailableOffsetLoader();
        // A null offset means every slot from 1 to 999 is taken, which is reported as the
        // datacenter limit.
        if (loader.load() == null) {
            error = "Maximum number of Datacenters reached";
        }
        return error;
    }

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

        String url = params.get("url");
        if (url != null && !url.trim().toLowerCase().startsWith("http")) {
            addError("The Local Datacenter URL appears to be invalid, please ensure that it starts with http[s]://");
        }
    }

    private void validateShortNameLength() {
        if (isMandatoryFieldMissing("shortName")) {
            addError("Short Name is missing");
        } else {
            // The untrimmed value is measured, so surrounding spaces count toward the limit; with
            // a limit of 4, "abcde" is rejected.
            int shortNameLength = params.get("shortName").length();
            int maxLength = Uptime.getStartupConfig().getEmsConfig().getShortNameLength();
            if (shortNameLength > maxLength) {
                addError("The short name provided is too long, it must be no longer than " + maxLength + " characters");
            }
        }
    }

    private void addError(String error) {
        if (error != null) {
            validationErrors.add(error);
        }
    }

    private boolean isMandatoryFieldMissing(String field) {
        String value = params.get(field);
        // A value made only of spaces counts as missing.
        return value == null || value.trim().length() == 0;
    }

    private String validateLicense() {
        return "EMS licensing feature has been disabled";
    }

}
