/*
 * A host subtype whose status is always the fixed string OK, regardless of any stored state.
 */
package com.meldaro.uptime.base.entity;

public class ServiceLevelAgreement extends UptimeHost {

    @Override
    public String getStatus() {
        return "OK";
    }
}
