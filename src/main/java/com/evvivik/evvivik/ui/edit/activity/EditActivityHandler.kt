/*
 * Declares an abstract base class that keeps the EditImageActivity, which every handler subclass
 * reads through the public activity property.
 */
package com.evvivik.evvivik.ui.edit.activity

abstract class EditActivityHandler(val activity: EditImageActivity)
