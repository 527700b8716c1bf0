package com.evvivik.evvivik.ui.importer;

import com.evvivik.evvivik.ui.mvvm.BaseViewModel;

/**
 * Basic viewmodel.
 */
public class CollageImporterViewModel extends BaseViewModel {

	/**
	 * This does nothing; the view model has no state to set up.
	 */
	@Override
	public void init() {
	}
}
