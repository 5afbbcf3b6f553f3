/*
 * Returns the first raw validation message, or null when there are no errors, so a caller can show
 * a single error.
 */
package com.meldaro.uptime.vmware;

import com.meldaro.uptime.base.validation.ValidationErrors;

import java.util.List;

public class VirtualCenterInfoValidatorHelper {

  public String getFirstError(ValidationErrors errors){
    if(errors.hasError()){
      List<String> rawErrors = errors.getRawErrors();
      return rawErrors.get(0);
    }
    return null;
  }

}
