/*
 * Observable holder of the edit menu's flags and lists for data binding. Most properties delegate
 * to the private bindable helper, which stores the value and calls notifyPropertyChanged with the
 * matching BR id on each write. The constraint list is handled by hand because its setter takes
 * plain names while its getter returns wrapped rows. A bound layout re-reads a property only when
 * that property's id is notified, so each property must be paired with its own BR id.
 */
package com.evvivik.evvivik.ui.edit.model

import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.evvivik.evvivik.BR
import com.evvivik.evvivik.data.SubEffect
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * UI state of the edit menu: which tool or section is open, the sub-effects of the open category
 * and the constraint presets of a constraint list. Every change notifies its BR id.
 */
class ExpandableListViewModel : BaseObservable() {

    /**
     * Each call creates a separate delegate object holding its own value. setValue notifies even
     * when the new value equals the old one, so writing the same flag twice still makes bindings
     * re-read it.
     */
    private fun <T> bindable(initial: T, brId: Int) = object : ReadWriteProperty<Any, T> {
        private var value = initial
        override fun getValue(thisRef: Any, property: KProperty<*>) = value
        override fun setValue(thisRef: Any, property: KProperty<*>, value: T) {
            this.value = value
            notifyPropertyChanged(brId)
        }
    }

    @get:Bindable
    var categoryEffects: List<SubEffect> by bindable(ArrayList(), BR.categoryEffects)

    /**
     * Backing list for getConstraints. setConstraints replaces it whole rather than editing it, so
     * a list handed out earlier keeps its old rows.
     */
    private var constraintItems: List<ConstraintItem> = ArrayList()

    @Bindable
    fun getConstraints(): List<ConstraintItem> = constraintItems

    /**
     * Each name becomes a fresh ConstraintItem with isSelected false, so any earlier selection is
     * lost. An empty list clears the rows and still notifies.
     */
    fun setConstraints(names: List<String>) {
        constraintItems = names.map { ConstraintItem(it) }
        notifyPropertyChanged(BR.constraints)
    }

    /**
     * JvmName gives Java the accessors isEditPressed and setIsEditPressed. Only this flag and
     * effectSubfilterPressed rename their setters; the other flags keep Kotlin's default setX.
     */
    @get:Bindable @get:JvmName("isEditPressed") @set:JvmName("setIsEditPressed")
    var editPressed by bindable(false, BR.editPressed)

    @get:Bindable @get:JvmName("isEffectSubfilterPressed") @set:JvmName("setIsEffectSubfilterPressed")
    var effectSubfilterPressed by bindable(false, BR.effectSubfilterPressed)

    @get:Bindable @get:JvmName("isEffectApplied")
    var effectApplied by bindable(false, BR.effectApplied)

    @get:Bindable @get:JvmName("isCropPressed")
    var cropPressed by bindable(false, BR.cropPressed)

    @get:Bindable @get:JvmName("isRotatePressed")
    var rotatePressed by bindable(false, BR.rotatePressed)

    @get:Bindable @get:JvmName("isCurvesPressed")
    var curvesPressed by bindable(false, BR.curvesPressed)

    @get:Bindable @get:JvmName("isClonePressed")
    var clonePressed by bindable(false, BR.clonePressed)

    @get:Bindable @get:JvmName("isResizePressed")
    var resizePressed by bindable(false, BR.resizePressed)

    @get:Bindable @get:JvmName("isExposurePressed")
    var exposurePressed by bindable(false, BR.exposurePressed)

    @get:Bindable @get:JvmName("isTextPressed")
    var textPressed by bindable(false, BR.textPressed)

    @get:Bindable @get:JvmName("isTextToolbarOpen")
    var textToolbarOpen by bindable(false, BR.textToolbarOpen)

    @get:Bindable @get:JvmName("isStickerPressed")
    var stickerPressed by bindable(false, BR.stickerPressed)

    @get:Bindable @get:JvmName("isStickerInEraseMode")
    var stickerInEraseMode by bindable(false, BR.stickerInEraseMode)

    @get:Bindable @get:JvmName("isTouchUpOption")
    var touchUpOption by bindable(false, BR.touchUpOption)

    @get:Bindable @get:JvmName("isVignetteOrMatte")
    var vignetteOrMatte by bindable(false, BR.vignetteOrMatte)

    /** One row of a constraint list; the selected row is drawn white, the others grey. */
    class ConstraintItem(val name: String) {
        // This is a plain mutable field, not observable. Changing it does not notify any binding
        // by itself.
        var isSelected = false
    }
}
