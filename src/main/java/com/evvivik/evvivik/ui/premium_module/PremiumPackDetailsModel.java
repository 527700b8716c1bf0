/*
 * Enumerates the premium pack pages, each pairing a drawable resource id for its logo with string
 * resource ids for its title and description; PremiumPackDetailsView.bindModel reads all three
 * getters to fill one page.
 */
package com.evvivik.evvivik.ui.premium_module;

import com.evvivik.evvivik.R;

public enum  PremiumPackDetailsModel {

    PREMIUM_PACK_UNLOCK(R.drawable.premium_pack_logo_unlock, R.string.title_premium_pack_unlock, R.string.description_premium_pack_unlock),
    PREMIUM_PACK_EDIT(R.drawable.premium_pack_logo_edit, R.string.title_premium_pack_edit, R.string.description_premium_pack_edit),
    PREMIUM_PACK_NEW_FEATURES(R.drawable.premium_pack_logo_new_features, R.string.title_premium_pack_new_features, R.string.description_premium_pack_new_features),
    ;

    /**
     * Drawable resource id, handed to Glide to load rather than set directly on the image view.
     */
    private final int logoId;
    private final int titleResId;
    private final int descriptionResId;

    PremiumPackDetailsModel(int logoId, int titleResId, int descriptionResId){
        this.logoId = logoId;
        this.titleResId = titleResId;
        this.descriptionResId = descriptionResId;
    }

    public int getLogoId(){
        return this.logoId;
    }

    public int getTitleResId(){
        return this.titleResId;
    }

    public int getDescriptionResId(){
        return this.descriptionResId;
    }
}
