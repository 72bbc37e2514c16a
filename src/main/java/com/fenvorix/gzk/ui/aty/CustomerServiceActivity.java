/*
 * Fetches app settings to show the support contact number and name, stores the contact on the
 * application instance, and opens a chat in the external client when the button is tapped. The
 * LoadingLayout tracks the request: Loading at start, Success when a link is present, Error
 * otherwise. Its reload listener reruns the same request. callQq reads the number back from the
 * text view, not from stored state.
 */
package com.fenvorix.gzk.ui.aty;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import com.weavey.loading.lib.LoadingLayout;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.base.ApiClient;
import com.fenvorix.gzk.base.BaseActivity;
import com.fenvorix.gzk.base.MvpObserver;
import com.fenvorix.gzk.member.MemberInfoApi;
import com.fenvorix.gzk.model.AppInfoBean;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.QqInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 联系客服：从应用配置取客服 QQ（保存到 ZkhcApp），点击按钮打开 QQ 会话。
 */
public class CustomerServiceActivity extends BaseActivity {

    /**
     * Wraps the content and shows the loading, error or success state of the settings request.
     */
    private LoadingLayout loadingLayout;
    private TextView tvQq;
    private TextView tvName;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_customer_service;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingLayout = findViewById(R.id.loading_layout);
        tvQq = findViewById(R.id.tv_qq);
        tvName = findViewById(R.id.tv_name);
        // The button works before any data arrives; callQq returns early while the number text is
        // empty.
        findViewById(R.id.tv_call_qq).setOnClickListener(v -> callQq());
        // Reload runs the whole request again, including the switch back to Loading.
        loadingLayout.setOnReloadListener(v -> loadAppInfo());
    }

    @Override
    protected void initData() {
        titleBar.setTitleMainText("联系客服");
        loadAppInfo();
    }

    /**
     * The request runs on the io scheduler and results come back on the main thread, where the
     * views are touched; bindToLifecycle ties the subscription to this activity's lifecycle.
     */
    private void loadAppInfo() {
        loadingLayout.setStatus(LoadingLayout.Loading);
        ApiClient.getRetrofit().create(MemberInfoApi.class)
                .appInfo("9a6d3882338f4544a7392ea7552475b6")
                .subscribeOn(Schedulers.io())
                .compose(bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MvpObserver<BaseModel<AppInfoBean>>(this) {
                    @Override
                    public void showError(String msg) {
                        // The message is dropped; the layout's error state is the only feedback
                        // the user gets.
                        loadingLayout.setStatus(LoadingLayout.Error);
                    }

                    @Override
                    public void onFinish() {
                    }

                    @Override
                    public void onSuccess(BaseModel<AppInfoBean> model) {
                        // A missing link also counts as failure, so Success is set only when there
                        // is a contact object to show.
                        if (model.isSuccess() && model.getStatusCode() == 1 && model.getData() != null
                                && model.getData().getLink() != null) {
                            QqInfo qqInfo = model.getData().getLink();
                            // The contact is also kept on the shared application instance, so it
                            // outlives this activity.
                            ZkhcApp.instance.setQqInfo(qqInfo);
                            tvQq.setText(qqInfo.getQq());
                            tvName.setText(qqInfo.getName());
                            loadingLayout.setStatus(LoadingLayout.Success);
                        } else {
                            showError(model.getMessage());
                        }
                    }
                });
    }

    private void callQq() {
        // Trimmed so that surrounding spaces do not end up in the chat URI.
        String qq = tvQq.getText().toString().trim();
        if (TextUtils.isEmpty(qq)) {
            return;
        }
        try {
            // The number is appended to the URI without encoding; for 12345 the URI ends in
            // uin=12345.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            showToast("您还没有安装QQ，请先安装软件");
        }
    }
}
