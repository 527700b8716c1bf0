// Stands in for the Bulldog annotation (com.criations.bulldog_annotations), which no package
// registry serves: marks an object whose constants are the defaults of a generated preferences
// class of the given name.
package com.criations.bulldog_annotations

@Target(AnnotationTarget.CLASS)
@Retention(AnnotationRetention.SOURCE)
annotation class Bulldog(val name: String)
