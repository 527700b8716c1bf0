/*
 * Turns a graphics Parameter into an inflated seek bar view bound to a new RBSeekBarViewModel,
 * ready to add to a layout.
 */
package com.evvivik.evvivik.ui.effects;

import android.view.LayoutInflater;
import android.view.View;

import com.briravio.evvivik.graphics.api.Parameter;
import com.evvivik.evvivik.databinding.RBSeekBarBinding;
import com.evvivik.evvivik.ui.edit.model.RBSeekBarViewModel;

/**
 * Helps to create effects's view.
 */
public class EffectViewHelper {

	public static View createSeekbar(LayoutInflater inflater, Parameter parameter, RBSeekBarViewModel.Listener listener) {
		RBSeekBarBinding binding = RBSeekBarBinding.inflate(inflater);
		// The parameter id becomes the view model id and the label is left empty. Min, max and
		// default are converted with intValue, so any fractional bounds lose their fraction.
		binding.setVm(new RBSeekBarViewModel(parameter.id, "", parameter.minValue.intValue(), parameter.maxValue.intValue(), parameter.defaultValue.intValue(), listener));
		return binding.getRoot();
	}
}
