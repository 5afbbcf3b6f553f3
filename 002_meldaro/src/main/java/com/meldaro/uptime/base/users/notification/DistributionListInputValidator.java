/*
 * Checks user input for creating or updating a distribution list and collects each problem into
 * one ValidationErrors instead of stopping at the first. The id, display name and email are read
 * from the parameters once, at construction. validate then reports a missing name and a missing
 * email, checks the email format only when an email is present, and checks that no other list
 * already uses the display name. Existing names come from getExistingNamesMap, which loads every
 * stored list and can be overridden, as the test does.
 */
package com.meldaro.uptime.base.users.notification;

import com.meldaro.uptime.base.command.ValidationConditions;
import com.meldaro.uptime.base.entity.views.Validator;
import com.meldaro.uptime.base.util.EmailValidator;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;
import com.meldaro.uptime.database.InstanceListLoader;

import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DistributionListInputValidator extends Validator {

    private final Long id;
    private final String name;
    private final String email;

    public DistributionListInputValidator(Parameters userInput) {
        super(userInput);
        this.id = userInput.getLong("id");
        this.name = userInput.getString("displayName");
        this.email = userInput.getString("emailAddress");
    }

    @Override
    public ValidationErrors validate() {

        ValidationErrors validationErrors = new ValidationErrors();

        if (ValidationConditions.isEmptyString(name)) {
            validationErrors.add("Display name is missing.");
        }
        if (ValidationConditions.isEmptyString(email)) {
            validationErrors.add("Email address is missing.");
        } else {
            // Checking format only for a present address means a missing email yields one error,
            // not two.
            processEmailFormat(validationErrors);
        }

        // This runs whatever earlier checks found. An empty, non-null name still reaches the
        // comparison.
        processUniqueNames(validationErrors);

        return validationErrors;
    }

    private void processEmailFormat(ValidationErrors validationErrors) {
        EmailValidator validator = new EmailValidator(email);
        if (!validator.isValid()) {
            validationErrors.add("Malformed email:" + validator.getErrorMessage());
        }
    }

    private void processUniqueNames(ValidationErrors validationErrors) {

        if (name == null) {
            return; // this must have already been reported as missing
        }

        // For example, with a map of {1:"A", 2:"B"}, editing list 1 as "A" passes because get(1)
        // equals "A", while renaming it to "B" finds "B" among the values and is rejected. A new
        // list has a null id, so get(null) is null and any existing name is rejected.
        Map<Long, String> nameMap = getExistingNamesMap();
        // if this id exists and the name is the same, this is ok
        if (!name.equals(nameMap.get(id))) {
            // if a different distribution list uses this name, this is not ok
            Collection<String> existingNames = nameMap.values();
            if (existingNames.contains(name)) {
                validationErrors.add("Display name is already in use.");
            }
        }
    }

    protected Map<Long, String> getExistingNamesMap() {
        InstanceListLoader<DistributionList> listLoader = new InstanceListLoader<DistributionList>(
                new DistributionListTable());
        List<DistributionList> allDistLists = listLoader.execute();

        HashMap<Long, String> result = new HashMap<Long, String>();
        for (DistributionList distributionList : allDistLists) {
            // Ids map to names, so a single database load serves both the same-id check and the
            // search across all names.
            result.put(distributionList.getId(), distributionList.getName());
        }
        return result;
    }
}
