/*
 * A memberless marker that Brushable, ColorEffect and FilterEffect extend.
 */
package com.briravio.evvivik.graphics.implementation.effect_characteristic

interface Erasable
