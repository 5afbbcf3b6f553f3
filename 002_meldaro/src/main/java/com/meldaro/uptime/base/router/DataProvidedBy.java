package com.meldaro.uptime.base.router;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Kept at runtime so the annotation can be read by reflection on a method.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.METHOD })
/**
 * An annotation to provide a mechanism to declare one variable the comes from
 * the servlet request
 *
 */
public @interface DataProvidedBy {

   /**
    * 
    * @return a DataProvider to provide a variable from the servlet request.
    */
   Class<? extends DataProvider<?>> value();

}
