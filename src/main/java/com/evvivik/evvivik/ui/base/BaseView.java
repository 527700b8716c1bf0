/*
 * Generic view contract: takes a presenter of the type parameter and starts activities.
 */
package com.evvivik.evvivik.ui.base;

import android.content.Intent;

public interface BaseView<Presenter> {

    void setPresenter(Presenter presenter);

    void startActivity(Intent intent);
}
