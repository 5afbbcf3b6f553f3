package com.meldaro.uptime.base.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Annotation that is to be placed on classes that are meant to be controllers.
 * 
 * The package specifier has a list of packages that may contain controllers. Any class that must be a controller must
 * be a part of the packages listed in ControllerPackages.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Controller {

}
