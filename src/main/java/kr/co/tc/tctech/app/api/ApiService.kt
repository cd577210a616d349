/*
 * Declares the Retrofit endpoints the app calls, each path resolved against the client's base URL.
 * They cover auth calls, version and code lookups, file download and upload, fabrication results
 * and stops, shipping, and equipment breakdown records. Methods returning Call must be run by the
 * caller with execute or enqueue. Suspend methods run inside a coroutine, return the decoded body
 * and throw HttpException for non-2xx replies. Suspend methods with no return type signal success
 * only by not throwing.
 */
package kr.co.tc.tctech.app.api

import okhttp3.MultipartBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.Query
import java.util.HashMap

interface ApiService {
    /**
     * The client's converter serializes the map as the request body, and the caller decides its
     * keys.
     */
    @POST("auth/login")
    fun login(@Body params: HashMap<String, String>): Call<TokenResponse>

    /**
     * verify passes no arguments, so the only credential it carries is whatever header an
     * interceptor adds.
     */
    @GET("auth/verify")
    fun verify(): Call<TokenResponse>

    /**
     * logout sends the refresh token as a query parameter of a GET, so it is URL-encoded into the
     * request URL.
     */
    @GET("auth/logout")
    fun logout(
        @Query("refresh_token") refreshToken: String
    ): Call<TokenResponse>

    /**
     * refreshToken returns a Call rather than suspending, so code outside a coroutine, such as an
     * interceptor thread, can run it synchronously.
     */
    @POST("auth/token")
    fun refreshToken(@Body refreshTokenRequest: RefreshTokenRequest): Call<TokenResponse>

    @POST("auth/cert-no")
    suspend fun certNo(@Body params: HashMap<String, String>)

    /**
     * The version name is URL-encoded into one path segment, so a slash inside it would not split
     * the path. SplashActivity treats an empty list as a rejected version.
     */
    @GET("common/version/{version}")
    suspend fun getVersion(@Path("version") version: String): List<String>

    @GET("common/processes")
    suspend fun getProcesses(): List<Process>

    //코드 데이터 가져오기
    @GET("common/code/{code}")
    suspend fun getCode(
        @Path("code") code: String
    ): List<Code>

    /**
     * downloadImage and downloadFile return the raw ResponseBody, which the caller must read and
     * close. width is sent as a query number next to idx.
     */
    @GET("common/thumbnail/downloadFile")
    fun downloadImage(
        @Query("idx") idx: String,
        @Query("width") width: Int
    ): Call<ResponseBody>

    @GET("common/downloadFile")
    fun downloadFile(
        @Query("idx") idx: String
    ): Call<ResponseBody>

    // Main
    @GET("fabrication/result")
    suspend fun getFabricationResult(
        @Query("selectedMonth") selectedMonth: String,
        @Query("lastIdx") lastIdx: String,
        @Query("itemCd") itemCd: String = "",
        @Query("fromDt") fromDt: String = "",
        @Query("toDt") toDt: String = ""
    ): List<FabricationResult>

    @GET("fabrication/result2/{barcode}")
    suspend fun getFabricationResultByBarCode(
        @Path("barcode") barcode: String
    ): List<FabricationResult>

    /**
     * Default "" arguments are still sent as key= with an empty value, because Retrofit omits only
     * null query values. For example, passing only selectedMonth=X yields
     * ?selectedMonth=X&fromDt=&toDt=.
     */
    @GET("fabrication/result/summary")
    suspend fun getFabricationResultSummary(
        @Query("selectedMonth") selectedMonth: String,
        @Query("fromDt") fromDt: String = "",
        @Query("toDt") toDt: String = ""
    ): List<FabricationResultSummary>

    /**
     * The two stop lookups differ only by the extra idx segment here. Each path value is
     * URL-encoded as a single segment.
     */
    @GET("fabrication/process/stop/all/{prodt_order_no}/{seq}/{prc_seq}/{idx}")
    suspend fun getFabricationProcessStopAll(
        @Path("prodt_order_no") prodtOrderNo: String,
        @Path("seq") seq: String,
        @Path("prc_seq") prcSeq: String,
        @Path("idx") idx: String
    ): FabProcessStopDetail

    @GET("fabrication/process/stop/{prodt_order_no}/{seq}/{prc_seq}")
    suspend fun getFabricationProcessStop(
        @Path("prodt_order_no") prodtOrderNo: String,
        @Path("seq") seq: String,
        @Path("prc_seq") prcSeq: String
    ): FabProcessStopDetail

    /**
     * The POST methods returning nothing report failure only through HttpException. The same
     * FabricationResult body type is posted to the result, stamp, cancel, form and result-manager
     * endpoints.
     */
    @POST("fabrication/process/stop")
    suspend fun postFabricationProcessStop(@Body fabProcessStop: FabProcessStop)

    @POST("fabrication/result")
    suspend fun postFabricationResult(@Body fabricationResult: FabricationResult)

    @POST("fabrication/stamp")
    suspend fun postFabricationStamp(@Body fabricationResult: FabricationResult)

    @POST("fabrication/result/cancel")
    suspend fun postFabricationResultCancel(@Body fabricationResult: FabricationResult)

    @GET("fabrication/sub-result")
    suspend fun getFabricationSubResult(
        @Query("selectedMonth") selectedMonth: String,
        @Query("lastIdx") lastIdx: String,
        @Query("itemCd") itemCd: String = "",
        @Query("fromDt") fromDt: String = "",
        @Query("toDt") toDt: String = ""
    ): List<FabricationSubResult>

    @GET("fabrication/sub-result-summary")
    suspend fun getFabricationSubResultSummary(
        @Query("selectedMonth") selectedMonth: String,
        @Query("fromDt") fromDt: String = "",
        @Query("toDt") toDt: String = ""
    ): List<FabricationSubResultSummary>

    /**
     * Posting, reading and cancelling a sub-result are all keyed by the barcode in the path, and
     * the cancel call sends no body.
     */
    @POST("fabrication/sub-result/{barcode}")
    suspend fun postFabricationSubResult(
        @Path("barcode") barcode: String,
        @Body fabricationSubResult: FabricationSubResult
    )

    @GET("fabrication/sub-result/{barcode}")
    suspend fun getFabricationSubResultByBarCode(
        @Path("barcode") barcode: String
    ): FabricationSubResult

    @POST("fabrication/sub-result/cancel/{barcode}")
    suspend fun postFabricationSubResultCancel(
        @Path("barcode") barcode: String,
    )

    // 생산실적폼 데이터 가져오기
    @GET("fabrication/result/form/unit/{rfCD}")
    suspend fun getFabricationResultFormUnit(
        @Path("rfCD") rfCD: String
    ): List<FabricationReportFormUnit>

    // 생산실적폼에 이미지 가져오기
    @GET("fabrication/result/form/img/{rfCD}")
    suspend fun getFabricationResultFormImg(
        @Path("rfCD") rfCD: String
    ): List<ImageIdx>

    // Upload Files
    @Multipart
    @POST("common/uploadFile")
    suspend fun uploadImages(
        @Part files: List<MultipartBody.Part>
    ): List<ImageIdx>

    @POST("fabrication/result/form")
    suspend fun postFabricationForm(@Body fabricationResult: FabricationResult)

    @POST("fabrication/result-manager")
    suspend fun postFabricationResultManager(@Body fabricationResult: FabricationResult)

    @GET("fabrication/sub-orders")
    suspend fun getFabricationSubOrders(): List<FabricationSubOrder>

    @POST("fabrication/sub-order")
    suspend fun postFabricationSubOrders(@Body body: FabricationSubOrderRequest)

    // Shipping Main
    @GET("fabrication/result/shipping")
    suspend fun getShippingResult(
        @Query("selectedMonth") selectedMonth: String,
        @Query("lastIdx") lastIdx: String,
        @Query("itemCd") itemCd: String = "",
        @Query("fromDt") fromDt: String = "",
        @Query("toDt") toDt: String = ""
    ): List<FabricationResult>

    /**
     * Takes the same arguments as the fabrication summary and returns the same
     * FabricationResultSummary type.
     */
    @GET("fabrication/result/shipping/summary")
    suspend fun getShippingResultSummary(
        @Query("selectedMonth") selectedMonth: String,
        @Query("fromDt") fromDt: String = "",
        @Query("toDt") toDt: String = ""
    ): List<FabricationResultSummary>

    /**
     * Shipping is recorded with both the barcode and the process code in the path, and no body is
     * sent.
     */
    @POST("fabrication/result/shipping/{barcode}/{prc_cd}")
    suspend fun postShippingResultByBarcode(
        @Path("barcode") barcode: String,
        @Path("prc_cd") prcCd: String
    )

    @GET("equipment/{barcode}")
    suspend fun getEquipment(
        @Path("barcode") barcode: String
    ): Equipment

    @GET("equipment/{barcode}/files")
    suspend fun getEquipmentFiles(
        @Path("barcode") barcode: String
    ): List<ImageIdx>

    /**
     * Breakdown records are created by equipment barcode but patched, cancelled and read by code
     * plus receipt_no.
     */
    @POST("equipment/breakdown/{barcode}")
    suspend fun postEquipmentHistory(
        @Path("barcode") barcode: String,
        @Body equipmentHistory: EquipmentHistory
    )

    @POST("equipment/breakdown/patch/{code}/{receipt_no}")
    suspend fun postEquipmentHistoryPatch(
        @Path("code") code: String,
        @Path("receipt_no") receiptNo: String,
        @Body equipmentHistory: EquipmentHistory
    )

    @POST("equipment/breakdown/cancel/{code}/{receipt_no}")
    suspend fun cancelEquipmentHistoryPatch(
        @Path("code") code: String,
        @Path("receipt_no") receiptNo: String
    )

    /**
     * Both currentPage and lastIdx are taken here, and all four query values are always sent
     * because none is nullable.
     */
    @GET("equipment/breakdown")
    suspend fun getBreakDownHistories(
        @Query("procs") procs: String,
        @Query("keyword") keyword: String,
        @Query("currentPage") currentPage: Int,
        @Query("lastIdx") lastIdx: String,
    ): List<EquipmentHistory>

    @GET("equipment/breakdown/{code}/{receipt_no}/files")
    suspend fun getBreakDownHistoryFiles(
        @Path("code") code: String,
        @Path("receipt_no") receiptNo: String
    ): List<ImageIdx>

    @GET("equipment/breakdown/{code}/{receipt_no}")
    suspend fun getBreakDownHistory(
        @Path("code") code: String,
        @Path("receipt_no") receiptNo: String
    ): EquipmentHistory

    /**
     * status defaults to "" like the date filters, so it is sent empty unless given.
     */
    @GET("fabrication/process/stop/list")
    suspend fun getHoldingResults(
        @Query("selectedMonth") selectedMonth: String,
        @Query("fromDt") fromDt: String = "",
        @Query("toDt") toDt: String = "",
        @Query("status") status: String = ""
    ): List<HoldingResult>

    @POST("fabrication/process/stop/release")
    suspend fun postFabricationProcessStopRelease(@Body body: HoldingReleaseRequest)
}
