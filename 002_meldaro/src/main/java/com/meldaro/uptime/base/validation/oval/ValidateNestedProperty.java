package com.meldaro.uptime.base.validation.oval;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import net.sf.oval.configuration.annotation.Constraint;

/**
 * Marks a field or getter whose value is itself validated with the constraints of its own class;
 * the owner is invalid when that value is. A null value is not checked.
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD, ElementType.METHOD })
@Constraint(checkWith = ValidateNestedPropertyCheck.class)
public @interface ValidateNestedProperty {
    // oval fills {context} with the name of the field or getter that carries the annotation.
    String message() default "{context} is not valid";

    // Defaults to this annotation's fully qualified name.
    String errorCode() default "com.meldaro.uptime.base.validation.oval.ValidateNestedProperty";

    String[] profiles() default {};

    int severity() default 0;
}
