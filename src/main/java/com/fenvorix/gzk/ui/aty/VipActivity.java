/*
 * Shows VIP membership plans and takes the user through WeChat Pay or Alipay to buy one, driven by
 * a presenter that loads the plan list, a single offer and the user record and answers through the
 * MembershipView callbacks. After initViews asks for goods and the offer, onVipGoodsLoaded refills
 * vipList, picks a three-column grid for fewer than four plans or a horizontal list otherwise, and
 * sets the default pay method from the first plan. Plan taps, pay-icon taps and each plan's Alipay
 * signing flag all work on the shared selectedPosition and payType and on whether the Alipay icon
 * is enabled. A created order goes to startWxPay or startAlipay; a reported success reloads the
 * user, and onUserInfoLoaded then saves it and calls onBackPressed. Leaving by the back key or the
 * title bar shows a pay prompt instead while shouldAskToPay is set and the user is not VIP.
 */
package com.fenvorix.gzk.ui.aty;

import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.flyco.animation.BounceEnter.BounceTopEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.membership.MembershipPresenter;
import com.fenvorix.gzk.membership.MembershipView;
import com.fenvorix.gzk.base.BaseMvpActivity;
import com.fenvorix.gzk.event.CloseAskEvent;
import com.fenvorix.gzk.event.WXPayResult;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.UserEntity;
import com.fenvorix.gzk.model.VipInfo;
import com.fenvorix.gzk.model.WxPayModel;
import com.fenvorix.gzk.utils.pay.AlipayUtils;
import com.fenvorix.gzk.utils.DialogUtils;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.utils.SpanUtils;
import com.fenvorix.gzk.widget.AgreementCountdownDialog;
import com.fenvorix.gzk.widget.transform.CircleTransform;
import com.fenvorix.gzk.widget.transform.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class VipActivity extends BaseMvpActivity<MembershipPresenter> implements MembershipView {

    @BindView(R.id.iv_mine_user_img)
    ImageView iv_mine_user_img;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;
    @BindView(R.id.tv_desc)
    TextView tvDesc;
    @BindView(R.id.tv_pay)
    TextView tvPay;
    @BindView(R.id.iv_wx)
    ImageView ivWx;
    @BindView(R.id.tv_xy)
    TextView tvXy;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_pay)
    ImageView ivPay;
    @BindView(R.id.tv_xy_desc)
    TextView tvXyDesc;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.ll_remind)
    LinearLayout llRemind;
    /**
     * Height in pixels of the top summary section, taken in onWindowFocusChanged; the scroll
     * listener compares scrollY against it, so while it is still 0 any downward scroll shows the
     * floating pay bar.
     */
    private int vipTopHeight;
    /**
     * Index into vipList of the highlighted plan, starting at 0. Both adapters read it to draw the
     * red border, and the pay buttons order vipList.get(selectedPosition), so it must stay below
     * vipList.size().
     */
    private int selectedPosition;
    /**
     * Both adapters wrap this same list object, so it is cleared and refilled in place rather than
     * replaced.
     */
    private List<VipInfo> vipList;
    private CommonAdapter<VipInfo> linearAdapter;
    private CommonAdapter<VipInfo> gridAdapter;
    @BindView(R.id.scroll)
    NestedScrollView scroll;
    @BindView(R.id.fl_pay)
    FrameLayout flPay;
    @BindView(R.id.ll_vip_top)
    LinearLayout llVipTop;

    /**
     * Drawable chosen in refreshUserInfo for ivPay: one image for VIP users, another for everyone
     * else.
     */
    private int vipIconRes;
    private int payType; //0微信 1支付宝
    private CountDownTimer countDownTimer;
    /**
     * Single offer from onVipInfoLoaded, kept apart from vipList; the exit prompt and tv_buy order
     * this offer's id, not the selected plan.
     */
    private VipInfo vipInfo;
    private IWXAPI wxApi;
    /**
     * While true and the user is not VIP, leaving shows the pay prompt instead of finishing.
     * Loading the offer sets it, as does picking another plan once the offer exists; ordering, a
     * successful payment or dismissing the prompt clear it.
     */
    private boolean shouldAskToPay;
    /**
     * When on, a plan whose isAlipaySign is "1" forces Alipay and shows the renewal notice.
     */
    private boolean alipaySignEnabled = true;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        titleBar.setStatusBarLightMode(false);
        // The title bar's left text goes through handleExit, the same path as the back key, so
        // both can show the pay prompt.
        titleBar.setOnLeftTextClickListener(v -> handleExit());
        // An empty stored AlipaySign value counts as "1", so signing is on by default; any other
        // value turns it on only if it equals "1", so "0" turns it off.
        alipaySignEnabled = "1".equals("".equals(SpHelper.getString2(this, "AlipaySign")) ? "1" : SpHelper.getString2(this, "AlipaySign"));

        vipList = new ArrayList<>();
        // A blank placeholder keeps index 0 valid for the pay and WeChat click handlers until
        // onVipGoodsLoaded clears and refills the list.
        vipList.add(new VipInfo());
        setupVipPayText();
        initScrollListener();
        // Both answers come back through callbacks. Neither onVipGoodsLoaded nor onVipInfoLoaded
        // reads what the other sets, so either may arrive first.
        getPresenter().loadVipGoods();
        getPresenter().loadVipInfo();
    }

    private void setupVipPayText() {
        // Gives current VIPs the renewal label on the pay button; refreshUserInfo sets its own
        // label again on each resume.
        if (ZkhcApp.getUserEntity().isVip()) {
            tvPay.setText("立即续期");
        }
    }

    private void initLinearList() {
        // Horizontal single-row list used when there are four or more plans; it attaches its
        // adapter itself at the end.
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        recyclerView.setHasFixedSize(true);
        linearAdapter = new CommonAdapter<VipInfo>(activity, R.layout.item_vip, vipList) {
            @Override
            protected void convert(ViewHolder holder, VipInfo s, final int position) {
                holder.setText(R.id.vip_name, s.getName());
                TextView vipPrice = (TextView) holder.getView(R.id.vip_price);
                // Signing plans show their price string as given; all other plans show a price per
                // month.
                if ("1".equals(s.getIsAlipaySign())) {
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("¥");
                    spanUtils.setFontSize(12, true);
                    spanUtils.setBold();
                    spanUtils.append(s.getPrice());
                    spanUtils.setFontSize(21, true);
                    spanUtils.setBold();
                    vipPrice.setText(spanUtils.create());
                } else {
                    // The price string goes through formatThousands and is parsed back to a
                    // double, then divided by unit. A parsed 360.0 with unit 12 shows
                    // formatOneDecimal(30.0) followed by /月, and a unit of 0 gives Infinity.
                    double price = Double.parseDouble(NumberUtils.formatThousands(s.getPrice()));
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("¥");
                    spanUtils.setFontSize(12, true);
                    spanUtils.setBold();
                    spanUtils.append(NumberUtils.formatOneDecimal(price / s.getUnit()));
                    spanUtils.setFontSize(21, true);
                    spanUtils.setBold();
                    spanUtils.append("/月");
                    spanUtils.setFontSize(12, true);
                    vipPrice.setText(spanUtils.create());
                }

                TextView oldPrice = (TextView) holder.getView(R.id.old_price);
                // setFlags replaces every paint flag, so this clears a strike-through left on a
                // recycled view before the switch may set it again; anti-aliasing is added back
                // after the switch for the same reason.
                oldPrice.getPaint().setFlags(Paint.DITHER_FLAG);
                switch (s.getSort()) {
                    case 4:
                        // Drops the price string's last character, so "12.50" shows as ¥12.5
                        // followed by the three-year suffix.
                        oldPrice.setText("¥" + s.getPrice().substring(0, s.getPrice().length() - 1) + "/3年");
                        break;

                    case 5:
                        oldPrice.setText("¥" + s.getPrice().substring(0, s.getPrice().length() - 1) + "/年");
                        break;

                    case 6:
                        // Parsed price divided by 30 as a daily figure; 90.0 shows
                        // formatOneDecimal(3.0) per day.
                        oldPrice.setText("¥" + NumberUtils.formatOneDecimal(Double.valueOf(Double.parseDouble(NumberUtils.formatThousands(s.getPrice())) / 30.0)) + "/天");
                        break;

                    default:
                        // Only signing plans in the default case get an old price, drawn struck
                        // through.
                        if ("1".equals(s.getIsAlipaySign())) {
                            oldPrice.setText("¥" + s.getOldPrice());
                            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                }
                oldPrice.getPaint().setAntiAlias(true);
                if (selectedPosition == position) {
                    holder.setBackgroundRes(R.id.ll_item_vip, R.drawable.shape_red_solid_border_2dp);
                } else {
                    holder.setBackgroundRes(R.id.ll_item_vip, R.drawable.shape_gray_border);
                }
                if (s.getIsHot() == 1) {
                    holder.getView(R.id.item_label).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.item_label).setVisibility(View.GONE);
                }

            }
        };
        linearAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Tapping the plan that is already selected does nothing.
                if (selectedPosition != position) {
                    selectedPosition = position;
                    linearAdapter.notifyDataSetChanged();
                    // Picking a plan re-arms the exit prompt, but only once the offer it would
                    // order has loaded.
                    if (vipInfo != null) {
                        shouldAskToPay = true;
                    }
                    // A signing plan can only be paid by Alipay, so it forces payType to 1 and
                    // shows the renewal notice.
                    if (alipaySignEnabled && "1".equals(vipList.get(position).getIsAlipaySign())) {
                        llRemind.setVisibility(View.VISIBLE);
                        ivAlipay.setImageResource(R.mipmap.pay_zhifubao);
                        ivWx.setImageResource(R.mipmap.pay_gray);
                        payType = 1;
                        // Disabling the Alipay icon blocks its click handler while a signing plan
                        // is selected; the way back to WeChat is the iv_wx case, which moves the
                        // selection off signing plans.
                        ivAlipay.setEnabled(false);
                        // Renewal notice: a period of 1 prints 次 in place of the number, then a
                        // day or a month word depending on whether the period type is "DAY", then
                        // the signing price.
                        tvXyDesc.setText((vipList.get(position).getAlipayPeriod() == 1 ? "次" : vipList.get(position).getAlipayPeriod())
                                + (("DAY".equals(vipList.get(position).getAlipayPeriodType()) ? "日将以" : "月将以")) + vipList.get(position).getSignPrice() + "元自动续费，可随时取消");
                    } else {
                        // INVISIBLE rather than GONE keeps the notice row's space, so the layout
                        // does not shift between plans.
                        llRemind.setVisibility(View.INVISIBLE);
                        // payType stays 1 after leaving a signing plan, so the icons are redrawn
                        // from whatever payType now holds.
                        if (payType == 1) {
                            ivAlipay.setImageResource(R.mipmap.pay_zhifubao);
                            ivWx.setImageResource(R.mipmap.pay_gray);

                        } else {
                            ivWx.setImageResource(R.mipmap.pay_wx);
                            ivAlipay.setImageResource(R.mipmap.pay_zhifubao_gray);
                        }
                        ivAlipay.setEnabled(true);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        recyclerView.setAdapter(linearAdapter);
    }

    private void initGridList() {
        // Three-column grid used for fewer than four plans, with prices per day; onVipGoodsLoaded
        // attaches its adapter.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        gridAdapter = new CommonAdapter<VipInfo>(activity, R.layout.item_vip_grid, vipList) {
            @Override
            protected void convert(ViewHolder holder, VipInfo s, final int position) {
                // Padding entries have no id and are hidden but keep their cell; visibility is set
                // back to VISIBLE because holders are recycled.
                if (TextUtils.isEmpty(s.getId())) {
                    holder.itemView.setVisibility(View.INVISIBLE);
                    return;
                } else {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
                holder.setText(R.id.vip_name, s.getName());
                TextView vipPrice = (TextView) holder.getView(R.id.vip_price);

                if ("1".equals(s.getIsAlipaySign())) {
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("¥");
                    spanUtils.setFontSize(12, true);
                    spanUtils.setBold();
                    spanUtils.append(s.getPrice());
                    spanUtils.setFontSize(21, true);
                    spanUtils.setBold();
                    vipPrice.setText(spanUtils.create());
                } else {
                    double price = Double.parseDouble(NumberUtils.formatThousands(s.getPrice()));
                    SpanUtils spanUtils = new SpanUtils();
                    spanUtils.append("¥");
                    spanUtils.setFontSize(12, true);
                    spanUtils.setBold();
                    // Daily price is the parsed price divided by unit times 30; 360.0 with unit 12
                    // gives formatOneDecimal(1.0) per day.
                    spanUtils.append(NumberUtils.formatOneDecimal(price / (s.getUnit() * 30)));
                    spanUtils.setFontSize(21, true);
                    spanUtils.setBold();
                    spanUtils.append("/天");
                    spanUtils.setFontSize(12, true);
                    vipPrice.setText(spanUtils.create());
                }

                TextView oldPrice = (TextView) holder.getView(R.id.old_price);
                oldPrice.getPaint().setFlags(Paint.DITHER_FLAG);
                switch (s.getSort()) {
                    case 4:
                        oldPrice.setText("¥" + s.getPrice().substring(0, s.getPrice().length() - 1) + "/3年");
                        break;

                    case 5:
                        oldPrice.setText("¥" + s.getPrice().substring(0, s.getPrice().length() - 1) + "/年");
                        break;

                    case 6:
                        double price = Double.parseDouble(NumberUtils.formatThousands(s.getPrice()));
                        // In the grid, sort 6 shows the price minus its last character per month
                        // instead of a daily figure.
                        oldPrice.setText("¥" + s.getPrice().substring(0, s.getPrice().length() - 1) + "/月");
                        break;

                    default:
                        if ("1".equals(s.getIsAlipaySign())) {
                            oldPrice.setText("¥" + s.getOldPrice());
                            oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        }
                }
                oldPrice.getPaint().setAntiAlias(true);
                if (selectedPosition == position) {
                    holder.setBackgroundRes(R.id.ll_item_vip, R.drawable.shape_red_solid_border_2dp);
                } else {
                    holder.setBackgroundRes(R.id.ll_item_vip, R.drawable.shape_gray_border);
                }
                if (s.getIsHot() == 1) {
                    holder.getView(R.id.item_label).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.item_label).setVisibility(View.GONE);
                }
            }
        };
        // Same selection and pay-method rules as the horizontal list's listener.
        gridAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                if (selectedPosition != position) {
                    selectedPosition = position;
                    gridAdapter.notifyDataSetChanged();

                    if (vipInfo != null) {
                        shouldAskToPay = true;
                    }
                    if (alipaySignEnabled && "1".equals(vipList.get(position).getIsAlipaySign())) {
                        llRemind.setVisibility(View.VISIBLE);
                        ivAlipay.setImageResource(R.mipmap.pay_zhifubao);
                        ivWx.setImageResource(R.mipmap.pay_gray);
                        payType = 1;
                        ivAlipay.setEnabled(false);
                        tvXyDesc.setText((vipList.get(position).getAlipayPeriod() == 1 ? "次" : vipList.get(position).getAlipayPeriod())
                                + (("DAY".equals(vipList.get(position).getAlipayPeriodType()) ? "日将以" : "月将以")) + vipList.get(position).getSignPrice() + "元自动续费，可随时取消");
                    } else {
                        llRemind.setVisibility(View.INVISIBLE);

                        if (payType == 1) {
                            ivAlipay.setImageResource(R.mipmap.pay_zhifubao);
                            ivWx.setImageResource(R.mipmap.pay_gray);

                        } else {
                            ivWx.setImageResource(R.mipmap.pay_wx);
                            ivAlipay.setImageResource(R.mipmap.pay_zhifubao_gray);

                        }
                        ivAlipay.setEnabled(true);
                    }
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
    }

    private void initScrollListener() {
        scroll.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The floating pay bar appears only once the top section has scrolled out of view.
                if (scrollY > vipTopHeight) {
                    flPay.setVisibility(View.VISIBLE);
                } else {
                    flPay.setVisibility(View.GONE);

                }
            }
        });
    }

    private void refreshUserInfo() {
        // Called from onResume, so returning from login or payment shows the current name, VIP
        // status and icon.
        if (isLogin()) {
            // The nickname is preferred and the account is used only when it is empty; both pass
            // through maskPhone.
            tv_user_name.setText(TextUtils.isEmpty(ZkhcApp.getUserEntity().getNickname()) ? maskPhone(ZkhcApp.getUserEntity().getAccount()) : maskPhone(ZkhcApp.getUserEntity().getNickname()));
            if (ZkhcApp.getUserEntity().isVip()) {
                tvDesc.setText("到期时间：" + ZkhcApp.getUserEntity().getVipEndTime());
                tvPay.setText("立即续费");
                vipIconRes = R.drawable.svip_blue;
            } else {
                tvDesc.setText("加入VIP会员，畅享全站学习视频");
                vipIconRes = R.drawable.vip_gold;
            }
        } else {
            tv_user_name.setText("请登录/注册");
            tvDesc.setText("加入VIP会员，畅享全站学习视频");
            vipIconRes = R.drawable.vip_gold;
        }
        // The avatar loads for logged-out users too; a failed load falls back to the default icon.
        Glide.with(this).load(ZkhcApp.getUserEntity().getAvatar())
                .transform(new CircleTransform())
                .placeholder(R.mipmap.ic_default_icon)
                .error(R.mipmap.ic_default_icon)
                .into(iv_mine_user_img);
        Glide.with(this).asDrawable().load(vipIconRes).into(ivPay);
    }

    private void showPayDialog() {
        // The listener is attached after show(); its callbacks use vipInfo, which is non-null
        // whenever shouldAskToPay was set by the click handlers.
        final AgreementCountdownDialog dialog = new AgreementCountdownDialog(this);
        BounceTopEnter showAnim = new BounceTopEnter();
        SlideBottomExit dismissAnim = new SlideBottomExit();
        dialog.showAnim(showAnim);
        dialog.dismissAnim(dismissAnim);
        dialog.widthScale(0.83f);
        dialog.show();
        dialog.setOnClickListener(new AgreementCountdownDialog.SelectListener() {
            @Override
            public void onDismissed() {
                // Dismissing disarms the prompt, so the next back press finishes the screen.
                shouldAskToPay = false;
            }

            @Override
            public void onOptionConfirmed(int selectedIndex) {
                // A logged-out user is sent to WxLoginActivity and the dialog stays open.
                if (isLogin()) {
                    shouldAskToPay = false;
                    // Option 0 orders through WeChat and any other index through Alipay, both for
                    // the loaded offer rather than the selected plan.
                    if (selectedIndex == 0) {
                        getPresenter().createWxOrder(vipInfo.getId());
                    } else {
                        getPresenter().createAlipayOrder(vipInfo.getId());
                    }
                    dialog.dismiss();
                } else {
                    startActivity(WxLoginActivity.class);
                }
            }
        });
    }

    private void handleExit() {
        // VIP users are never prompted, even while shouldAskToPay is set.
        if (shouldAskToPay && !ZkhcApp.getUserEntity().isVip()) {
            showPayDialog();
        } else {
            // The event goes out before finishing, for any subscribers.
            EventBus.getDefault().post(new CloseAskEvent());
            finish();
        }
    }

    private String maskPhone(String value) {
        // An 11-character value keeps its first 3 and last 4 characters: "abcdefghijk" becomes
        // "abc****hijk".
        if (value.length() == 11) {
            return value.substring(0, 3) + "****" + value.substring(7);
        }
        // A longer value starting with "tel" has characters 7 to 10 masked: "telabcdefghijk"
        // becomes "telabcd****ijk". Anything else comes back unchanged.
        if (value.startsWith("tel") && value.length() >= 11) {
            return value.substring(0, 7) + "****" + value.substring(11);
        }
        return value;
    }

    // Orders the VIP offer delivered by onVipInfoLoaded with the chosen pay type; until that offer
    // has loaded there is nothing to order.
    private void buyVipInfo() {
        if (isLogin()) {
            if (vipInfo == null) {
                return;
            }
            // Cleared before ordering so backing out of the payment screen does not prompt again.
            shouldAskToPay = false;
            if (payType == 0) {
                // payType 0 orders through WeChat, anything else through Alipay.
                getPresenter().createWxOrder(vipInfo.getId());
            } else {
                getPresenter().createAlipayOrder(vipInfo.getId());
            }
        } else {
            startActivity(WxLoginActivity.class);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onWxOrderError(String msg) {
        showToast(msg);
    }

    @Override
    public void onAlipayOrderError(String msg) {
        showToast(msg);
    }

    @Override
    public void onVipGoodsError(String msg) {
        // This exact message marks an empty goods list and is swapped for a readable toast.
        if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
            showToast("VIP信息无法获取");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void onUserInfoError(String msg) {
        // Failing to reload the user after payment closes the screen.
        finish();
    }

    @Override
    public void onWxOrderCreated(BaseModel<WxPayModel> model) {
        // The WeChat result comes back later as a WXPayResult event, handled by onWXPAayResult.
        startWxPay(model.getData());
    }

    @Override
    public void onAlipayOrderCreated(BaseModel<String> model) {
        startAlipay(model.getData());
    }

    @Override
    public void onVipInfoLoaded(BaseModel<VipInfo> model) {
        vipInfo = model.getData();
        // A loaded offer arms the exit prompt straight away.
        shouldAskToPay = true;

    }

    @Override
    public void onVipGoodsLoaded(BaseModel<List<VipInfo>> model) {
        // Clearing in place drops the initial placeholder and keeps both adapters pointing at the
        // same list.
        vipList.clear();
        vipList.addAll(model.getData());
        // Fewer than four plans use the grid; padding to three blanks means 2 plans gain one blank
        // cell and 0 plans show three blank cells, which also keeps vipList.get(0) below valid.
        if (vipList.size() < 4) {
            initGridList();
            if (vipList.size() < 3) {
                for (int i = vipList.size(); i < 3; i++) {
                    vipList.add(new VipInfo());
                }
            }
            recyclerView.setAdapter(gridAdapter);
            gridAdapter.notifyDataSetChanged();
        } else {
            initLinearList();
            // initLinearList has already attached this adapter; setting it again is harmless.
            recyclerView.setAdapter(linearAdapter);
            linearAdapter.notifyDataSetChanged();
        }
        // The pay button is enabled once there is a list to order from.
        tvPay.setEnabled(true);
        // The span count given to the spacing is the padded list size, with a 10dp gap converted
        // to pixels.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(vipList.size(), NumberUtils.dpToPx(10.0F), false));

        // The renewal notice text is filled in only when the first plan is a signing plan.
        if (alipaySignEnabled && "1".equals(vipList.get(0).getIsAlipaySign())) {
            tvXyDesc.setText((vipList.get(0).getAlipayPeriod() == 1 ? "次" : vipList.get(0).getAlipayPeriod())
                    + (("DAY".equals(vipList.get(0).getAlipayPeriodType()) ? "日将以" : "月将以")) + vipList.get(0).getSignPrice() + "元自动续费，可随时取消");
        }
        // The default pay method follows the first plan, which is the one selectedPosition points
        // to on first load.
        if (alipaySignEnabled && "1".equals(vipList.get(0).getIsAlipaySign())) {
            llRemind.setVisibility(View.VISIBLE);
            ivWx.setImageResource(R.mipmap.pay_gray);
            ivAlipay.setImageResource(R.mipmap.pay_zhifubao);
            payType = 1;
            ivAlipay.setEnabled(false);
        } else {
            payType = 0;
            llRemind.setVisibility(View.INVISIBLE);
            ivWx.setImageResource(R.mipmap.pay_wx);
            ivAlipay.setImageResource(R.mipmap.pay_zhifubao_gray);
        }
    }

    @Override
    public void onUserInfoLoaded(BaseModel<UserEntity> model) {
        // Saves the refreshed user, updates the app-wide copy and posts it on EventBus before
        // leaving.
        SpHelper.saveUserEntity(activity, model.getData());
        ZkhcApp.refreshUserEntity();
        EventBus.getDefault().post(model.getData());
        onBackPressed();
    }

    @Override
    protected MembershipPresenter createPresenter() {
        return new MembershipPresenter(this);
    }

    public void startAlipay(String orderInfo) {
        // Both callbacks post to the UI thread before touching views or toasts, so the thread
        // AlipayUtils calls back on does not matter.
        AlipayUtils.pay(this, orderInfo, new AlipayUtils.AlipayCallback() {
            @Override
            public void onFailed(String s) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        showToast(s);
                    }
                });
            }

            @Override
            public void onSuccess(String msg) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same success path as a WeChat result: disarm the prompt, then reload the
                        // user so onUserInfoLoaded can save it and leave.
                        shouldAskToPay = false;
                        showToast("支付成功！");
                        getPresenter().loadUserInfo();
                    }
                });
            }
        });
    }

    public void startWxPay(WxPayModel model) {
        // The API object is created and registered once, reused for later orders, and released in
        // onDestroy.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(activity, "YOUR_WX_APP_ID");
            wxApi.registerApp("YOUR_WX_APP_ID");
        }
        PayReq payReq = new PayReq();
        // Every PayReq field is copied unchanged from the server's order model; sendReq then hands
        // the request to WeChat.
        payReq.appId = model.getAppid();
        payReq.partnerId = model.getPartnerid();
        payReq.prepayId = model.getPrepayid();
        payReq.sign = model.getSign();
        payReq.nonceStr = model.getNoncestr();
        payReq.timeStamp = model.getTimestamp();
        payReq.packageValue = model.getPackage();
        wxApi.sendReq(payReq);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (wxApi != null) {
            // Unregistered and nulled so a later startWxPay on the same instance would register
            // afresh.
            wxApi.unregisterApp();
            wxApi = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer.onFinish();
            countDownTimer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down event is taken, and returning true consumes it, so the default back
        // handling never runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            handleExit();
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Subscribe
    public void onLoginEvent(UserEntity entity) {
        // Closes the screen only for a user with an id, isVip() true and getVip() equal to 2.
        if (entity != null && !TextUtils.isEmpty(entity.getId())) {
            if (entity.isVip() && entity.getVip() == 2) {
                onBackPressed();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshUserInfo();
    }

    @Subscribe
    public void onWXPAayResult(WXPayResult event) {
        // getPayMsg holds a string resource id, so success is found by comparing ids; any other
        // result shows that resource as a toast.
        if (event.getPayMsg() == R.string.pay_success) {
            shouldAskToPay = false;
            showToast("支付成功！");
            getPresenter().loadUserInfo();
        } else {
            showToastRes(event.getPayMsg());
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Measured height exists only after layout, so it is read here and taken again on every
        // focus change.
        vipTopHeight = llVipTop.getMeasuredHeight();

    }

    @OnClick({R.id.tv_pay, R.id.tv_buy, R.id.iv_pay, R.id.iv_wx, R.id.ll_user, R.id.iv_service, R.id.iv_alipay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_service:
                DialogUtils.showCustomerServiceDialog(this);
                break;
            case R.id.iv_pay:
            case R.id.tv_pay:
                // The pay buttons order the selected plan, unlike tv_buy, which orders the loaded
                // offer.
                if (isLogin()) {
                    if (payType == 0) {
                        getPresenter().createWxOrder(vipList.get(selectedPosition).getId());
                    } else {
                        getPresenter().createAlipayOrder(vipList.get(selectedPosition).getId());
                    }
                } else {
                    goToLogin();
                }
                break;
            case R.id.iv_wx:
                payType = 0;
                ivWx.setImageResource(R.mipmap.pay_wx);
                ivAlipay.setImageResource(R.mipmap.pay_zhifubao_gray);

                // WeChat cannot pay a signing plan, so the selection moves to the first
                // non-signing plan; if none exists, the selection stays put while payType is 0.
                if ("1".equals(vipList.get(selectedPosition).getIsAlipaySign())) {
                    for (int i = 0; i < vipList.size(); i++) {
                        if (!"1".equals(vipList.get(i).getIsAlipaySign())) {
                            selectedPosition = i;
                            recyclerView.getAdapter().notifyDataSetChanged();
                            if (vipInfo != null) {
                                shouldAskToPay = true;
                            }
                            llRemind.setVisibility(View.INVISIBLE);
                            ivAlipay.setEnabled(true);
                            // Returning here skips the break; the icons were already switched
                            // above.
                            return;
                        }
                    }
                }

                break;
            case R.id.iv_alipay:
                // Only reachable while the icon is enabled, which the plan handlers turn off for
                // signing plans.
                payType = 1;
                ivWx.setImageResource(R.mipmap.pay_gray);
                ivAlipay.setImageResource(R.mipmap.pay_zhifubao);
                break;
            case R.id.ll_user:
                if (!isLogin()) {
                    goToLogin();
                }
                break;
            case R.id.tv_buy:
                // Orders the loaded offer through buyVipInfo, which does nothing until that offer
                // has arrived.
                buyVipInfo();
                break;
            default:
        }
    }
}
