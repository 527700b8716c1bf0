package com.evvivik.evvivik;

/**
 * This triggers the annotation processing engine to generate the DataBinderMapperImpl
 * class.
 * @see androidx.databinding.DataBindingUtil
 */
public class DataBindingTriggerClass {}
