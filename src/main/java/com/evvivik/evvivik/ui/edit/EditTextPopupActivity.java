package com.evvivik.evvivik.ui.edit;

import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.briravio.evvivik.texture.TextureObj;
import com.evvivik.core.keyboard.DismissingUtils;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.databinding.EditTextPopupActivityBind;
import com.google.gson.Gson;

/**
 * Pop-up where the text of a text texture is typed. In: optional "TextToEdit" extra holding the
 * texture's props as JSON. Out: result code 100 with the typed text under "TextToEdit". Leaving
 * with the back key or a tap outside the field keeps the text; an empty text cancels.
 */
public class EditTextPopupActivity extends AppCompatActivity {
    public static final String EXTRA_TEXT = "TextToEdit";
    public static final int RESULT_TEXT = 100;

    private EditTextPopupActivityBind binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_edit_text_popup);

        String json = getIntent().getStringExtra(EXTRA_TEXT);
        if (json != null) {
            TextureObj.Props props = new Gson().fromJson(json, TextureObj.Props.class);
            if (props != null && props.text != null) {
                binding.etText.setText(props.text);
                binding.etText.setSelection(props.text.length());
            }
        }

        binding.etText.setOnBackButtonListener(() -> {
            finishWithText();
            return true;
        });
        binding.llBackground.setOnClickListener(v -> finishWithText());

        binding.etText.requestFocus();
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public void onBackPressed() {
        finishWithText();
    }

    private void finishWithText() {
        String text = binding.etText.getText() == null ? "" : binding.etText.getText().toString();
        if (text.trim().isEmpty()) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_TEXT, new Intent().putExtra(EXTRA_TEXT, text));
        }
        DismissingUtils.hideKeyboard(binding.etText);
        finish();
    }
}
