/*
 * Declares Retrofit endpoints for subscriptions, receipt verification, customer lookup and account
 * changes. Each call returns an RxJava Single that emits one parsed response or an error, and
 * paths resolve against the Retrofit instance's base URL. Most results are wrapped in
 * BaseResponse. signInUser returns LoginResponse directly. The two "rest" calls return a raw
 * Response<ResponseBody>, so callers read the HTTP status and XML body themselves.
 */
package com.evvivik.evvivik.data.web_clients

import com.evvivik.evvivik.data.web_clients.request.LoginRequest
import com.evvivik.evvivik.data.web_clients.response.BaseResponse
import com.evvivik.evvivik.data.web_clients.response.EmptyResponse
import com.evvivik.evvivik.data.web_clients.response.LoginResponse
import com.evvivik.evvivik.data.web_clients.response.PasswordConfirmResponse
import com.evvivik.evvivik.data.web_clients.response.SubscriptionData
import com.evvivik.evvivik.data.web_clients.response.VerifyReceiptResponse
import io.reactivex.Single
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

interface EvvivikService {

    @GET("premium/get_user_subscription.php") fun getUserSubscription(): Single<BaseResponse<SubscriptionData>>

    /**
     * FormUrlEncoded sends the receipt string as the form field receipt_data.
     */
    @FormUrlEncoded
    @POST("premium/subscribe_user_android.php") fun subscribeReceipt(@Field("receipt_data") receipt: String): Single<BaseResponse<String>>

    @FormUrlEncoded
    @POST("premium/subscribe_user_mobile.php")
    fun subscribeAmazon(@Field("type") type: String, @Field("receipt_data") receipt: String): Single<BaseResponse<String>>

    /**
     * Multipart with a caller-built RequestBody lets the caller choose the part's media type.
     */
    @Multipart
    @POST("premium/verify_android_receipt.php")
    fun verifyAndroidReceipt(
        @Part("receipt_data") receipt: RequestBody
    ): Single<BaseResponse<VerifyReceiptResponse<VerifyReceiptResponse.PurchaseReceipt>>>

    @Multipart
    @POST("premium/verify_amazon_receipt.php")
    fun verifyAmazonReceipt(
        @Part("receipt_data") receipt: RequestBody
    ): Single<BaseResponse<VerifyReceiptResponse<VerifyReceiptResponse.AmazonReceipt>>>

    @GET("premium/get_customer.php") fun getCustomer(): Single<BaseResponse<BrainTreeData>>

    @POST("amf/user.forgotpassword") fun forgotPassword(@Body email: String): Single<BaseResponse<Void>>

    /**
     * changePassword and changeEmail post to the same path and differ only in the map entries the
     * caller supplies.
     */
    @POST("amf/user.setattributes") fun changePassword(@Body request: HashMap<String, String>): Single<BaseResponse<List<EmptyResponse>>>

    @POST("amf/user.setattributes") fun changeEmail(@Body request: HashMap<String, String>): Single<BaseResponse<List<EmptyResponse>>>

    @POST("amf/user.login") fun signInUser(@Body request: LoginRequest): Single<LoginResponse>

    @POST("amf/user.passwordcorrect")
    fun confirmPassword(@Body request: HashMap<String, String>): Single<BaseResponse<PasswordConfirmResponse>>

    /**
     * Overloads changeEmail by parameter type, RequestBody here against HashMap above. It sends an
     * XML body to "rest".
     */
    @Headers("Content-Type: application/xml;charset=utf-8", "Cache-Control: no-cache") @POST("rest")
    fun changeEmail(@Body request: okhttp3.RequestBody): Single<Response<ResponseBody>>

    /**
     * Shares the "rest" path with the XML changeEmail. Only the request body distinguishes the two
     * calls.
     */
    @Headers("Content-Type: application/xml;charset=utf-8", "Cache-Control: no-cache") @POST("rest")
    fun findByEmail(@Body request: okhttp3.RequestBody): Single<Response<ResponseBody>>
}
