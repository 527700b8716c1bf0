/*
 * Holds a parsed login reply: an error code and a Data object grouping the user identity, the
 * account attributes and the client keys. Data and its three classes are non-static inner classes,
 * so each instance is tied to an enclosing instance, and building one in code needs that outer
 * object, as in response.new Data(...). The constructors set most fields once as final; only email
 * and wantsmail can change later, through chaining setters.
 */
package com.evvivik.evvivik.data.web_clients.response;

import com.google.gson.annotations.SerializedName;

public class LoginResponse {
    /**
     * Callers read these public final fields directly; neither this class nor User has getters.
     */
    public final int error;
    public final Data data;

    public LoginResponse(int error, Data data) {
        this.error = error;
        this.data = data;
    }

    /**
     * As an inner class, Data keeps a hidden reference to its LoginResponse, and User, Attributes
     * and ClientKeys each keep one to their Data.
     */
    public class Data {
        public final User user;
        public final Attributes attributes;
        public final ClientKeys clientKeys;

        public Data(User user, Attributes attributes, ClientKeys clientKeys) {
            this.user = user;
            this.attributes = attributes;
            this.clientKeys = clientKeys;
        }

        public class User {
            public final String userkey;
            public final String tokencookie;
            public final String username;
            public final long userid;

            /**
             * Stores the four values as given, with no null checks, so the string fields may be
             * null.
             */
            public User(String userkey, String tokencookie, String username, long userid) {
                this.userkey = userkey;
                this.tokencookie = tokencookie;
                this.username = username;
                this.userid = userid;
            }
        }

        /**
         * Attributes exposes its private fields only through getters; email and wantsmail also
         * have setters, which is why those two are not final.
         */
        @SuppressWarnings("SpellCheckingInspection")
        public class Attributes {

            private final long userid;
            private final boolean validated;
            private final String name, displayName;
            private String email, wantsmail;
            private final String dtCreated;
            private final boolean isAdmin;
            private final String flickrauthtoken, flickrauthtokensecret, flickr_nsid;
            /**
             * SerializedName ties this field to the JSON key "tpa.Facebook._token", which holds
             * dots and so cannot be a Java field name; the two fields below follow the same
             * pattern for GooglePhotos and PicasaWeb.
             */
            @SerializedName("tpa.Facebook._token")
            private final String tpaFacebookToken;
            @SerializedName("tpa.GooglePhotos._token")
            private final String tpaGooglePhotosToken;
            @SerializedName("tpa.PicasaWeb._token")
            private final String tpaPicasaWebToken;
            private final String strSubscription, strSubType, cAutoRenew, subStatus;
            private final boolean specialOffer;

            /**
             * Copies arguments into the fields of the same name with no validation or null checks.
             */
            public Attributes(long userid, boolean validated, String name, String displayName, String email, String wantsmail, String dtCreated, int arecordid, boolean isAdmin, String flickrauthtoken, String flickrauthtokensecret, String flickr_nsid, String tpaFacebookToken, String tpaGooglePhotosToken, String tpaPicasaWebToken, long lastloc_fuzz, String strSubscription, String strSubType, String cAutoRenew, String subStatus, boolean specialOffer) {
                this.userid = userid;
                this.validated = validated;
                this.name = name;
                this.displayName = displayName;
                this.email = email;
                this.wantsmail = wantsmail;
                this.dtCreated = dtCreated;
                this.isAdmin = isAdmin;
                this.flickrauthtoken = flickrauthtoken;
                this.flickrauthtokensecret = flickrauthtokensecret;
                this.flickr_nsid = flickr_nsid;
                this.tpaFacebookToken = tpaFacebookToken;
                this.tpaGooglePhotosToken = tpaGooglePhotosToken;
                this.tpaPicasaWebToken = tpaPicasaWebToken;
                this.strSubscription = strSubscription;
                this.strSubType = strSubType;
                this.cAutoRenew = cAutoRenew;
                this.subStatus = subStatus;
                this.specialOffer = specialOffer;
            }

            /**
             * Replaces the email in place and returns this, so calls chain, e.g.
             * attrs.setEmail("a").setWantsmail("b") updates both on one object; every holder of
             * that Attributes sees the change.
             */
            public Attributes setEmail(String email) {
                this.email = email;
                return this;
            }

            public Attributes setWantsmail(String wantsmail) {
                this.wantsmail = wantsmail;
                return this;
            }

            /**
             * Getters return stored values unchanged; the boolean fields use is-prefixed names
             * (isValidated, isAdmin, isSpecialOffer).
             */
            public long getUserid() {
                return userid;
            }

            public boolean isValidated() {
                return validated;
            }

            public String getName() {
                return name;
            }

            public String getDisplayName() {
                return displayName;
            }

            public String getEmail() {
                return email;
            }

            public String getWantsmail() {
                return wantsmail;
            }

            public String getDtCreated() {
                return dtCreated;
            }

            public boolean isAdmin() {
                return isAdmin;
            }

            public String getFlickrauthtoken() {
                return flickrauthtoken;
            }

            public String getFlickrauthtokensecret() {
                return flickrauthtokensecret;
            }

            public String getFlickr_nsid() {
                return flickr_nsid;
            }

            public String getTpaFacebookToken() {
                return tpaFacebookToken;
            }

            public String getTpaGooglePhotosToken() {
                return tpaGooglePhotosToken;
            }

            public String getTpaPicasaWebToken() {
                return tpaPicasaWebToken;
            }

            public String getStrSubscription() {
                return strSubscription;
            }

            public String getStrSubType() {
                return strSubType;
            }

            public String getcAutoRenew() {
                return cAutoRenew;
            }

            public String getSubStatus() {
                return subStatus;
            }

            public boolean isSpecialOffer() {
                return specialOffer;
            }
        }

        /**
         * ClientKeys holds five private final keys, each mapped from a dotted JSON name by
         * SerializedName.
         */
        @SuppressWarnings("SpellCheckingInspection")
        public class ClientKeys {
            @SerializedName("twitter.consumerkey")
            private final String twitterConsumerKey;
            @SerializedName("twitter.consumersecret")
            private final String twitterConsumerSecret;
            @SerializedName("flickr.pub")
            private final String flickrPub;
            @SerializedName("flickr.priv")
            private final String flickrPriv;
            @SerializedName("facebook.appid")
            private final String facebookAppId;

            /**
             * Stores the five key strings as given, in the order of the fields above.
             */
            public ClientKeys(int web, int ios, int android, String twitterConsumerKey, String twitterConsumerSecret, String flickrPub, String flickrPriv, String facebookAppId) {
                this.twitterConsumerKey = twitterConsumerKey;
                this.twitterConsumerSecret = twitterConsumerSecret;
                this.flickrPub = flickrPub;
                this.flickrPriv = flickrPriv;
                this.facebookAppId = facebookAppId;
            }
        }

    }
}
