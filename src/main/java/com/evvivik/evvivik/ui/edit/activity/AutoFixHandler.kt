/*
 * Declares a handler subclass that is bound to an EditImageActivity and adds no members of its
 * own.
 */
package com.evvivik.evvivik.ui.edit.activity

class AutoFixHandler(activity: EditImageActivity) : EditActivityHandler(activity) {

}
