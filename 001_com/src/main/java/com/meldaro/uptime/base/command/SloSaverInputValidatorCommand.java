/*
 * Checks that an SLO name is unique and answers with the formatted errors. The lookup is scoped by
 * the "name" and "sla_id" parameters, plus "slo_id" when that is present and non-zero.
 */
package com.meldaro.uptime.base.command;

import com.meldaro.uptime.base.entity.sla.SloUniqueNameCheckLoader;
import com.meldaro.uptime.base.util.Parameters;
import com.meldaro.uptime.base.validation.ValidationErrors;

import java.io.IOException;

public class SloSaverInputValidatorCommand extends BaseCommand {

    @Override
    public void execute() throws IOException {
        ValidationErrors errors = new ValidationErrors();
        checkUniqueName(errors);

        Answerer comm = getCommunicator();
        comm.answer(errors.getFormattedErrors());
    }

    private void checkUniqueName(ValidationErrors errors) {
        Parameters parameters = getParameters();
        SloUniqueNameCheckLoader uniqueName = new SloUniqueNameCheckLoader();
        uniqueName.setName(parameters.getString("name"));
        uniqueName.setSlaId(parameters.getLong("sla_id"));

        Long sloId = parameters.getLong("slo_id");
        // A null or zero id is left unset on the loader; the null test comes first so that
        // unboxing for the zero comparison cannot throw.
        if(sloId != null && sloId != 0){
            uniqueName.setSloId(sloId);
        }

        boolean isUnique = uniqueName.execute();
        if(!isUnique){
            errors.add("Name is not unique");
        }
    }
}
