package com.fenvorix.gzk.essay;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CompositionBean;
import com.fenvorix.gzk.model.ModelTextBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * Retrofit endpoints for essays: the year list (a plain POST with no fields), a page of essays
 * filtered by years, and the model texts for one essay. Each returns a BaseModel inside an
 * Observable.
 */
public interface EssayApi {

    /**
     * 调用获取作文年份列表接口数据
     */
    @POST("app/essay/u/yearList")
    Observable<BaseModel<List<String>>> getYearList();

    /**
     * 调用获取作文列表接口数据
     */
    @FormUrlEncoded
    @POST("app/essay/u/essayList")
    Observable<BaseModel<BasePage<CompositionBean>>> getEssayList(@Field("years") String years,
            @Field("pageNo") int pageNo, @Field("pageSize") int pageSize);

    /**
     * 调用获取范文列表接口数据
     */
    @FormUrlEncoded
    @POST("app/essay/u/modelTextList")
    Observable<BaseModel<List<ModelTextBean>>> getModelTextList(@Field("essayId") String essayId);
}
