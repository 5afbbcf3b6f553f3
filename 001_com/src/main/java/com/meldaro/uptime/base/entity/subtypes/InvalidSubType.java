package com.meldaro.uptime.base.entity.subtypes;

import com.meldaro.uptime.base.entity.EntitySubType;

/**
 * Subtype that is not valid for any purpose.
 */
public class InvalidSubType extends EntitySubType {

    @Override
    public boolean isValid() {
        return false;
    }

}
