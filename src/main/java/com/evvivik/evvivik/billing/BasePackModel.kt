package com.evvivik.evvivik.billing

/**
 * One premium pack as offered on the premium screen: its place in the pack list and the string
 * ids of its title, billing mode and description.
 */
open class BasePackModel(
    val position: Int,
    val packTitleId: Int,
    val packBillingModeId: Int,
    val packDescriptionId: Int,
    val isBestValue: Boolean,
)
