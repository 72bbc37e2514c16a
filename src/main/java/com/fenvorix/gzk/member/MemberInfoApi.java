/*
 * Declares two Retrofit form POSTs: one fetches the user record for a uid, the other fetches app
 * configuration keyed by appexpId. Each returns an Observable of its BaseModel-wrapped reply.
 */
package com.fenvorix.gzk.member;

import com.fenvorix.gzk.model.AppInfoBean;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface MemberInfoApi {

    /**
     * 调用获取用户信息接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/memberInfo")
    Observable<BaseModel<UserEntity>> getMemberInfo(@Field("uid") String uid);

    /**
     * 调用获取应用配置（客服 QQ 等）接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/appInfo")
    Observable<BaseModel<AppInfoBean>> appInfo(@Field("appexpId") String appexpId);
}
