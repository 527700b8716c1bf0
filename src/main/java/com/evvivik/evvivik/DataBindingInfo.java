/*
 * Declares an empty public class that has no fields, methods or state.
 */
package com.evvivik.evvivik;

public class DataBindingInfo {}
