/*
 * Declares the Retrofit form POST to the same categoryTree endpoint as FormulaRootApi, taking the
 * parent id pId and returning its category list as an RxJava Observable.
 */
package com.fenvorix.gzk.formula;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormulaNjBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FormulaTreeApi {
    /**
     * 调用获取公式分类接口数据
     */
    @FormUrlEncoded
    @POST("app/formula/u/categoryTree")
    Observable<BaseModel<List<FormulaNjBean>>> getCategoryTree(@Field("pId") String pId);
}
