/*
 * Checks the fields of a replication group form and answers with the errors it finds. execute runs
 * three checks against one shared ValidationErrors and then sends its formatted text through the
 * communicator. The interval must parse with a unit on every number. The from date must parse. The
 * name must be non-blank and must not match, ignoring case and surrounding spaces, another group
 * in the same data center.
 */
package com.meldaro.uptime.base.ems.datacenter.replicationgroup;

import com.meldaro.uptime.base.command.BaseCommand;
import com.meldaro.uptime.base.ems.datacenter.timeinterval.TimeIntervalFormat;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;
import java.text.ParseException;
import java.util.Date;
import java.util.List;

public class ReplicationGroupValidator extends BaseCommand {

    @Override
    public void execute() throws IOException {
        // Each check adds at most one message, so the answer holds zero to three errors.
        ValidationErrors validationErrors =  new ValidationErrors();
        validateReplicationInterval(validationErrors);
        validateFromDate(validationErrors);
        validateUniqueName(validationErrors);
        // All checks run before the answer, so the client gets every message at once rather than
        // only the first one.
        getCommunicator().answer(validationErrors.getFormattedErrors());
    }

    private void validateUniqueName(ValidationErrors validationErrors) {
        Long dataCenterId = params.getLong("dataCenterId");
        Long passedId = params.getLong("id");
        String name = params.get("name");
        // A blank or all-space name stops here, and no groups are loaded.
        if (name.trim().length() == 0) {
            validationErrors.add("Missing name");
            return;
        }
        // Both sides are lowercased and trimmed, so " Edge" collides with "edge ".
        String nameToValidate = name.toLowerCase().trim();
        ReplicationGroupByDataCenterListLoader listLoader = new ReplicationGroupByDataCenterListLoader();
        listLoader.setDataCenterId(dataCenterId);
        List<ReplicationGroup> replicationGroups = listLoader.execute();
        for (ReplicationGroup replicationGroup : replicationGroups) {
            // The group being edited is skipped, so saving it under its own name is not a
            // duplicate. When passedId is null, equals is false for every group, so all of them
            // are compared.
            if (replicationGroup.getId().equals(passedId))
                continue;
            if (! replicationGroup.getName().toLowerCase().trim().equals(nameToValidate))
                continue;
            validationErrors.add("There is a replication group already with that name.");
            return;
        }
    }

    private void validateReplicationInterval(ValidationErrors validationErrors) {
        try {
            TimeIntervalFormat parser = new TimeIntervalFormat();
            // A null default unit makes a bare number such as "11" fail, so every quantity needs a
            // letter. The parsed interval is thrown away; only whether parsing succeeds matters.
            parser.setDefaultUnit(null);
            parser.parse(params.getString("intervalFormat"));
        } catch (ParseException e) {
            validationErrors.add("Replication interval is in the wrong format.");
        }
    }

    private void validateFromDate(ValidationErrors validationErrors) {
        String fromDate = params.getString("fromDate");
        ReplicationGroupDateParser parser = new ReplicationGroupDateParser();
        // A null date is the parser's sign that the text could not be read.
        Date parsedDate = parser.parseDate(fromDate);
        if (parsedDate == null)
            validationErrors.add("From date is in the wrong format.  It should be yyyy-mm-dd hh:mm, hours and minutes are optional");
    }


}
