/*
 * Loads the introduction sections for one author. loadAuthorIntro posts the author id with the
 * viewer's uid. On success it resets the progress state and shows the sections; otherwise it sends
 * an error text to the view. From onSuccess that text is the DATA_EMPTY string, "528", or the
 * server's message.
 */
package com.fenvorix.gzk.poetry;

import com.fenvorix.gzk.base.BasePresenter;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.PoetryAppreciateBean;

import io.reactivex.Observable;

import java.util.List;

public class AuthorIntroPresenter extends BasePresenter<AuthorIntroView, PoetryApi> {

    public AuthorIntroPresenter(AuthorIntroView view) {
        attachView(view);
    }

    /////////////////////////////////////////////////////////////////////
    // 获取作者介绍
    /////////////////////////////////////////////////////////////////////
    public void loadAuthorIntro(String authorId) {
        Observable<BaseModel<List<PoetryAppreciateBean>>> observable = getApi()
                .getAuthorInfo(authorId, getView().getUid());

        subscribe(observable, new MvpObserver<BaseModel<List<PoetryAppreciateBean>>>(this.getView()) {
            @Override
            public void showError(String errorMsg) {
                getView().showError(errorMsg);
            }

            @Override
            public void onSuccess(BaseModel<List<PoetryAppreciateBean>> model) {
                // The 528 branch runs whenever this test fails and statusCode is 528, even when
                // success is true; for example, success true with statusCode 528 gives
                // showError("528").
                if (model.isSuccess() && model.getStatusCode() == 1) {
                    // 没有赏析段落的作者也照常显示（头部来自页面的 intent）
                    if (model.getData() != null) {
                        // setProgressResult runs before showAuthorIntro, so the progress state is
                        // reset before the sections are handed over.
                        getView().setProgressResult(-1, "");
                        getView().showAuthorIntro(model);
                    } else {
                        showError("com.fenvorix.gzk.DATA_EMPTY");
                    }
                } else if (model.getStatusCode() == 528) {
                    // 会员专享内容，界面据 "528" 提示开通会员
                    showError("528");
                } else {
                    showError(model.getMessage());
                }
            }

            @Override
            public void onFinish() {
            }
        });
    }
}
