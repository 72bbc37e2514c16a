/*
 * Declares the Retrofit form POSTs for sign-in: sending a verification code, checking it, and
 * logging in either by phone account or by a WeChat openId. Both login calls hit the same member
 * login endpoint, differ only in the fields sent, and return a BaseModel carrying a UserEntity.
 * validateCode returns a raw BaseModel with no data type.
 */
package com.fenvorix.gzk.login;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LoginApi {

    /**
     * 调用发送验证码接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/sendCode")
    Observable<BaseModel<String>> sendCode(@Field("account") String account, @Field("appexpId") String appexpId,
                                           @Field("type") String type);

    /**
     * 调用微信登录接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/login")
    Observable<BaseModel<UserEntity>> loginByOpenId(@Field("appexpId") String appexpId, @Field("facilityName") String facilityName,
                                                 @Field("facilityId") String facilityId, @Field("openId") String openId,
                                                 @Field("nickname") String nickname, @Field("avatar") String avatar,
                                                 @Field("pmentType") String pmentType);

    /**
     * 调用验证码登录接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/login")
    Observable<BaseModel<UserEntity>> loginByAccount(@Field("account") String account, @Field("appexpId") String appexpId,
                                                     @Field("facilityName") String facilityName, @Field("facilityId") String facilityId,
                                                     @Field("pmentType") String pmentType);

    /**
     * 调用验证码接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/validCode")
    Observable<BaseModel> validateCode(@Field("account") String account, @Field("code") String code,
                                       @Field("type") String type);


}
