/*
 * Declares the supplier app's backend calls as a Retrofit interface. Each method maps one POST
 * endpoint, relative to the base URL of the Retrofit instance, onto a Call whose raw ResponseBody
 * the caller reads and parses itself. Request objects marked @Body are serialized by the converter
 * that the Retrofit instance registers, while the two @Multipart methods send prepared file parts
 * as they are. Nothing goes over the network until a returned Call is executed or enqueued, and
 * each Call runs only once, so a retry needs clone(). Several methods share one path and differ
 * only in their Java name.
 */
package com.quaveno.supplier.network;

import com.quaveno.supplier.entity.Address;
import com.quaveno.supplier.entity.BusinessType;
import com.quaveno.supplier.entity.Category;
import com.quaveno.supplier.entity.request.BatchListRequest;
import com.quaveno.supplier.entity.request.BatchOrderRequest;
import com.quaveno.supplier.entity.request.BatchOrderSubmitRequest;
import com.quaveno.supplier.entity.request.BatchTypeRequest;
import com.quaveno.supplier.entity.request.CertDetailRequest;
import com.quaveno.supplier.entity.request.CheckGoodDetailRequest;
import com.quaveno.supplier.entity.request.CheckVersionRequest;
import com.quaveno.supplier.entity.request.CreateCertRequest;
import com.quaveno.supplier.entity.request.CreateLongTermCertRequest;
import com.quaveno.supplier.entity.request.DocumentDetailsRequest;
import com.quaveno.supplier.entity.request.DoubleUnitDetailRequest;
import com.quaveno.supplier.entity.request.EntryExitRequest;
import com.quaveno.supplier.entity.request.GetCertRequest;
import com.quaveno.supplier.entity.request.GoodsDayDetailRequest;
import com.quaveno.supplier.entity.request.InitiateSettlementRequest;
import com.quaveno.supplier.entity.request.LicenseRequest;
import com.quaveno.supplier.entity.request.LoginRequest;
import com.quaveno.supplier.entity.request.OneKeyRequest;
import com.quaveno.supplier.entity.request.OrderDetailRequest;
import com.quaveno.supplier.entity.request.OrderManualRequest;
import com.quaveno.supplier.entity.request.OrderRequest;
import com.quaveno.supplier.entity.request.OtherLicenseRequest;
import com.quaveno.supplier.entity.request.OutGoodsRequest;
import com.quaveno.supplier.entity.request.PagedRequest;
import com.quaveno.supplier.entity.request.PriceQueryDetailRequest;
import com.quaveno.supplier.entity.request.PriceQueryRequest;
import com.quaveno.supplier.entity.request.PrintCallbackRequest;
import com.quaveno.supplier.entity.request.PrintLabelsRequest;
import com.quaveno.supplier.entity.request.ProductCheckRequest;
import com.quaveno.supplier.entity.request.PushSkusRequest;
import com.quaveno.supplier.entity.request.QueryOrderRequest;
import com.quaveno.supplier.entity.request.ReconciliationMonthRequest;
import com.quaveno.supplier.entity.request.SaveQuotationBaseRequest;
import com.quaveno.supplier.entity.request.ScanCheckRequest;
import com.quaveno.supplier.entity.request.ScanReceiveRequest;
import com.quaveno.supplier.entity.request.SmsRequest;
import com.quaveno.supplier.entity.request.SystemLicenseSubmitRequest;
import com.quaveno.supplier.entity.request.TemplateRequest;
import com.quaveno.supplier.entity.request.UpdateBatchCertRequest;
import com.quaveno.supplier.entity.request.UpdateCategoryRequest;
import com.quaveno.supplier.entity.request.UpdateLongTermCertRequest;
import com.quaveno.supplier.entity.request.UserNameRequest;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

/**
 * Retrofit.create supplies the implementation as a proxy that builds a request from each method's
 * annotations, so every method needs exactly one HTTP annotation and annotated parameters, or
 * building that method's request fails.
 */
public interface ServiceApi {
    /**
     * The login reply comes back unparsed, so whatever the caller needs from a successful login
     * has to be read out of the ResponseBody by the caller.
     */
    @POST("user/login")
    Call<ResponseBody> login(@Body LoginRequest loginRequest);

    @POST("user/code")
    Call<ResponseBody> sendSmsCode(@Body SmsRequest smsRequest);

    @POST("user/logout")
    Call<ResponseBody> logout();

    @POST("index/toIndex")
    Call<ResponseBody> getDefaultArgs();

    /* 分类 */
    @POST("vendor/listBusinessType")
    Call<ResponseBody> businessType();

    /**
     * The path string must match the server route character for character, since the method name
     * plays no part in the request.
     */
    @POST("vendor/updateBussinessType")
    Call<ResponseBody> updateBusinessType(@Body BusinessType businessType);

    /* 商家资料 */
    @POST("vendor/queryVendorData")
    Call<ResponseBody> queryVendorData();

    /* 商家提交审核状态 */
    @POST("vendor/queryVendorAudit")
    Call<ResponseBody> queryVendorAudit();

    @POST("vendor/updateUserName")
    Call<ResponseBody> addUserName(@Body UserNameRequest userNameRequest);

    /**
     * Sends the same request type to the same path as addUserName, so the two produce identical
     * HTTP requests.
     */
    @POST("vendor/updateUserName")
    Call<ResponseBody> updateUserName(@Body UserNameRequest userNameRequest);

    /* 地址信息 */
    @POST("vendor/updateAddress")
    Call<ResponseBody> addAddress(@Body Address address);

    /**
     * Identical on the wire to addAddress: same path and same Address body.
     */
    @POST("vendor/updateAddress")
    Call<ResponseBody> updateAddress(@Body Address address);

    /* 营业执照 */
    @POST("businessLicense/add")
    Call<ResponseBody> addLicense(@Body LicenseRequest addRequest);

    /**
     * Like addLicense, this posts to businessLicense/add; the add and update methods for each
     * licence kind below follow the same pattern of one shared add path.
     */
    @POST("businessLicense/add")
    Call<ResponseBody> updateLicense(@Body LicenseRequest updateRequest);

    /**
     * Takes no body, so the server can only tell whose licence to check from state it already
     * holds for the session.
     */
    @POST("businessLicense/check")
    Call<ResponseBody> checkLicense();

    /* 一级分类查询（品类信息） */
    @POST("vendor/queryFirstLevelProduct")
    Call<ResponseBody> firstLevelProduct();

    /**
     * Paired with firstLevelProduct: the query reads the first-level classes and this call sends
     * the chosen ones back.
     */
    @POST("vendor/updateProductClass")
    Call<ResponseBody> updateProductClass(@Body UpdateCategoryRequest updateRequest);

    /* 二级分类查询（品类信息） */
    @POST("vendor/querySecondLevelProduct")
    Call<ResponseBody> secondLevelProduct(@Body Category category);

    /**
     * A MultipartBody.Part carries its own form name, filename and content type, so the caller
     * must build them before the call; Retrofit only places the part into the multipart form.
     */
    @Multipart
    @POST("upload/fileUpload")
    Call<ResponseBody> uploadFile(@Part MultipartBody.Part file);

    /* 绿色食品 */
    @POST("greenFoodLicense/add")
    Call<ResponseBody> addGreenFoodLicense(@Body LicenseRequest addRequest);

    /**
     * Same path and body type as addGreenFoodLicense.
     */
    @POST("greenFoodLicense/add")
    Call<ResponseBody> updateGreenFoodLicense(@Body LicenseRequest updateRequest);

    @POST("greenFoodLicense/check")
    Call<ResponseBody> checkGreenFoodLicense();

    /* 无害化证 */
    @POST("pollutionFreeLicense/add")
    Call<ResponseBody> addNoHarmLicense(@Body LicenseRequest addRequest);

    /**
     * Same path and body type as addNoHarmLicense.
     */
    @POST("pollutionFreeLicense/add")
    Call<ResponseBody> updateNoHarmLicense(@Body LicenseRequest updateRequest);

    @POST("pollutionFreeLicense/check")
    Call<ResponseBody> checkNoHarmLicense();

    /* 食品经营许可证 */
    @POST("productLicense/add")
    Call<ResponseBody> addFoodLicense(@Body LicenseRequest addRequest);

    /**
     * Same path and body type as addFoodLicense.
     */
    @POST("productLicense/add")
    Call<ResponseBody> updateFoodLicense(@Body LicenseRequest updateRequest);

    @POST("productLicense/check")
    Call<ResponseBody> checkFoodLicense();

    /* 产品许可证 */
    @POST("productCheckLicense/batchAdd")
    Call<ResponseBody> batchAddProductLicense(@Body ProductCheckRequest request);

    /**
     * Posts to the same batchAdd path as batchAddProductLicense with the same ProductCheckRequest.
     */
    @POST("productCheckLicense/batchAdd")
    Call<ResponseBody> batchUpdateProductLicense(@Body ProductCheckRequest request);

    @POST("productCheckLicense/check")
    Call<ResponseBody> checkProductLicense();

    /* 体系认证证书 */
    @POST("systemLicense/batchAdd")
    Call<ResponseBody> addSystemLicense(@Body SystemLicenseSubmitRequest request);

    /**
     * Same path and body type as addSystemLicense.
     */
    @POST("systemLicense/batchAdd")
    Call<ResponseBody> updateSystemLicense(@Body SystemLicenseSubmitRequest request);

    @POST("systemLicense/check")
    Call<ResponseBody> checkSystemLicense();

    /* 进出口检测报告 */
    @POST("productIoCheckLicense/batchAdd")
    Call<ResponseBody> addEntryExitLicense(@Body EntryExitRequest request);

    /**
     * Same path and body type as addEntryExitLicense.
     */
    @POST("productIoCheckLicense/batchAdd")
    Call<ResponseBody> updateEntryExitLicense(@Body EntryExitRequest request);

    /**
     * checkEntryExitLicense and checkExportLicense send identical bodiless requests to
     * productIoCheckLicense/check, so the server gets no sign of which of the two was asked for.
     */
    @POST("productIoCheckLicense/check")
    Call<ResponseBody> checkEntryExitLicense();

    /* 出口质量安全备案 */
    @POST("productIoCheckLicense/batchAdd")
    Call<ResponseBody> addExportLicense(@Body EntryExitRequest request);

    /**
     * The export methods use the same productIoCheckLicense paths and EntryExitRequest body as the
     * entry-exit methods.
     */
    @POST("productIoCheckLicense/batchAdd")
    Call<ResponseBody> updateExportLicense(@Body EntryExitRequest request);

    @POST("productIoCheckLicense/check")
    Call<ResponseBody> checkExportLicense();

    /* 其他证件 */
    @POST("otherLicense/batchAdd")
    Call<ResponseBody> addOtherLicense(@Body OtherLicenseRequest request);

    /**
     * Same path and body as addOtherLicense.
     */
    @POST("otherLicense/batchAdd")
    Call<ResponseBody> updateOtherLicense(@Body OtherLicenseRequest request);

    /**
     * A third name for the otherLicense/batchAdd request, with the same body type as the two
     * methods above.
     */
    @POST("otherLicense/batchAdd")
    Call<ResponseBody> otherLicenseBatchUpdate(@Body OtherLicenseRequest request);

    @POST("otherLicense/check")
    Call<ResponseBody> checkOtherLicense();

    /* 供应商证件 */
    @POST("vendorOtherLicense/query")
    Call<ResponseBody> vendorOtherLicense();

    /* 一键下单获取商家供应商品 */
    @POST("service/vendor/goodsList")
    Call<ResponseBody> getLongTermGoods();

    /**
     * Uses the oneKeyOrder route with a BatchOrderRequest, while batchOrderSubmit below posts a
     * different request type to the v5 order route; the two are separate endpoints.
     */
    @POST("oneKeyOrder/batchOrder")
    Call<ResponseBody> batchOrder(@Body BatchOrderRequest orderRequest);

    @POST("v5/order/batchOrder")
    Call<ResponseBody> batchOrderSubmit(@Body BatchOrderSubmitRequest orderRequest);

    /**
     * oneKeyOrder posts to oneKeyOrder/listing, while oneKeyOrderRecord posts to oneKeyOrder/list
     * with a PagedRequest.
     */
    @POST("oneKeyOrder/listing")
    Call<ResponseBody> oneKeyOrder(@Body OneKeyRequest oneKeyRequest);

    @POST("oneKeyOrder/list")
    Call<ResponseBody> oneKeyOrderRecord(@Body PagedRequest pageRequest);

    /**
     * The body is the nested OrderManualRequest.OrderManualItem, not the outer OrderManualRequest.
     */
    @POST("order/manualOut")
    Call<ResponseBody> orderManualOut(@Body OrderManualRequest.OrderManualItem orderManual);

    /**
     * Takes the same body type as orderManualOut and differs from it only in the unWmsManualOut
     * path.
     */
    @POST("order/unWmsManualOut")
    Call<ResponseBody> unWmsManualOut(@Body OrderManualRequest.OrderManualItem orderManual);

    @POST("v2/order/query")
    Call<ResponseBody> queryOrder(@Body OrderRequest orderRequest);

    /**
     * Shares the v2/order/query path with queryOrder but serializes a QueryOrderRequest instead of
     * an OrderRequest.
     */
    @POST("v2/order/query")
    Call<ResponseBody> queryOrders(@Body QueryOrderRequest orderRequest);

    @POST("v2/order/detail")
    Call<ResponseBody> queryOrderDetail(@Body OrderDetailRequest orderRequest);

    /**
     * Uses the v4 order detail route, separate from the v2 route that queryOrderDetail calls.
     */
    @POST("v4/order/detail")
    Call<ResponseBody> doubleUnitGoodList(@Body DoubleUnitDetailRequest doubleUnitDetailRequest);

    /**
     * The three v2/statistics calls each take their own request type: totals, a detail view and a
     * per-day breakdown.
     */
    @POST("v2/statistics/statistics")
    Call<ResponseBody> getOutGoods(@Body OutGoodsRequest outGoodsRequest);

    @POST("v2/statistics/detail")
    Call<ResponseBody> checkOutGoodsDetail(@Body CheckGoodDetailRequest checkGoodDetailRequest);

    @POST("v2/statistics/dayStatistics")
    Call<ResponseBody> getGoodsDayDetail(@Body GoodsDayDetailRequest goodsDayDetailRequest);

    @POST("service/app/GetUpdate")
    Call<ResponseBody> checkVersion(@Body CheckVersionRequest versionRequest);

    /**
     * ReconciliationMonthRequest is the body type for three endpoints: this analysis,
     * getMonthReceiptData and getSettleDetailInfo.
     */
    @POST("reconciliation/receiptAnalysis")
    Call<ResponseBody> getAnalysisInfo(@Body ReconciliationMonthRequest monthRequest);

    @POST("reconciliation/listMonthReceipt")
    Call<ResponseBody> getMonthReceiptData(@Body ReconciliationMonthRequest monthRequest);

    /**
     * Takes its own InitiateSettlementRequest, separate from the month request that the read-only
     * reconciliation calls use.
     */
    @POST("reconciliation/receiptInitiateSettle")
    Call<ResponseBody> initiateSettlement(@Body InitiateSettlementRequest initiateSettlementRequest);

    @POST("reconciliation/receiptDetail")
    Call<ResponseBody> getReceiptDetail(@Body DocumentDetailsRequest documentDetailsRequest);

    @POST("reconciliation/receiptInitiateSettleDetail")
    Call<ResponseBody> getSettleDetailInfo(@Body ReconciliationMonthRequest monthRequest);

    @POST("push/message/getPushMsgReadNum")
    Call<ResponseBody> getPushMessageReadNum();

    /**
     * Paging uses the same PagedRequest type as oneKeyOrderRecord.
     */
    @POST("push/message/page")
    Call<ResponseBody> getMessageList(@Body PagedRequest pageMessageRequest);

    @POST("push/message/getPushSku")
    Call<ResponseBody> getPushSkus(@Body PushSkusRequest pushSkusRequest);

    /* 报价首页仓库信息获取 */
    @POST("v3/authStore/list")
    Call<ResponseBody> getStoreList();

    /* 报价模板首页查询 */
    @POST("quotation/queryPageList")
    Call<ResponseBody> priceQuery(@Body PriceQueryRequest priceQueryRequest);

    /* 报价模板详情查询 */
    @POST("quotation/detail")
    Call<ResponseBody> priceDetail(@Body PriceQueryDetailRequest detailRequest);

    /* 保存报价 */
    @POST("quotation/saveQuote")
    Call<ResponseBody> saveQuote(@Body SaveQuotationBaseRequest saveQuotationBaseRequest);

    /* 质检模块的仓库查询 */
    @POST("authStore/list")
    Call<ResponseBody> getStoreListWithoutShop();

    /* 质检单主页 扫码质检 */
    @POST("v4/scan/scanAndCheck")
    Call<ResponseBody> scanToCheck(@Body ScanCheckRequest scanCheckRequest);

    /* 质检单主页 扫码入库 */
    @POST("v4/scan/receive")
    Call<ResponseBody> scanToReceive(@Body ScanReceiveRequest scanReceiveRequest);

    /**
     * Fetches a print template by TemplateRequest; the label calls below all post a
     * PrintLabelsRequest instead.
     */
    @POST("collectlablePrint/appfindStorePrintTemplate")
    Call<ResponseBody> getPrintTemplate(@Body TemplateRequest templateRequest);

    @POST("v2/collectlablePrint/appCollectLableInfo")
    Call<ResponseBody> queryLabelInfo(@Body PrintLabelsRequest printLabelsRequest);

    /**
     * printAllLabels, queryLabelInfo and printLeftLabels share PrintLabelsRequest and differ only
     * in their v2 collectlablePrint path.
     */
    @POST("v2/collectlablePrint/appPrintAllCollectLable")
    Call<ResponseBody> printAllLabels(@Body PrintLabelsRequest printLabelsRequest);

    /**
     * Has its own PrintCallbackRequest body and a path without the v2 prefix.
     */
    @POST("collectlablePrint/appPrintLableCallBack")
    Call<ResponseBody> printCallback(@Body PrintCallbackRequest printCallbackRequest);

    @POST("v2/collectlablePrint/appPrintLastCollectLable")
    Call<ResponseBody> printLeftLabels(@Body PrintLabelsRequest printLabelsRequest);

    /**
     * createCert posts to baseCreate, and batchCertUpdate posts its own UpdateBatchCertRequest to
     * baseUpdate.
     */
    @POST("service/cert/baseCreate")
    Call<ResponseBody> createCert(@Body CreateCertRequest createCertRequest);

    @POST("service/cert/getCertType")
    Call<ResponseBody> getCertType(@Body BatchTypeRequest batchRequest);

    @POST("service/vendor/batchList")
    Call<ResponseBody> getBatchList(@Body BatchListRequest batchListRequest);

    @POST("service/cert/getCertById")
    Call<ResponseBody> getCertDetail(@Body CertDetailRequest certDetailRequest);

    @POST("service/cert/getCertList")
    Call<ResponseBody> getCertList(@Body GetCertRequest getCertRequest);

    /**
     * Each list element becomes one part of a single multipart body. An empty list leaves the form
     * with no parts, and OkHttp refuses to build a multipart body with no parts.
     */
    @Multipart
    @POST("service/cert/uploadFile")
    Call<ResponseBody> uploadMultiFile(@Part List<MultipartBody.Part> part);

    @POST("service/cert/baseUpdate")
    Call<ResponseBody> batchCertUpdate(@Body UpdateBatchCertRequest updateBatchCertRequest);

    /* 长期供货证明 */
    @POST("service/cert/longCreate")
    Call<ResponseBody> createLongTermCert(@Body CreateLongTermCertRequest cert);

    /**
     * Unlike the licence pairs, creating and updating a long-term certificate use separate paths
     * and separate request types.
     */
    @POST("service/cert/longUpdate")
    Call<ResponseBody> longTermCertUpdate(@Body UpdateLongTermCertRequest updateLongTermCertRequest);
}
