/*
 * Declares the Retrofit form POSTs behind the membership screen. They list VIP goods and fetch the
 * default good for an appexpId, place a WeChat or Alipay order for a goods id and uid, and re-read
 * the user record. Each returns an Observable of a BaseModel-wrapped reply; the WeChat order
 * yields a structured WxPayModel, while the Alipay order yields a plain string.
 */
package com.fenvorix.gzk.membership;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.model.VipInfo;
import com.fenvorix.gzk.model.WxPayModel;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * getMemberInfo repeats the path and uid field of MemberInfoApi.getMemberInfo, so changing that
 * endpoint means changing both declarations.
 */
public interface MembershipApi {

    /**
     * 调用获取会员商品列表接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/vipGoodsList")
    Observable<BaseModel<List<VipInfo>>> getVipGoodsList(@Field("appexpId") String appexpId);

    /**
     * 调用获取默认会员商品接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/vipInfo")
    Observable<BaseModel<VipInfo>> getVipInfo(@Field("appexpId") String appexpId);

    /**
     * 调用微信下单接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/createWxOrder")
    Observable<BaseModel<WxPayModel>> createWxOrder(@Field("goodsId") String goodsId, @Field("uid") String uid);

    /**
     * 调用支付宝下单接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/createAlipayOrder")
    Observable<BaseModel<String>> createAlipayOrder(@Field("goodsId") String goodsId, @Field("uid") String uid);

    /**
     * 调用获取用户信息接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/memberInfo")
    Observable<BaseModel<UserEntity>> getMemberInfo(@Field("uid") String uid);
}
