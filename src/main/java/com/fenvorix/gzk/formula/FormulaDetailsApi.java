/*
 * Declares a Retrofit endpoint that posts a category id as a form field and returns an RxJava
 * Observable of the BaseModel-wrapped list of formulas for that category.
 */
package com.fenvorix.gzk.formula;

import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormulaGnBean;

import io.reactivex.Observable;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface FormulaDetailsApi {

    /**
     * 调用获取公式列表接口数据
     */
    @FormUrlEncoded
    @POST("app/formula/u/formulaList")
    Observable<BaseModel<List<FormulaGnBean>>> formulaList(@Field("categoryId") String categoryId);
}
