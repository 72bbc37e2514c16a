/*
 * Shows the user's profile page: name, avatar and member status, plus rows for sharing, clearing
 * the cache, settings, customer service and feedback. All displayed user data is read from
 * ZkhcApp.getUserEntity(). onResume reloads the cache size and, when logged in, asks
 * MemberInfoPresenter for fresh member info. showMemberInfo saves that result through SpHelper
 * before refreshUserInfo redraws the views, and the @Subscribe login handler triggers the same
 * redraw. Cache work runs on an io thread, reports back on the main thread and is bound to the
 * fragment lifecycle. The share sheet is built on first use, kept in shareDialog and dropped in
 * onDestroyView.
 */
package com.fenvorix.gzk.ui.frag;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.widget.BasisDialog;
import com.aries.ui.widget.action.sheet.UIActionSheetDialog;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.member.MemberInfoPresenter;
import com.fenvorix.gzk.member.MemberInfoView;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.ui.aty.CollectionPoetrysActivity;
import com.fenvorix.gzk.ui.aty.CustomerServiceActivity;
import com.fenvorix.gzk.ui.aty.SettingActivity;
import com.fenvorix.gzk.ui.aty.VipActivity;
import com.fenvorix.gzk.ui.aty.WebActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.CacheCleaner;
import com.fenvorix.gzk.utils.IconLoader;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.ShareUtils;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.widget.transform.CircleTransform;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.observers.DefaultObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.Subscribe;

/**
 * 用户个人信息
 */
public class MineFragment extends BaseMvpFragment<MemberInfoPresenter> implements MemberInfoView {
    @BindView(R.id.iv_mine_user_img)
    ImageView ivMineUserImg;
    @BindView(R.id.tv_user_name)
    TextView tvUserName;
    @BindView(R.id.ll_head_name)
    LinearLayout llHeadName;
    @BindView(R.id.tv_vip_des)
    TextView tvVipDes;
    @BindView(R.id.iv_vip_but)
    ImageView ivVipBut;
    @BindView(R.id.ll_share)
    LinearLayout llShare;
    @BindView(R.id.tv_cache_size)
    TextView tvCacheSize;
    @BindView(R.id.ll_clear_cache)
    LinearLayout llClearCache;
    @BindView(R.id.ll_setting)
    LinearLayout llSetting;
    @BindView(R.id.ll_server)
    LinearLayout llServer;
    @BindView(R.id.ll_feedback)
    LinearLayout llFeedback;
    @BindView(R.id.nested_scroll)
    NestedScrollView nestedScroll;

    /**
     * Built on the first share tap and reused after that. It is set back to null in onDestroyView,
     * so the next tap rebuilds it for the new view.
     */
    private UIActionSheetDialog shareDialog;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_mine;
    }

    @Override
    protected void loadData() {
        // Draws only from the cached user; fetching fresh member info is left to onResume.
        refreshUserInfo();
    }

    @Override
    protected MemberInfoPresenter createPresenter() {
        // The presenter gets this fragment as its view, and its results come back through
        // showMemberInfo and showError.
        return new MemberInfoPresenter(this);
    }

    @Override
    public void showMemberInfo(BaseModel<UserEntity> baseModel) {
        // Saving and reloading the app-wide user must come before refreshUserInfo, because that
        // method reads ZkhcApp.getUserEntity() rather than baseModel.
        SpHelper.saveUserEntity(activity, baseModel.getData());
        ZkhcApp.refreshUserEntity();
        refreshUserInfo();
        // Checked after the new data is saved, so if it no longer counts as logged in, the user is
        // sent to login with an expiry toast.
        if (!isLogin()) {
            goToLogin();
            showToast("登录过期请重新登录");
        }
    }

    /**
     * A failed member-info request changes nothing on screen, and the cached user stays shown.
     */
    @Override
    public void showError(String error) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels the sheet so it does not outlive the view it was built for; showShareDialog
        // creates a new one when it is needed.
        if (shareDialog != null) {
            shareDialog.cancel();
            shareDialog = null;
        }
    }

    /**
     * 清除缓存
     */
    private void clearCache() {
        // Clears every cache on an io thread, then emits one value so the main-thread observer can
        // reset the size label to "0B". bindToLifecycle ties the stream to the fragment's
        // lifecycle.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> e) {
                        CacheCleaner.clearAllCaches(activity.getApplicationContext());
                        // The emitted value is only a signal that onNext ignores. Only onNext is
                        // emitted here, so success is handled entirely in onNext.
                        e.onNext("");
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(this.<String>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {
                    @Override
                    protected void onStart() {
                        super.onStart();
                        // Runs on the calling (click) thread before the io work starts. It is
                        // paired with setProgressResult in onNext, onError and onComplete.
                        showLoading("正在清除缓存...");
                    }

                    @Override
                    public void onNext(@NonNull Object value) {
                        // The io work may finish after unbind has nulled the bound fields, hence
                        // the null check.
                        if (tvCacheSize != null) {
                            tvCacheSize.setText("0B");
                        }
                        setProgressResult(-1, "");
                        showToast("清除成功！");
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        // An exception thrown by CacheCleaner.clearAllCaches inside subscribe
                        // reaches this method through Observable.create.
                        setProgressResult(-1, "");
                        showToast("清除失败！");
                    }

                    @Override
                    public void onComplete() {
                        // Also reached when the lifecycle binding ends the stream before a result.
                        setProgressResult(-1, "");
                    }
                });
    }

    /**
     * 加载缓存大小
     */
    private void loadCacheSize() {
        // Computes the cache size text off the main thread and shows it; on failure the label
        // shows "0B". It is called on every onResume, so the label is refreshed each time the page
        // returns.
        Observable
                .create(new ObservableOnSubscribe<String>() {
                    @Override
                    public void subscribe(@NonNull ObservableEmitter<String> e) {
                        String cacheSize = CacheCleaner.getCacheSize(activity);
                        // The size string from CacheCleaner is shown exactly as returned.
                        e.onNext(cacheSize);
                    }
                })
                .subscribeOn(Schedulers.io())
                .compose(this.<String>bindToLifecycle())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DefaultObserver<Object>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                    }

                    @Override
                    public void onNext(@NonNull Object value) {
                        // Guards against views that were unbound before the io work finished.
                        if (tvCacheSize != null) {
                            tvCacheSize.setText(value.toString());
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                        if (tvCacheSize != null) {
                            tvCacheSize.setText("0B");
                        }
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 创建分享对话框
     */
    private void createShareDialog() {
        // Builds a grid sheet with two share targets. The click position (0 or 1, in addItem
        // order) is passed to ShareUtils.share unchanged.
        UIActionSheetDialog.GridBuilder builder = new UIActionSheetDialog.GridBuilder(getContext())
                .addItem("微信好友", R.mipmap.ic_share_wechat)
                .addItem("朋友圈", R.mipmap.ic_share_moments)
                .setItemsTextColorResource(R.color.share_item_text)
                .setTitle("")
                .setCancel(R.string.share_cancel);
        // Touches outside the sheet do not close it.
        builder.setCanceledOnTouchOutside(false);
        builder = builder
                .setCancelTextColorResource(R.color.share_cancel_text)
                .setCancelTextSize(17.0F)
                .setCancelMarginTop(NumberUtils.dpToPx(1.0F));
        // Two columns put both items in a single row.
        builder.setNumColumns(2);
        builder = builder
                .setItemsTextSize(14.0F)
                .setItemsImageWidth(NumberUtils.dpToPx(45.0F))
                .setItemsImageHeight(NumberUtils.dpToPx(45.0F));
        builder.setItemsClickBackgroundEnable(false);
        BasisDialog sheetDialog = builder
                .setOnItemClickListener(new UIActionSheetDialog.OnItemClickListener() {
                    @Override
                    public void onClick(BasisDialog dialog, View item, int position) {
                        try {
                            // The launcher icon is loaded and scaled into a bitmap on each tap for
                            // use as the share thumbnail.
                            ShareUtils.share("https://sj.qq.com/myapp/detail.htm?apkName=com.fenvorix.gzk", "高中同步学习", "高中同步学习，全方位掌握课本同步教学，让你随时随地学习", IconLoader.loadScaledBitmap(getResources(), R.mipmap.ic_launcher), position);
                        } catch (Exception e) {
                            // Any exception from loading the icon or from sharing ends here as a
                            // toast, and it does not propagate out of the click.
                            showToast("分享失败，请重试");
                        }

                    }
                }).create();
        // The screen behind the sheet is dimmed by 0.6.
        sheetDialog.setDimAmount(0.6F);
        // The cast relies on the GridBuilder producing a UIActionSheetDialog; any other
        // BasisDialog would throw ClassCastException here.
        shareDialog = (UIActionSheetDialog) sheetDialog;
    }

    /**
     * These ids must match the views given listeners in MineFragment_ViewBinding.
     */
    @OnClick({R.id.ll_head_name, R.id.ll_share, R.id.ll_collection, R.id.ll_clear_cache, R.id.ll_setting, R.id.ll_server, R.id.ll_feedback})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_head_name:
                // The header tap opens WxLoginActivity only when logged out; for a logged-in user
                // it does nothing.
                if (!isLogin()) {
                    activity.startActivity(WxLoginActivity.class);
                }
                break;
            case R.id.ll_share:
                showShareDialog();
                break;
            case R.id.ll_collection:
                // Collections require login. A logged-out user is routed through goToLogin, and
                // CollectionPoetrysActivity is not opened.
                if (!isLogin()) {
                    goToLogin();
                    return;
                } else {
                    activity.startActivity(CollectionPoetrysActivity.class);
                }
                break;
            case R.id.ll_clear_cache:
                clearCache();
                break;
            case R.id.ll_setting:
                activity.startActivity(SettingActivity.class);
                break;
            case R.id.ll_server:
                activity.startActivity(CustomerServiceActivity.class);
                break;
            case R.id.ll_feedback: {
                // The feedback form opens in WebActivity, which receives the page title and the
                // address as the "title" and "url" extras.
                BundleBuilder bundleBuilder = new BundleBuilder();
                bundleBuilder.putString("title", "反馈建议");
                bundleBuilder.putString("url", "http://feedback.example/form");
                activity.startActivityWithBundle(WebActivity.class, bundleBuilder.getBundle());
                break;
            }
        }
    }

    /**
     * Rebuilds the header. When logged in, it shows a masked name and the member status; when
     * logged out, it shows the login prompt with an open-membership button. The avatar load runs
     * last in both cases. A NullPointerException anywhere, such as a missing entity or views
     * already unbound, is printed and skips the rest of the update.
     */
    private void refreshUserInfo() {
        try {
            if (isLogin()) {
                // The nickname is preferred and the account is the fallback. Example: empty
                // nickname with account "13812345678" shows "138****5678".
                tvUserName.setText(TextUtils.isEmpty(ZkhcApp.getUserEntity().getNickname()) ? maskPhone(ZkhcApp.getUserEntity().getAccount()) : maskPhone(ZkhcApp.getUserEntity().getNickname()));
                if (ZkhcApp.getUserEntity() != null) {
                    // All three login-type branches make the same showVipStatus call.
                    if (ZkhcApp.getUserEntity().getLoginType() == 2) {
                        showVipStatus(ZkhcApp.getUserEntity().isVip(), ZkhcApp.getUserEntity().getVip(), ZkhcApp.getUserEntity().getVipEndTime());
                    } else if (ZkhcApp.getUserEntity().getLoginType() == 1) {
                        showVipStatus(ZkhcApp.getUserEntity().isVip(), ZkhcApp.getUserEntity().getVip(), ZkhcApp.getUserEntity().getVipEndTime());
                    } else {
                        showVipStatus(ZkhcApp.getUserEntity().isVip(), ZkhcApp.getUserEntity().getVip(), ZkhcApp.getUserEntity().getVipEndTime());
                    }
                } else {
                    tvUserName.setText("登录");
                    tvVipDes.setText("成为会员专享更多功能");
                    ivVipBut.setImageResource(R.drawable.ic_vip_open);
                    ivVipBut.setVisibility(View.VISIBLE);
                    ivVipBut.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Login is checked again at tap time, because the state can change
                            // after the listener was set.
                            if (isLogin()) {
                                activity.startActivity(VipActivity.class);
                            } else {
                                activity.startActivity(WxLoginActivity.class);
                            }
                        }
                    });
                }
            } else {
                // Logged-out header: login prompt plus the open-membership button, which routes to
                // login or to VipActivity at tap time.
                tvUserName.setText("登录");
                tvVipDes.setText("成为会员专享更多功能");
                ivVipBut.setImageResource(R.drawable.ic_vip_open);
                ivVipBut.setVisibility(View.VISIBLE);
                ivVipBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLogin()) {
                            activity.startActivity(VipActivity.class);
                        } else {
                            activity.startActivity(WxLoginActivity.class);
                        }
                    }
                });
            }
            // Runs for logged-in and logged-out users alike. The avatar is cropped to a circle,
            // and the default icon shows while loading and on failure.
            Glide.with(activity).load(ZkhcApp.getUserEntity().getAvatar()).transform(new CircleTransform()).placeholder(R.mipmap.ic_default_icon).error(R.mipmap.ic_default_icon).into(ivMineUserImg);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    /**
     * The button is reused across states, so each branch sets its text, image, visibility and
     * listener again. With isVip true and vip == 2, the permanent-member text shows and the button
     * is hidden. Any other vip value shows "到期时间：" plus endTime with a renew button; for example,
     * endTime "2" gives "到期时间：2". When isVip is false, the open-membership button shows.
     */
    private void showVipStatus(boolean isVip, int vip, String endTime) {
        if (isVip) {
            if (vip == 2) {
                tvVipDes.setText("永久会员-你已经是尊贵会员");
                // GONE removes the button from layout. The other branches set VISIBLE again, so a
                // later status change brings it back.
                ivVipBut.setVisibility(View.GONE);
            } else {
                tvVipDes.setText("到期时间：" + endTime);
                ivVipBut.setImageResource(R.drawable.ic_vip_renew);
                ivVipBut.setVisibility(View.VISIBLE);
                ivVipBut.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (isLogin()) {
                            // The "renewal" extra marks this VipActivity start as a renewal. That
                            // is why a plain Intent is used here instead of startActivity(Class).
                            Bundle bundle = new Bundle();
                            bundle.putString("renewal", "renewal");
                            Intent intent = new Intent(getActivity(), VipActivity.class);
                            intent.putExtras(bundle);
                            startActivity(intent);
                        } else {
                            activity.startActivity(WxLoginActivity.class);
                        }
                    }
                });
            }
        } else {
            tvVipDes.setText("成为会员专享更多功能");
            ivVipBut.setImageResource(R.drawable.ic_vip_open);
            ivVipBut.setVisibility(View.VISIBLE);
            ivVipBut.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isLogin()) {
                        activity.startActivity(VipActivity.class);
                    } else {
                        activity.startActivity(WxLoginActivity.class);
                    }
                }
            });
        }
    }

    /**
     * 显示底部弹层
     */
    private void showShareDialog() {
        // The sheet is created lazily, so it is only built once a share is requested.
        if (shareDialog == null) {
            createShareDialog();
        }
        shareDialog.show();
    }

    /**
     * 登录事件，刷新用户数据
     */
    @Subscribe
    public void onLoginEvent(UserEntity login) {
        // The event's UserEntity is not read; the refresh uses whatever ZkhcApp currently holds.
        refreshUserInfo();
    }


    /**
     * An exactly 11-character value keeps its first 3 and last 4 characters: "13812345678" becomes
     * "138****5678". A value starting with "tel" keeps characters 0–6 and everything from index 11
     * on: "tel:13812345678" becomes "tel:138****5678", when it has at least 11 characters.
     * Anything else is returned as is. An 11-character nickname is masked too.
     */
    private String maskPhone(String phone) {
        // phone must not be null. A null throws NullPointerException here, and refreshUserInfo
        // catches it. Length 11 is checked first, so "tel12345678" gives "tel****5678" from this
        // branch.
        if (phone.length() == 11) {
            return phone.substring(0, 3) + "****" + phone.substring(7);
        }
        if (phone.startsWith("tel") && phone.length() >= 11) {
            return phone.substring(0, 7) + "****" + phone.substring(11);
        }
        return phone;
    }

    @Override
    public void onResume() {
        super.onResume();
        loadCacheSize();
        if (presenter != null && isLogin()) {
            presenter.loadMemberInfo();
        }
        // 友盟
        MobclickAgent.onPageStart("MineFragment");
    }

    @Override
    public void onPause() {
        // Ends the page tracking started in onResume, using the same page name.
        super.onPause();

        // 友盟
        MobclickAgent.onPageEnd("MineFragment");
    }
}
