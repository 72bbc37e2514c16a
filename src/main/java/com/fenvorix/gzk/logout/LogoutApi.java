/*
 * Declares the Retrofit form POST that logs a user out by uid; the wrapped reply carries a string
 * payload.
 */
package com.fenvorix.gzk.logout;

import com.fenvorix.gzk.model.BaseModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface LogoutApi {

    /**
     * 调用退出登录接口数据
     */
    @FormUrlEncoded
    @POST("app/member/u/logout")
    Observable<BaseModel<String>> logout(@Field("uid") String uid);
}
