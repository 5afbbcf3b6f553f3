/*
 * A public @GET @Path method in a class without @Controller, so the scanner ignores it.
 */
package com.meldaro.uptime.base.router.test;

import com.meldaro.uptime.base.router.GET;
import com.meldaro.uptime.base.router.Path;

public class NoAnnotationController {
    @GET @Path("/NoAnnotationController/doSomething")
    public void doSomething() {}
}
