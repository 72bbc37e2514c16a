/*
 * Declares the Retrofit endpoints of the poetry section; each call returns an RxJava Observable
 * that emits one BaseModel envelope wrapping the payload. Calls with arguments are form-encoded
 * POSTs whose @Field strings are the request keys, so renaming a Java parameter changes nothing
 * sent while editing a field string changes the request. Paged calls take pageNo and pageSize, and
 * the presenters here always pass 20 as the size. Calls that take uid get it from the view at the
 * moment the presenter builds the request.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CaodaiBean;
import com.fenvorix.gzk.model.FormBean;
import com.fenvorix.gzk.model.PoetBean;
import com.fenvorix.gzk.model.PoetryAppreciateBean;
import com.fenvorix.gzk.model.PoetryBean;
import com.fenvorix.gzk.model.PoetryDesBean;
import com.fenvorix.gzk.model.PoetryTypeBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit's create turns this interface into a working client; the presenters reach it through
 * getApi(), typed by the second generic argument of BasePresenter.
 */
public interface PoetryApi {

    /**
     * 调用获取诗词类型树接口数据
     */
    @POST("app/poetry/u/typeTree")
    Observable<BaseModel<List<PoetryTypeBean>>> getTypeTree();

    /**
     * 调用获取某类型下子类型及其诗词接口数据
     */
    @FormUrlEncoded
    @POST("app/poetry/u/typeContentList")
    Observable<BaseModel<List<PoetryTypeBean>>> getTypeContentList(@Field("typeId") String typeId);

    /**
     * 调用获取作者列表接口数据
     */
    @FormUrlEncoded
    @POST("app/poetry/u/authorList")
    Observable<BaseModel<BasePage<PoetBean>>> getAuthorList(@Field("chaodaiId") String chaodaiId,
            @Field("authorName") String authorName, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 调用获取朝代列表接口数据
     */
    @POST("app/poetry/u/chaodaiList")
    Observable<BaseModel<List<CaodaiBean>>> getChaodaiList();

    /**
     * 调用获取诗词形式列表接口数据
     */
    @POST("app/poetry/u/formList")
    Observable<BaseModel<List<FormBean>>> getFormList();

    /**
     * 调用获取诗词列表接口数据
     */
    @FormUrlEncoded
    @POST("app/poetry/u/poetryList")
    Observable<BaseModel<BasePage<PoetryBean>>> getPoetryList(@Field("title") String title,
            @Field("authorId") String authorId, @Field("chaodaiId") String chaodaiId,
            @Field("typeId") String typeId, @Field("formId") String formId, @Field("pageNo") int pageNo,
            @Field("pageSize") int pageSize);

    /**
     * 调用获取收藏的诗词列表接口数据
     */
    @FormUrlEncoded
    @POST("app/poetry/u/collectList")
    Observable<BaseModel<BasePage<PoetryBean>>> getCollectList(@Field("uid") String uid,
            @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 调用获取诗词详情接口数据
     */
    @FormUrlEncoded
    @POST("app/poetry/u/poetryInfo")
    Observable<BaseModel<PoetryDesBean>> getPoetryInfo(@Field("id") String id, @Field("uid") String uid);

    /**
     * 调用收藏/取消收藏诗词接口数据
     */
    @FormUrlEncoded
    @POST("app/poetry/u/collect")
    Observable<BaseModel<Object>> collect(@Field("id") String id, @Field("uid") String uid);

    /**
     * 调用获取作者介绍接口数据
     */
    @FormUrlEncoded
    @POST("app/poetry/u/authorInfo")
    Observable<BaseModel<List<PoetryAppreciateBean>>> getAuthorInfo(@Field("authorId") String authorId,
            @Field("uid") String uid);
}
