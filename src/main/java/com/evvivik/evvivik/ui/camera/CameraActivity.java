/*
 * Starts a separate camera activity with an output path in the temporary image directory, then
 * handles its result by a mode read from the launching intent. In mode 2, the default, the
 * returned path opens in the image editor. In any other mode the path is left in the static
 * lastPathResult and the activity finishes. makeIntent builds the intent that carries that mode.
 */
package com.evvivik.evvivik.ui.camera;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;

import com.briravio.evvivik.graphics.implementation.ImageRepository;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.navigation.models.ImageIntentModel;
import com.evvivik.evvivik.processing.PathSource;
import com.evvivik.evvivik.ui.edit.EditImageActivityManager;

public class CameraActivity
        extends
            Activity {

    /**
     * Request code that ties the camera result back to onActivityResult.
     */
    private static final int CAPTURE_MEDIA = 368;
    private int mode = 2;
    public static String lastPathResult;
    @Override
    protected void onCreate(
            Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        if (intent != null) {
            mode = intent.getIntExtra("extra-import-type", 2);
        }

        // When recreated with saved state the camera was already started, so it is not launched
        // again. The mode is still read from the intent above.
        if (savedInstanceState != null) {
            return;
        }

        Intent cameraTakePictureIntent = new Intent(this, com.evvivik.camera.CameraActivity.class);
        // The file name includes the current time in milliseconds, so each capture asks for a
        // distinct file.
        cameraTakePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, ImageRepository.TEMPORARY_DIR + "/pic_" + System.currentTimeMillis() + ".jpg");
        startActivityForResult(cameraTakePictureIntent, CAPTURE_MEDIA);
    }
    @Override
    protected void onActivityResult(
            int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case CAPTURE_MEDIA:
                if (resultCode == RESULT_OK) {
                    // The path comes from the result's path extra, not from the EXTRA_OUTPUT value
                    // sent above.
                    final String importedPath = data.getStringExtra("path");
                    if (mode == 2) {
                        editPicture(importedPath);
                    } else {
                        lastPathResult = importedPath;
                        finish();
                    }
                    return;
                }
                // Any result other than RESULT_OK closes this activity without setting a path.
                // Results with other request codes are ignored.
                finish();
        }
    }

    public static Intent makeIntent(Context context, int type) {
        Intent intent = new Intent(context, CameraActivity.class);
        intent.putExtra("extra-import-type", type);
        return intent;
    }

    /**
     * Opens the editor on the file as a storage path, fades this screen out, and finishes so that
     * going back skips this activity.
     */
    private void editPicture(String path) {
        Intent intent = EditImageActivityManager.intentToStartFromImagePath(this,
                new ImageIntentModel.Builder().setImagePath(path).setPathSource(PathSource.STORAGE).create());
        startActivity(intent);
        overridePendingTransition(0, R.anim.fade_out);
        finish();
    }
}
