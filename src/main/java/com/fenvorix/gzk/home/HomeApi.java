/*
 * Declares the Retrofit endpoints behind the home screen: banners, latest essays, the course
 * category tree, one level of course sub-categories and a paged course list. Each returns an
 * RxJava Observable of BaseModel. The POSTs send their fields URL-encoded, while the essay list is
 * a plain GET with no parameters. Every POST here carries an appexpId field, and the sub-category
 * and course-list calls also take a parent id pid.
 */
package com.fenvorix.gzk.home;

import com.fenvorix.gzk.model.BannerInfo;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CompositionBean;
import com.fenvorix.gzk.model.KbInfo;
import com.fenvorix.gzk.model.NjInfo;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * getCourseList combines pid and the name filter with pageNo and pageSize. Its data is a BasePage
 * whose getList() holds the courses, unlike the other calls, which return a bare List.
 */
public interface HomeApi {

    /**
     * 调用获取首页UI Banner接口数据
     */
    @FormUrlEncoded
    @POST("app/article/u/bannerList")
    Observable<BaseModel<List<BannerInfo>>> getBanners(@Field("appexpId") String appexpId);

    /**
     * 调用获取最新文章列表接口数据
     */
    @GET("app/essay/u/homeEssaysList")
    Observable<BaseModel<List<CompositionBean>>> getHomeEssays();

    /**
     * 调用获取课程子分类接口数据
     */
    @FormUrlEncoded
    @POST("app/evideo/u/listCourseCategory")
    Observable<BaseModel<List<NjInfo>>> getCourseCategories(@Field("appexpId") String appexpId,
                                                            @Field("pid") String pid);

    /**
     * 调用获取课程列表接口数据
     */
    @FormUrlEncoded
    @POST("app/evideo/u/listCourseList")
    Observable<BaseModel<BasePage<KbInfo>>> getCourseList(@Field("appexpId") String appexpId,
                                                          @Field("pid") String pid, @Field("name") String name,
                                                          @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);
    /**
     * 调用获取课程分类接口数据
     */
    @FormUrlEncoded
    @POST("app/evideo/u/treeCourseCategory")
    Observable<BaseModel<List<NjInfo>>> getCourseTree(@Field("appexpId") String appexpId);

}
