/*
 * Runtime-retained class annotation the scanner requires before registering an effect; the
 * registry reads its category and name, and popUpParameter defaults to "None".
 */
package com.briravio.evvivik.graphics.implementation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
public @interface EffectMetadata {
    String category();           // Top category
    String name();               // Effect name
    String rootCategory();       // Root category
    String popUpParameter() default "None";
}
