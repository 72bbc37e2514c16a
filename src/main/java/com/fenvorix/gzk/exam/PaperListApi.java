package com.fenvorix.gzk.exam;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PaperListModel;
import com.fenvorix.gzk.model.PaperMenuListModel;
import com.fenvorix.gzk.model.QuestionModel;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for exam papers: the filter menu for an appexpId, a paged paper list filtered
 * by type, years, area, course and title, one paper with its questions for a user, and submitting
 * answers as a JSON string. All are form-encoded POSTs returning a BaseModel inside an Observable.
 */
public interface PaperListApi {

    /**
     * 调用获取试卷筛选菜单接口数据
     */
    @FormUrlEncoded
    @POST("app/exam/u/paperMenu")
    Observable<BaseModel<PaperMenuListModel>> getPaperMenu(@Field("appexpId") String appexpId);

    /**
     * 调用获取试卷列表接口数据（空值表示不筛选）
     */
    @FormUrlEncoded
    @POST("app/exam/u/paperList")
    Observable<BaseModel<BasePage<PaperListModel>>> getPaperList(@Field("paperType") String paperType,
            @Field("years") String years, @Field("areaName") String areaName, @Field("courseId") String courseId,
            @Field("paperTitle") String paperTitle, @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 调用获取试卷及题目接口数据
     */
    @FormUrlEncoded
    @POST("app/exam/u/paperInfo")
    Observable<BaseModel<QuestionModel>> paperInfo(@Field("id") String id, @Field("uid") String uid);

    /**
     * 调用提交答案接口数据（answers 为 CommitAnswerModel 列表的 JSON）
     */
    @FormUrlEncoded
    @POST("app/exam/u/commitAnswer")
    Observable<BaseModel<String>> commitAnswer(@Field("id") String id, @Field("uid") String uid,
            @Field("answers") String answers);
}
