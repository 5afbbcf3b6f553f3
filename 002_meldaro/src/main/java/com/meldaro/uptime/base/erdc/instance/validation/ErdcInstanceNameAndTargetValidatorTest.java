package com.meldaro.uptime.base.erdc.instance.validation;

import com.meldaro.uptime.base.erdc.instance.ErdcInstance;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.ArrayList;
import java.util.List;

import junit.framework.TestCase;

public class ErdcInstanceNameAndTargetValidatorTest extends TestCase {

    private List<ErdcInstance> erdcNamesForEntity;

    private List<ErdcInstance> unassignedNames;

    @Override
    public void setUp() {
        erdcNamesForEntity = getExistingErdcNamesForEntity();
        unassignedNames = getExistingErdcNamesForUnassigned();
    }

    /**
     * The second case replaces the entity list with an empty one for the rest of this test only,
     * since setUp rebuilds the fixtures before each test.
     */
    public void testValidInput() {
        //Case:  user selected a single host and correct service name
        Parameters userInput = getUserInput("systemList", "3", "newPing", "add");
        assertSuccess(userInput);

        //Case:  user selected <undefined> host and correct service name
        userInput = getUserInput("unassigned", "", "newPing", "add");
        erdcNamesForEntity = new ArrayList<ErdcInstance>();
        assertSuccess(userInput);
    }

    public void testDuplicatedNames() {
        //Case: unassigned erdc with duplicate name
        Parameters userInput = getUserInput("unassigned", "", "ping", "add");
        // "ping" is already in the unassigned fixture with id 4, and add mode ignores ids, so this
        // is a duplicate.
        assertError(userInput, "#ERROR#\nDuplicate service names for unassigned hosts are not allowed");

        //Case: assigned erdc with duplicate name for same host
        userInput = getUserInput("systemList", "3", "ping", "add");
        assertError(userInput, "#ERROR#\nDuplicate service names for services belonging to the same element are not allowed");
    }

    public void testEditErdc() {
        //Case: edit system service and saving should not trigger duplicate name (because same erdc)
        Parameters userInput = getUserInput("systemList", "3", "ping", "edit");
        // Id 1 is the saved "ping" on the entity, so the name match is the instance itself and
        // passes.
        userInput.put("erdc_instance_id","1");
        assertSuccess(userInput);

        //Case: edit unassigned service and saving should not trigger duplicate name (because same erdc)
        userInput = getUserInput("unassigned", "", "ping", "edit");
        // Id 4 is the saved unassigned "ping", the same instance, so no duplicate is reported.
        userInput.put("erdc_instance_id","4");
        assertSuccess(userInput);
    }

    /**
     * Case: As a result of assigning unassigned service (clone edit)
     */
    public void testAssigningUnassignedErdcSuccess() {
        // Id 5 belongs to unassigned "uptime"; renaming it to "ping2" while assigning meets no
        // name on the entity list.
        Parameters userInput = getUserInput("systemList", "3", "ping2", "edit");
        userInput.put("erdc_instance_id","5");
        assertSuccess(userInput);
    }

    /**
     * Case: As a result of assigning unassigned service (clone edit)
     */
    public void testAssigningUnassignedErdcWithDupName() {
        // Id 5 differs from entity "ping" id 1, so assigning it under the name "ping" collides.
        Parameters userInput = getUserInput("systemList", "3", "ping", "edit");
        userInput.put("erdc_instance_id","5");
        assertError(userInput, "#ERROR#\nDuplicate service names for services belonging to the same element are not allowed");
    }

    public void testCloningErdcFailure() {
        //Case: cloning service to the same system with dup name
        Parameters userInput = getUserInput("systemList", "3", "ping", "clone");
        // Clone mode checks names only, so even the source id 1 does not excuse the match on
        // "ping".
        userInput.put("erdc_instance_id", "1");
        assertError(userInput, "#ERROR#\nDuplicate service names for services belonging to the same element are not allowed");
    }

    public void testCloningErdcSuccess() {
        //Case: clone service to the same system with SUCCESS
        Parameters userInput = getUserInput("systemList", "3", "ping2", "clone");
        userInput.put("erdc_instance_id", "1");
        assertSuccess(userInput);
    }

    public void testCloningErdcToUnassignedButAlreadyExist() {
        //Case: cloning assigned service to unassigned list (but its already there)
        Parameters userInput = getUserInput("unassigned", "3", "ping", "clone");
        userInput.put("erdc_instance_id", "1");
        assertError(userInput, "#ERROR#\nDuplicate service names for unassigned hosts are not allowed");
    }

    public void testCloningErdcToUnassignedSuccess() {
        //Case: cloning assigned service to unassigned list
        Parameters userInput = getUserInput("unassigned", "3", "ping2", "clone");
        userInput.put("erdc_instance_id", "1");
        assertSuccess(userInput);
    }

    public void testNoHostSelected() {
        //Case: user didn't select a host
        Parameters userInput = getUserInput("systemList", "", "ping2", "add");
        assertError(userInput, "#ERROR#\nPlease specify a host");
    }

    public void testNoServiceNameSelected() {
        Parameters userInput = getUserInput("systemList", "3", "", "add");
        assertError(userInput, "#ERROR#\nPlease specify a service name");
    }

    private void assertError(Parameters userInput, String message) {
        ErdcInstanceNameAndTargetValidator validator = getValidatorFrom(userInput);
        ValidationErrors errors = validator.validate();
        // The expected text assumes the formatted output starts with "#ERROR#" and a newline
        // before a single message.
        assertEquals(message, errors.getFormattedErrors());
    }

    private void assertSuccess(Parameters userInput) {
        ErdcInstanceNameAndTargetValidator validator = getValidatorFrom(userInput);
        ValidationErrors errors = validator.validate();
        assertFalse(errors.hasError());        
    }

    private ErdcInstanceNameAndTargetValidator getValidatorFrom(Parameters userInput) {
        ErdcInstanceNameAndTargetValidator validator = new ErdcInstanceNameAndTargetValidator(userInput);
        validator.setErdcAlreadyOnSystem(erdcNamesForEntity);
        validator.setUnassignedNames(unassignedNames);
        return validator;
    }

    private Parameters getUserInput(String targetType, String target, String erdcName, String mode) {
        Parameters userInput = new Parameters();
        userInput.put("targetType", targetType);   //systemList, unassigned
        userInput.put("target", target);           //systemId/groupId, otherwise empty
        userInput.put("erdcName", erdcName);       //from input
        userInput.put("mode", mode);               //add , clone, edit
        return userInput;
    }

    private List<ErdcInstance> getExistingErdcNamesForUnassigned() {
        List<ErdcInstance> unassignedErdcNames = new ArrayList<ErdcInstance>();
        // Unassigned fixture ids 4 to 6 do not overlap the entity ids 1 to 3, so edit cases can
        // tell the lists apart.
        unassignedErdcNames.add(getErdcInstance("ping", 4L));
        unassignedErdcNames.add(getErdcInstance("uptime", 5L));
        unassignedErdcNames.add(getErdcInstance("fscap", 6L));
        return unassignedErdcNames;
    }

    private List<ErdcInstance> getExistingErdcNamesForEntity() {
        // ping, uptime, performance
        List<ErdcInstance> existingErdcNamesForEntity = new ArrayList<ErdcInstance>();
        existingErdcNamesForEntity.add(getErdcInstance("ping", 1L));
        existingErdcNamesForEntity.add(getErdcInstance("uptime", 2L));
        existingErdcNamesForEntity.add(getErdcInstance("performance", 3L));
        return existingErdcNamesForEntity;
    }

    private ErdcInstance getErdcInstance(String name, Long id) {
        ErdcInstance erdcInstance = new ErdcInstance();
        erdcInstance.setName(name);
        erdcInstance.setId(id);
        return erdcInstance;
    }
}
