/*
 * Retrofit endpoints for study records, both form-encoded POSTs that return an Observable of a
 * BaseModel envelope. The record list is paged and filtered by type, recordType and createDate.
 * collect adds or removes a course from a user's collection and carries a string payload.
 */
package com.fenvorix.gzk.study;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.KbInfo;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface StudyApi {

    /**
     * 调用获取学习记录/收藏课程列表接口数据
     */
    @FormUrlEncoded
    @POST("app/study/u/studyRecordList")
    Observable<BaseModel<BasePage<KbInfo>>> getStudyRecords(@Field("uid") String uid, @Field("type") String type,
            @Field("recordType") String recordType, @Field("createDate") String createDate,
            @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 调用收藏/取消收藏课程接口数据
     */
    @FormUrlEncoded
    @POST("app/study/u/collect")
    Observable<BaseModel<String>> collect(@Field("uid") String uid, @Field("id") String id, @Field("type") String type);
}
