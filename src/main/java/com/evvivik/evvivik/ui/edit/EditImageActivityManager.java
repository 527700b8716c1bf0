/*
 * Static factory for the two intents that open EditImageActivity: one carries an image model, the
 * other a project model. Each model goes under its own extra key, so the key that is present tells
 * the editor which kind of start it got.
 */
package com.evvivik.evvivik.ui.edit;

import android.content.Context;
import android.content.Intent;

import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.navigation.models.ProjectIntentModel;
import com.evvivik.evvivik.ui.edit.activity.EditImageActivity;

/**
 * Builds the intents that open the editor. EditImageActivity.handleIntent reads the model back
 * from the "image_path" or "project_path" extra.
 */
public class EditImageActivityManager {

    /**
     * These keys are how the editor finds the model, so changing a value here changes the key the
     * reading side must look up.
     */
    public static final String EXTRA_IMAGE_PATH = "image_path";
    public static final String EXTRA_PROJECT_PATH = "project_path";

    /**
     * The private constructor means the class is never instantiated; it only offers the static
     * factories.
     */
    private EditImageActivityManager() {
    }

    /**
     * For putExtra to accept the model, ImageIntentModel must be Parcelable or Serializable. This
     * intent carries only EXTRA_IMAGE_PATH, never the project key.
     */
    public static Intent intentToStartFromImagePath(Context context, ImageIntentModel model) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(EXTRA_IMAGE_PATH, model);
        return intent;
    }

    public static Intent intentToStartFromProjectPath(Context context, ProjectIntentModel model) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra(EXTRA_PROJECT_PATH, model);
        return intent;
    }
}
