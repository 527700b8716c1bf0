/*
 * Models the parsed login reply as three nested parts: the user's identity, the account attributes
 * and the client configuration keys. Every property is nullable, including the three parts
 * themselves, so callers must null-check each value. The nested classes are not inner classes, so
 * each can be built without an outer LoginResponse.
 */
package com.evvivik.auth.home.api.model

import com.google.gson.annotations.SerializedName

class LoginResponse(val user: User?, val attributes: Attributes?, val clientKeys: ClientKeys?) {
    /**
     * Identity part of the reply; userid is a nullable Long, and Attributes also carries a userid.
     */
    class User(val userkey: String?, val tokencookie: String?, val username: String?, val userid: Long?)

    /**
     * Only email and wantsmail are var, so they alone can change after the reply is parsed. The
     * Gson SerializedName annotations bind the dotted tpa keys, which cannot be Kotlin names, to
     * these properties.
     */
    class Attributes(val userid: Long?, val isValidated: Boolean?, val name: String?, val displayName: String?,
                     var email: String?, var wantsmail: String?, val dtCreated: String?, val perms: Int?,
                     val isAdmin: Boolean?, val flickrauthtoken: String?, val flickrauthtokensecret: String?,
                     val hasPassword: Boolean?, val flickr_nsid: String?,
                     @SerializedName("tpa.Facebook._token")
                     val tpaFacebookToken: String?,
                     @SerializedName("tpa.GooglePhotos._token")
                     val tpaGooglePhotosToken: String?,
                     @SerializedName("tpa.PicasaWeb._token")
                     val tpaPicasaWebToken: String?,
                     val nPaidDaysLeft: Long?,
                     val strSubscription: String?, val strSubType: String?,
                     val cAutoRenew: String?,
                     val subStatus: String?,
                     val isSpecialOffer: Boolean?)

    /**
     * These constructor properties are private, so they get no getters and can be read only inside
     * ClientKeys. SerializedName binds each one to its dotted key, for example "facebook.appid" to
     * facebookAppId.
     */
    class ClientKeys(@SerializedName("gallery.create.enabledPercent")
                     private val galleryCreateEnablePercent: Int?,
                     @SerializedName("gallery.update.enabledPercent")
                     private val galleryCreateUpdatePercent: Int?,
                     @SerializedName("gallery.view.enabledPercent")
                     private val galleryCreateViewPercent: Int?,
                     @SerializedName("twitter.consumerkey")
                     private val twitterConsumerKey: String?,
                     @SerializedName("twitter.consumersecret")
                     private val twitterConsumerSecret: String?,
                     @SerializedName("flickr.pub")
                     private val flickrPub: String?,
                     @SerializedName("flickr.priv")
                     private val flickrPriv: String?,
                     @SerializedName("facebook.appid")
                     private val facebookAppId: String?)
}
