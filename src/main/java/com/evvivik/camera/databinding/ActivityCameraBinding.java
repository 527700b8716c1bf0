/*
 * View binding for the camera screen layout. It inflates that layout or wraps an existing root,
 * looks up six required child views by ID, and exposes them as final fields. inflate always ends
 * in bind, and bind either returns a fully populated binding or throws, so callers never receive
 * an object with missing views.
 */
package com.evvivik.camera.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.otaliastudios.cameraview.CameraView;
import com.evvivik.camera.R;
import com.evvivik.camera.view.CameraSwitchView;
import com.evvivik.camera.view.FlashSwitchView;
import com.evvivik.camera.view.RecordButton;
import com.evvivik.camera.view.TopContainerLayout;

public final class ActivityCameraBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CameraSwitchView cameraSwitchView;

  @NonNull
  public final CameraView cameraView;

  @NonNull
  public final FlashSwitchView flashLightView;

  @NonNull
  public final ImageButton ivClose;

  @NonNull
  public final RecordButton takePhotoButton;

  @NonNull
  public final TopContainerLayout topContainer;

  /**
   * Only bind calls this, and only after every lookup has found its view.
   */
  private ActivityCameraBinding(@NonNull RelativeLayout rootView,
      @NonNull CameraSwitchView cameraSwitchView, @NonNull CameraView cameraView,
      @NonNull FlashSwitchView flashLightView, @NonNull ImageButton ivClose,
      @NonNull RecordButton takePhotoButton, @NonNull TopContainerLayout topContainer) {
    this.rootView = rootView;
    this.cameraSwitchView = cameraSwitchView;
    this.cameraView = cameraView;
    this.flashLightView = flashLightView;
    this.ivClose = ivClose;
    this.takePhotoButton = takePhotoButton;
    this.topContainer = topContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCameraBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the parent only as a source of layout params; attaching manually below
    // lets bind receive the inflated root instead of the parent that inflate would return when
    // attaching.
    View root = inflater.inflate(R.layout.activity_camera, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCameraBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its ID in id before searching, so breaking out of this labeled block
    // leaves id pointing at the first view that was not found.
    missingId: {
      id = R.id.cameraSwitchView;
      CameraSwitchView cameraSwitchView = ViewBindings.findChildViewById(rootView, id);
      if (cameraSwitchView == null) {
        break missingId;
      }

      id = R.id.cameraView;
      CameraView cameraView = ViewBindings.findChildViewById(rootView, id);
      if (cameraView == null) {
        break missingId;
      }

      id = R.id.flashLightView;
      FlashSwitchView flashLightView = ViewBindings.findChildViewById(rootView, id);
      if (flashLightView == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageButton ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.takePhotoButton;
      RecordButton takePhotoButton = ViewBindings.findChildViewById(rootView, id);
      if (takePhotoButton == null) {
        break missingId;
      }

      id = R.id.topContainer;
      TopContainerLayout topContainer = ViewBindings.findChildViewById(rootView, id);
      if (topContainer == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityCameraBinding((RelativeLayout) rootView, cameraSwitchView, cameraView,
          flashLightView, ivClose, takePhotoButton, topContainer);
    }
    // Converts the numeric ID into its resource name so the error names the missing view instead
    // of showing an opaque integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
