/*
 * Callbacks for texture-object events: editing, selection, toolbar refresh, text initialisation,
 * errors, cancelling the popup, and entering or leaving erase mode.
 */
package com.briravio.evvivik.touchstatemachine;

import com.briravio.evvivik.texture.TextureObj;

public interface TextureObjContract {
	void onEditSelectedTexture(TextureObj obj);
	void onUpdateTextureToolbar();
	void onTextureObjSelected(TextureObj obj);

	void onInitTextureText();

    void onError();

    void onCancelTexturePopUp();

    void onEnterEraseMode();
	void onExitEraseMode();
}
