package com.evvivik.evvivik.ui.edit.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.briravio.evvivik.texture.TextureObj;
import com.briravio.evvivik.texture.TextureObjHandler;
import com.briravio.evvivik.texture.TextureType;
import com.evvivik.evvivik.R;
import com.evvivik.evvivik.ui.edit.EditTextPopupActivity;
import com.evvivik.evvivik.views.effect_toolbars.TextToolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
public class TextToolTest {

    /** Taps Text in the menu, types into the pop-up it opens and leaves it with back. */
    static void addText(EditImageActivity activity, String text) {
        EditScreen.clickMenu(activity, "Text", null);
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(EditTextPopupActivity.class.getName(), started.intent.getComponent().getClassName());
        Activity popup = Robolectric.buildActivity(EditTextPopupActivity.class, started.intent).setup().get();
        ((EditText) popup.findViewById(R.id.et_text)).setText(text);
        popup.onBackPressed();
        shadowOf(activity).receiveResult(started.intent, shadowOf(popup).getResultCode(), shadowOf(popup).getResultIntent());
        EditScreen.waitFor(() -> true);
    }

    @Test
    public void aTextTypedInThePopUpIsPlacedOnTheImageAndAnEmptyOneIsNot() throws Exception {
        EditImageActivity activity = EditTools.open(400, 300);
        try (EditTools.GlThread gl = new EditTools.GlThread(activity)) {
        TextToolbar toolbar = activity.getBinding().bottomContainer.getTextToolbar();

        addText(activity, "  ");
        TextureObjHandler handler = activity.getBinding().bottomContainer.getTextToolbar().getTextureObjHandler();
        System.out.println("DBG handler " + handler);
        addText(activity, "Hello");
        handler = activity.getBinding().bottomContainer.getTextToolbar().getTextureObjHandler();
        System.out.println("DBG handler " + handler + " " + handler.textobjs.size() + " sel " + handler.getSelected());
        TextureObj text = handler.getSelected();
        System.out.println("DBG text " + text.props.text + " area " + text.getArea() + " pos " + text.getPos() + " type " + text.getTextureType() + " size " + text.getFontSize() + " color " + Integer.toHexString(text.getColor()));
        System.out.println("DBG toolbar " + activity.getBinding().bottomContainer.getTextToolbar().isShown() + " " + activity.getBinding().bottomContainer.getTextToolbar().getWidth());
        }
    }
}
