package com.fenvorix.gzk.course;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.KcKsInfo;
import com.fenvorix.gzk.model.NjInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for courses: form-encoded POSTs that return BaseModel-wrapped payloads as
 * RxJava Observables. One fetches the grade tree for an appexpId; the other fetches one course's
 * details and lessons for a user.
 */
public interface CourseCategoryApi {

    /**
     * 调用获取课程分类（年级）接口数据
     */
    @FormUrlEncoded
    @POST("app/evideo/u/treeCourseCategory")
    Observable<BaseModel<List<NjInfo>>> getCourseTree(@Field("appexpId") String appexpId);

    /**
     * 调用获取课程详情及课时接口数据
     */
    @FormUrlEncoded
    @POST("app/evideo/u/courseInfo")
    Observable<BaseModel<KcKsInfo>> courseInfo(@Field("id") String id, @Field("uid") String uid);
}
