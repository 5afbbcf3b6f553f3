/*
 * Reads the "entityId" request parameter as a Long, or null when it is absent or not numeric.
 */
package com.meldaro.uptime.base.router;

public class EntityIdProvider extends LongValueProvider {

   public EntityIdProvider() {
      super("entityId");
   }

}
