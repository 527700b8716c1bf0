package com.evvivik.evvivik.data;

import androidx.databinding.BaseObservable;
import androidx.databinding.Bindable;

import com.evvivik.evvivik.BR;

/**
 * One row of the sub-effect list (sub_effect_item). The selected row is made not visible, since
 * its name is shown by the list's indicator instead.
 */
public class SubEffect extends BaseObservable {
    private final String name;
    private final String displayName;
    private final boolean premium;
    private boolean visible = true;

    public SubEffect(String name, String displayName, boolean premium) {
        this.name = name;
        this.displayName = displayName;
        this.premium = premium;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    @Bindable
    public boolean isPremium() {
        return premium;
    }

    @Bindable
    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        notifyPropertyChanged(BR.visible);
    }
}
