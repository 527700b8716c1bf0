/*
 * Ties the resize dialog's text fields, unit selector and toggles to a ResizeLogic instance. User
 * input flows from text watchers into ResizeLogic. Its callback then rewrites the fields the user
 * is not editing, checks the values against the texture size cap, and passes the resulting pixel
 * size to ResizeCallbacks. Text watchers are removed while the code writes the fields, so its own
 * setText calls do not loop back into the logic. The constructor runs first, then setImageSize and
 * buildUI.
 */
package com.evvivik.evvivik.ui.edit.resize;

import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;

import com.briravio.evvivik.graphics.opengl.Texture;
import com.evvivik.evvivik.databinding.ResizePhotoBinding;
import com.evvivik.evvivik.ui.edit.model.ResizePhotoViewModel;
import com.evvivik.evvivik.ui.effects.ResizeCallbacks;
import com.evvivik.evvivik.views.SegmentedControl;

import java.math.BigDecimal;

public class ResizeUILogic {
    private ResizePhotoViewModel model;
    private ResizePhotoBinding bind;
    private ResizeLogic logic;
    private ResizeCallbacks resizeCallbacks;

    public ResizeUILogic(ResizePhotoBinding bindingWrapper,
                         ResizePhotoViewModel resizePhotoViewModel,
                         ResizeCallbacks resizeCallbacks) {
        bind = bindingWrapper;
        model = resizePhotoViewModel;
        this.resizeCallbacks = resizeCallbacks;
        logic = new ResizeLogic();
        // The contract field is already set here, because field initializers run before the
        // constructor body.
        logic.setContract(contract);

        // These calls already fire callbacks that write the fields. setupComplete is still false,
        // so watchers are not attached yet. The pixel size is 0, so ResizeCallbacks is not called.
        logic.setUsePercentage(false);
        logic.setKeepProportions(true);
        logic.setUnitType(ResizeLogic.UnitType.Pixels);

        model.setKeepProportionsPressed(true);
        model.setUsePercentagesPressed(false);

        setupComplete = true;
    }

    /**
     * Caps each side at Texture.maxSize while keeping the aspect. For example, with a 4096 cap,
     * 8000x4000 becomes 4096x2048. The second check covers portrait images.
     */
    public void setImageSize(int width, int height) {
        float aspect = width / (height * 1f);
        Log.d("ResizeUILogic", "Normalized from " + width + " , " + height);
        if (width >= Texture.maxSize) {
            width = Texture.maxSize;
            height = (int) (width / aspect);
        }
        if (height >= Texture.maxSize) {
            height = Texture.maxSize;
            width = (int) (height * aspect);
        }
        Log.d("ResizeUILogic", "Normalized to " + width + " , " + height);
        logic.setImageSize(width, height);
    }

    public void buildUI() {
        bind.setUiHandler(this);

        SegmentedControl segmentedControl = bind.scUnits;
        segmentedControl.setMargin(20);
        segmentedControl.setTextSize(12);
        // Index 0 selects pixels; every other index selects inches and shows the dpi field.
        segmentedControl.setOnItemSelectedListener(index -> {
            switch (index) {
                case 0: {
                    logic.setUnitType(ResizeLogic.UnitType.Pixels);
                    model.setDpiVisible(false);
                    break;
                }
                default: {
                    logic.setUnitType(ResizeLogic.UnitType.Inches);
                    model.setDpiVisible(true);
                    break;
                }
            }
        });
        int initialIndex = logic.isInchesActive() ? 1 : 0;
        segmentedControl.selectElementAt(initialIndex);

        // The dpi text is set before the watchers are added, so it does not call setDpi.
        bind.dpiEditText.setText(String.valueOf(ResizeLogic.DEFAULT_DPI));

        addTextListeners();
        bind.widthEditText.setOnFocusChangeListener(edittextFocusListener);
        bind.heightEditText.setOnFocusChangeListener(edittextFocusListener);
        bind.dpiEditText.setOnFocusChangeListener(edittextFocusListener);
    }

    private boolean setupComplete;
    private boolean listenersAdded = false;

    /**
     * The model flag is toggled first and then pushed to the logic, which converts the values and
     * fires the callback.
     */
    public void onUsePercentagesClick() {
        model.clearError();
        model.setUsePercentagesPressed(
                !model.isUsePercentagesPressed());
        logic.setUsePercentage(model.isUsePercentagesPressed());
    }

    public void onKeepProportionsClick() {
        model.clearError();
        model.setKeepProportionsPressed(
                !model.isKeepProportionsPressed());
        logic.setKeepProportions(model.isKeepProportionsPressed());
    }

    /**
     * Clearing editedValue makes the next callback rewrite all fields, including the one that just
     * lost or gained focus.
     */
    private View.OnFocusChangeListener edittextFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            model.clearError();
            logic.resetEditedValue();
        }
    };

    private ResizeContract contract = new ResizeContract() {
        @Override
        public void onResizeValuesChanged() {
            // Each field except the one being edited is refreshed, so typing is not overwritten
            // mid-entry.
            ResizeLogic.EditedValue editedValue = logic.getEditedValue();
            updateSizesTexts(
                    logic.getResizeWidth(),
                    logic.getResizeHeight(),
                    logic.getDpi(),
                    editedValue != ResizeLogic.EditedValue.Width,
                    editedValue != ResizeLogic.EditedValue.Height,
                    editedValue != ResizeLogic.EditedValue.Dpi);

            int currentWidth = logic.getCurrentWidth();
            int currentHeight = logic.getCurrentHeight();

            // Skips non-positive sizes, such as the zeros seen before setImageSize runs.
            if (currentWidth <= 0 || currentHeight <= 0) return;
            resizeCallbacks.onUpdateResize(currentWidth, currentHeight);
        }

        @Override
        public int getMaxImageSize() {
            // Texture.maxSize is the pixel cap for both the logic's clamping and the error checks
            // here.
            return Texture.maxSize;
        }
    };

    /**
     * The flag keeps a watcher from being registered twice.
     */
    public void addTextListeners() {
        if (!listenersAdded) {
            bind.widthEditText.addTextChangedListener(widthTextWatcher);
            bind.heightEditText.addTextChangedListener(heightTextWatcher);
            bind.dpiEditText.addTextChangedListener(dpiTextWatcher);
            listenersAdded = true;
        }
    }

    public void removeTextListeners() {
        if (listenersAdded) {
            bind.widthEditText.removeTextChangedListener(widthTextWatcher);
            bind.heightEditText.removeTextChangedListener(heightTextWatcher);
            bind.dpiEditText.removeTextChangedListener(dpiTextWatcher);
            listenersAdded = false;
        }
    }


    /**
     * Truncates to two decimals: 12.3456 becomes 1234, then 12.34. Going through strings avoids
     * binary float noise in the digits.
     */
    private String formatValueInches(float v) {
        return "" + new BigDecimal(new BigDecimal("" + v)
                .multiply(new BigDecimal("100"))
                .intValue())
                .divide(new BigDecimal("100"))
                .floatValue();
    }

    /**
     * Same truncation, but ends as a whole number, so 150.7 shows as 150.
     */
    private String formatValue(float v) {
        //  for integer
        return "" + new BigDecimal(new BigDecimal("" + v)
                .multiply(new BigDecimal("100"))
                .intValue())
                .divide(new BigDecimal("100"))
                .intValue();
    }

    private void updateSizesTexts(float width, float height,
                                  int dpi,
                                  boolean updateWidth,
                                  boolean updateHeight,
                                  boolean updateDpi) {
        // Watchers are detached so the setText calls below do not re-enter setResizeWidth or
        // setResizeHeight.
        if (setupComplete) removeTextListeners();
        float widthFl = 0, heightFl = 0;
        if (logic.isUsePercentageActive()) {
            if (updateWidth) bind.widthEditText.setText(formatValue(width));
            bind.widthEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (updateHeight) bind.heightEditText.setText(formatValue(height));
            bind.heightEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            // The values are parsed back from the fields, so the check covers text the user typed
            // as well as text just written. Unparsable text counts as 0 and raises no error.
            try {
                widthFl = Float.parseFloat(bind.widthEditText.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                heightFl = Float.parseFloat(bind.heightEditText.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Over the limit, the model shows the allowed percentages and both fields are replaced
            // with them.
            if (widthFl > logic.getAvailableMaxWidthPercentage() || heightFl > logic.getAvailableMaxHeightPercentage()) {
                model.createError("" + formatValue(logic.getAvailableMaxWidthPercentage()),
                        "" + formatValue(logic.getAvailableMaxHeightPercentage()), "%");
                bind.widthEditText.setText("" + formatValue(logic.getAvailableMaxWidthPercentage()));
                bind.heightEditText.setText("" + formatValue(logic.getAvailableMaxHeightPercentage()));
            } else {
                model.clearError();
            }
        } else if (logic.isInchesActive()) {
            if (updateWidth) bind.widthEditText.setText(formatValueInches(width));
            bind.widthEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            if (updateHeight) bind.heightEditText.setText(formatValueInches(height));
            bind.heightEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            try {
                widthFl = Float.parseFloat(bind.widthEditText.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                heightFl = Float.parseFloat(bind.heightEditText.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // The limit in inches is the pixel limit at this dpi. Over it, the fields get the size
            // that logic has clamped to.
            float maxInches = contract.getMaxImageSize() / (float) dpi;
            if (widthFl > maxInches || heightFl > maxInches) {
                model.createError("" + formatValueInches(maxInches),
                        "" + formatValueInches(maxInches), "in");
                bind.widthEditText.setText("" + formatValueInches(width));
                bind.heightEditText.setText("" + formatValueInches(height));
            } else {
                model.clearError();
            }
        } else {
            if (updateWidth) bind.widthEditText.setText(String.valueOf((int) width));
            bind.widthEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            if (updateHeight) bind.heightEditText.setText(String.valueOf((int) height));
            bind.heightEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
            try {
                widthFl = Float.parseFloat(bind.widthEditText.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            try {
                heightFl = Float.parseFloat(bind.heightEditText.getText().toString());
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // In pixels the fields keep the user's text; the error reports the clamped size that
            // the logic now holds.
            if (widthFl > contract.getMaxImageSize() || heightFl > contract.getMaxImageSize()) {
                model.createError("" + (int) width,
                        "" + (int) height, null);
            } else {
                model.clearError();
            }
        }
        // Puts the cursor at the end after any rewrite.
        bind.heightEditText.setSelection(bind.heightEditText.getText().length());
        bind.widthEditText.setSelection(bind.widthEditText.getText().length());
        if (updateDpi) bind.dpiEditText.setText(String.valueOf(dpi));
        if (setupComplete) addTextListeners();
    }

    private TextWatcher dpiTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The new value goes to the logic on every keystroke. The cursor is then placed after
            // the inserted characters, or at the end if the text became shorter.
            updateDpiFromUI();
            String str = bind.dpiEditText.getText().toString();
            if (start + count <= str.length()) {
                bind.dpiEditText.setSelection(start + count);
            } else {
                bind.dpiEditText.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher widthTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateWidthFromUI();
            String str = bind.widthEditText.getText().toString();
            if (start + count <= str.length()) {
                bind.widthEditText.setSelection(start + count);
            } else {
                bind.widthEditText.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };
    private TextWatcher heightTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            updateHeightFromUI();
            String str = bind.heightEditText.getText().toString();
            if (start + count <= str.length()) {
                bind.heightEditText.setSelection(start + count);
            } else {
                bind.heightEditText.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Empty or non-numeric text gives 0, which setDpi clamps to 1.
     */
    private void updateDpiFromUI() {
        int dpi = 0;
        try {
            dpi = Integer.parseInt(bind.dpiEditText.getText().toString());
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        logic.setDpi(dpi);
    }

    /**
     * Empty text gives 0, which the logic clamps to 10 px. With proportions kept, the other side
     * may then change while this field stays empty.
     */
    private void updateWidthFromUI() {
        float width = 0;
        try {
            width = Float.parseFloat(bind.widthEditText.getText().toString());
        } catch (Exception ignored) {
        }
        logic.setResizeWidth(width);
    }

    private void updateHeightFromUI() {
        float height = 0;
        try {
            height = Float.parseFloat(bind.heightEditText.getText().toString());
        } catch (Exception ignored) {
        }
        logic.setResizeHeight(height);
    }
}
