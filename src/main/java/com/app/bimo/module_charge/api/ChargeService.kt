/*
 * Retrofit endpoints of the recharge flow: list payment ways with their combos, place an order,
 * then check its status. All are suspend calls that return a BaseResponse wrapper, which callers
 * unwrap.
 */
package com.app.bimo.module_charge.api

import com.app.bimo.library_common.annotation.ResponseNoCache
import com.app.bimo.library_common.helper.http.BaseResponse
import com.app.bimo.module_charge.model.bean.OrderBean
import com.app.bimo.module_charge.model.bean.OrderStatusBean
import com.app.bimo.module_charge.model.bean.PayComboBean
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface ChargeService {
    @ResponseNoCache
    @GET("charge/items")
    suspend fun getChargeItem(): BaseResponse<List<PayComboBean>>

    /** 下单：rechargeid、payid、type、isInstall、orderType、referer、relaid */
    @FormUrlEncoded
    @POST("charge/order")
    suspend fun getRechargeOrder(@Field("rechargeid") rechargeid: String, @FieldMap params: MutableMap<String, String>): BaseResponse<OrderBean>

    /**
     * The status check is keyed by the orderId returned when the order was placed.
     */
    @ResponseNoCache
    @GET("charge/orderStatus")
    suspend fun checkOrder(@Query("orderId") orderId: String): BaseResponse<OrderStatusBean>
}
