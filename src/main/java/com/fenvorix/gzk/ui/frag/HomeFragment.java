/*
 * Drives the home screen: a grade bar, a search box and one scrolling list built from six stacked
 * sections (banners, tools, a section title, courses, a composition title and compositions).
 * loadData wires the widgets, then either asks the presenter for the grade tree or, if a grade is
 * already stored, loads that grade's course categories, banners and compositions. Presenter
 * callbacks fill the sections. Choosing a category loads course page 1, while pull-to-refresh,
 * load-more and search call loadCourseList with the shared gradeId, keyword and kbPage. A
 * first-run agreement dialog and a service-contact dialog are also handled here.
 */
package com.fenvorix.gzk.ui.frag;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.alibaba.android.vlayout.layout.MarginLayoutHelper;
import com.aries.ui.view.radius.RadiusEditText;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;
import com.weavey.loading.lib.LoadingLayout;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.MultiItemTypeAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.adapter.VBaseAdapter;
import com.fenvorix.gzk.home.HomePresenter;
import com.fenvorix.gzk.home.HomeView;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.event.NetEvent;
import com.fenvorix.gzk.holder.BannerHolder;
import com.fenvorix.gzk.holder.ComositionHolder;
import com.fenvorix.gzk.holder.KbHolder;
import com.fenvorix.gzk.holder.Title2Holder;
import com.fenvorix.gzk.holder.TitleHolder;
import com.fenvorix.gzk.holder.ToolsHolder;
import com.fenvorix.gzk.listener.ItemClickListener;
import com.fenvorix.gzk.model.BannerInfo;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.CompositionBean;
import com.fenvorix.gzk.model.KbInfo;
import com.fenvorix.gzk.model.NjInfo;
import com.fenvorix.gzk.ui.aty.CompositionActivity;
import com.fenvorix.gzk.ui.aty.CompositionAnalysisActivity;
import com.fenvorix.gzk.ui.aty.KcDetails0Activity;
import com.fenvorix.gzk.ui.aty.MainActivity;
import com.fenvorix.gzk.ui.aty.ModelTextActivity;
import com.fenvorix.gzk.ui.aty.NjChoseActivity;
import com.fenvorix.gzk.ui.aty.PoetryActivity;
import com.fenvorix.gzk.ui.aty.VipActivity;
import com.fenvorix.gzk.ui.aty.WebActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.KeyboardUtils;
import com.fenvorix.gzk.utils.NumberUtils;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.widget.AgreementDialog;
import com.fenvorix.gzk.widget.InputDialog;
import com.flyco.animation.BounceEnter.BounceTopEnter;

import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends BaseMvpFragment<HomePresenter> implements HomeView {


    @BindView(R.id.loadingLayout)
    LoadingLayout loadingLayout;
    @BindView(R.id.tv_nj)
    TextView tvNj;
    @BindView(R.id.tv_search)
    RadiusEditText tvSearch;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.recycler_kc)
    RecyclerView recyclerKc;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Adapter for the horizontal category bar. It holds the same list instance as gradeList, so
     * that list must be changed in place, not replaced, once initGradeList has run.
     */
    private CommonAdapter gradeAdapter;
    private String gradeId;
    /**
     * Position of the highlighted category in gradeList. convert compares it with each row's
     * position to pick the text colour, and it resets to 0 whenever a new category list arrives.
     */
    private int gradeIndex;
    private ArrayList<NjInfo> gradeList = new ArrayList<>();


    /**
     * Courses shown so far across all pages. kbPage holds the last page response with its page
     * number and total count, and load-more compares that count with kbList.size().
     */
    private List<KbInfo> kbList;
    private BasePage<KbInfo> kbPage;
    private DelegateAdapter delegateAdapter;
    private VBaseAdapter bannerAdapter;
    private VBaseAdapter toolAdapter;
    private VBaseAdapter sectionAdapter;
    private VBaseAdapter kbAdapter;
    private VBaseAdapter compositionAdapter;
    private VBaseAdapter titleAdapter;
    /**
     * Search text reused by load-more. Refresh and loadKbPage reset it to empty, and a search
     * submit sets it.
     */
    private String keyword = "";
    private AgreementDialog agreementDialog;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected HomePresenter createPresenter() {
        return new HomePresenter(this);
    }

    @Override
    protected void loadData() {
        // The order matters: initVLayout creates toolAdapter and sectionAdapter, which
        // initSectionTitles fills next, and every widget is wired before any presenter request is
        // made.
        initSearch();
        initGradeList();
        initRefresh();
        initVLayout();
        initSectionTitles();
        // The agreement dialog keeps appearing until its agree button stores the isAgreement flag.
        if (!SpHelper.getBoolean(activity, "isAgreement")) {
            showAgreementDialog();
        }
        // Without a stored grade id the grade tree is requested and showCourseTree picks a grade.
        // Otherwise that grade's categories, banners and compositions load directly.
        if (ZkhcApp.getNjInfo() == null || TextUtils.isEmpty(ZkhcApp.getNjInfo().getId())) {
            // 开始加载课程列表
            getPresenter().loadCourseTree();
        } else {
            // 直接初始化界面
            showGradeName();
            getPresenter().loadCourseCategories(ZkhcApp.getNjInfo().getId());
            getPresenter().loadBanners();
            getPresenter().loadCompositions();
        }
    }

    private void initSectionTitles() {
        // Each of these two adapters gets exactly one string item, so each section renders a
        // single row; its holder decides what that row shows.
        toolAdapter.getData().clear();
        toolAdapter.getData().add("课程列表");
        toolAdapter.notifyDataSetChanged();
        sectionAdapter.getData().clear();
        sectionAdapter.getData().add("课程列表");
        sectionAdapter.notifyDataSetChanged();
    }

    /**
     * 初始化课程
     */

    private void initGradeList() {
        // A fresh list is created before the adapter, so the adapter and gradeList share one
        // instance, and showCourseCategories later clears and refills it in place.
        gradeList = new ArrayList<>();
        recyclerKc.setLayoutManager(new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false));
        gradeAdapter = new CommonAdapter<NjInfo>(activity, R.layout.item_kc_home, gradeList) {
            @Override
            protected void convert(ViewHolder holder, NjInfo njInfo, int position) {
                TextView tv = (TextView) holder.getView(R.id.tv_kc);
                tv.setText(njInfo.getCname());

                // Only the row at gradeIndex gets the highlight colour. A click changes gradeIndex
                // and calls notifyDataSetChanged so every row is redrawn with the right colour.
                if (gradeIndex == position) {
                    tv.setTextColor(getResources().getColor(R.color.blue_3bbdff));
                } else {
                    tv.setTextColor(getResources().getColor(R.color.gray_penid));
                }
            }
        };
        gradeAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                // Clicking the category that is already selected does nothing. A new one becomes
                // gradeId, page 1 loads with an empty keyword, and the course list jumps back to
                // its top.
                if (position != gradeIndex) {
                    gradeIndex = position;
                    gradeId = gradeList.get(position).getId();
                    loadKbPage();
                    gradeAdapter.notifyDataSetChanged();
                    recycler.scrollToPosition(0);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder viewHolder, int position) {
                return false;
            }
        });
        recyclerKc.setAdapter(gradeAdapter);
    }


    /**
     * 下拉刷新配置
     */
    private void initRefresh() {

        refreshLayout.setEnableOverScrollDrag(false);
        refreshLayout.setEnableOverScrollBounce(false);

        //首页刷新
        refreshLayout.setOnRefreshListener(new OnRefreshListener() { //刷新
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // A pull-down reloads banners and compositions and restarts the course list at
                // page 1 with the keyword cleared. Because the layout is refreshing,
                // showCourseList replaces kbList instead of appending.
                getPresenter().loadBanners();
                keyword = "";
                getPresenter().loadCourseList(gradeId, "", 1);
                getPresenter().loadCompositions();
            }
        });

        loadingLayout.setEnabled(false);
        // The reload action starts the same pull-to-refresh, so onRefresh above performs the
        // actual reload.
        loadingLayout.setOnReloadListener(new LoadingLayout.OnReloadListener() {
            @Override
            public void onReload(View view) {
                if (refreshLayout != null) {
                    refreshLayout.autoRefresh();
                }
            }
        });

        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() { //加载更多
            @Override
            public void onLoadmore(RefreshLayout layout) {
                //判断是否可以加载更多
                if (kbPage != null && kbPage.getCount() > kbList.size()) {
                    // The next page is requested only while the server count exceeds what is
                    // loaded, and it uses the stored keyword; e.g. count 25, 20 loaded and pageNo
                    // 2 asks for page 3. Otherwise refreshLayout.finishLoadmore(true) is called instead.
                    getPresenter().loadCourseList(gradeId, getKeyword(), kbPage.getPageNo() + 1);
                } else {
                    if (refreshLayout != null) {
                        refreshLayout.finishLoadmore(true);//结束刷新并且设置没有更多数据
                    }
                }
            }
        });
    }

    private String getKeyword() {
        return keyword;
    }

    /**
     * 初始化vlayout布局
     */
    private void initVLayout() {
        // kbList and kbPage are non-null from here on, which load-more and showCompositions rely
        // on before any course response arrives.
        kbList = new ArrayList<>();
        kbPage = new BasePage<>();

        VirtualLayoutManager layoutManager = new VirtualLayoutManager(activity);
        recycler.setLayoutManager(layoutManager);
        RecyclerView.RecycledViewPool recycledViewPool = new RecyclerView.RecycledViewPool();
        recycler.setRecycledViewPool(recycledViewPool);
        // The pool keeps up to 10 recycled views of view type 0.
        recycledViewPool.setMaxRecycledViews(0, 10);

        delegateAdapter = new DelegateAdapter(layoutManager, false);

        LinearLayoutHelper helper = new LinearLayoutHelper();
        bannerAdapter = new VBaseAdapter<BannerInfo>(activity);
        bannerAdapter.setData(new ArrayList<>());
        bannerAdapter.setLayoutRes(R.layout.item_home_banner);
        bannerAdapter.setLayoutHelper(helper);
        bannerAdapter.setHolderClass(BannerHolder.class);
        // Banner clicks switch on the banner's title. Two values switch MainActivity tabs, and the
        // vip value opens the login screen if not logged in, otherwise VipActivity. Any other
        // title does nothing.
        bannerAdapter.setListener(new ItemClickListener<BannerInfo>() {
            @Override
            public void onItemClick(View view, int position, BannerInfo bannerInfo) {
                switch (bannerInfo.getTitle()) {
                    case "shuati":
                        ((MainActivity) activity).selectTab(1);
                        break;
                    case "gongshi":
                        ((MainActivity) activity).selectTab(2);
                        break;
                    case "vip":
                        if (!isLogin()) {
                            activity.startActivity(WxLoginActivity.class);
                            return;
                        }
                        activity.startActivity(VipActivity.class);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position, BannerInfo bannerInfo) {

            }
        });

        LinearLayoutHelper helper2 = new LinearLayoutHelper();
        toolAdapter = new VBaseAdapter<String>(activity);
        toolAdapter.setData(new ArrayList<>());
        toolAdapter.setLayoutRes(R.layout.item_tool_home);
        toolAdapter.setLayoutHelper(helper2);
        toolAdapter.setHolderClass(ToolsHolder.class);
        toolAdapter.setListener(new ItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {

                // The item is the key string the tools holder passes. Two keys switch MainActivity
                // tabs, one opens CompositionActivity only after login, and one opens
                // PoetryActivity. Any other key does nothing.
                switch ((String) o) {
                    case "tklx":
                        ((MainActivity) getActivity()).selectTab(1);
                        break;
                    case "gsdq":
                        ((MainActivity) getActivity()).selectTab(2);
                        break;
                    case "gkzw":
                        if (!isLogin()) {
                            activity.startActivity(WxLoginActivity.class);
                            return;
                        }
                        activity.startActivity(CompositionActivity.class);
                        break;
                    case "scgf":
                        activity.startActivity(PoetryActivity.class);
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position, Object o) {

            }
        });

        // The section title row has no click listener.
        LinearLayoutHelper helper3 = new LinearLayoutHelper();
        sectionAdapter = new VBaseAdapter<String>(activity);
        sectionAdapter.setData(new ArrayList<>());
        sectionAdapter.setLayoutRes(R.layout.item_title_home);
        sectionAdapter.setLayoutHelper(helper3);
        sectionAdapter.setHolderClass(TitleHolder.class);

        LinearLayoutHelper helper4 = new LinearLayoutHelper();
        kbAdapter = new VBaseAdapter<KbInfo>(activity);
        kbAdapter.setData(new ArrayList<>());
        kbAdapter.setLayoutHelper(helper4);
        kbAdapter.setLayoutRes(R.layout.item_kc_home_fine);
        kbAdapter.setHolderClass(KbHolder.class);
        kbAdapter.setListener(new ItemClickListener<KbInfo>() {
            @Override
            public void onItemClick(View view, int position, KbInfo kbInfo) {
                // A course row opens its details screen with the course id under the key pId.
                Bundle bundle = new Bundle();
                bundle.putString("pId", kbInfo.getId());
                activity.startActivityWithBundle(KcDetails0Activity.class, bundle);
            }

            @Override
            public void onItemLongClick(View view, int position, KbInfo kbInfo) {

            }
        });

        LinearLayoutHelper helper5 = new LinearLayoutHelper();
        titleAdapter = new VBaseAdapter<String>(activity);
        titleAdapter.setData(new ArrayList<>());
        titleAdapter.setLayoutHelper(helper5);
        titleAdapter.setLayoutRes(R.layout.item_title2_home);
        titleAdapter.setHolderClass(Title2Holder.class);
        titleAdapter.setListener(new ItemClickListener<String>() {
            @Override
            public void onItemClick(View view, int position, String s) {
                // Tapping the composition title opens CompositionActivity, or the login screen
                // when the user is not logged in.
                if (!isLogin()) {
                    activity.startActivity(WxLoginActivity.class);
                    return;
                }
                activity.startActivity(CompositionActivity.class);
            }

            @Override
            public void onItemLongClick(View view, int position, String s) {

            }
        });

        compositionAdapter = new VBaseAdapter<CompositionBean>(activity);
        compositionAdapter.setData(new ArrayList<>());
        compositionAdapter.setLayoutHelper(createCompositionLayoutHelper());
        compositionAdapter.setLayoutRes(R.layout.item_composition_home);
        compositionAdapter.setHolderClass(ComositionHolder.class);
        compositionAdapter.setListener(new ItemClickListener<CompositionBean>() {
            @Override
            public void onItemClick(View view, int position, CompositionBean compositionBean) {
                // The position value comes from the composition holder. With 1, the bean's id goes
                // to ModelTextActivity as mid. With 2, the whole bean goes to
                // CompositionAnalysisActivity as a parcelable. Both require login first, and other
                // values do nothing.
                switch (position) {
                    case 1:
                        if (!isLogin()) {
                            goToLogin();
                            return;
                        }
                        BundleBuilder modelTextBuilder = new BundleBuilder();
                        modelTextBuilder.putString("mid", compositionBean.getId());
                        activity.startActivityWithBundle(ModelTextActivity.class, modelTextBuilder.getBundle());
                        break;
                    case 2:
                        if (!isLogin()) {
                            goToLogin();
                            return;
                        }
                        BundleBuilder analysisBuilder = new BundleBuilder();
                        analysisBuilder.putParcelable("mCompositionBean", compositionBean);
                        activity.startActivityWithBundle(CompositionAnalysisActivity.class, analysisBuilder.getBundle());
                        break;
                }
            }

            @Override
            public void onItemLongClick(View view, int position, CompositionBean compositionBean) {

            }
        });

        // The order of these addAdapter calls fixes the top-to-bottom order of the sections inside
        // the single RecyclerView.
        delegateAdapter.addAdapter(bannerAdapter);
        delegateAdapter.addAdapter(toolAdapter);
        delegateAdapter.addAdapter(sectionAdapter);
        delegateAdapter.addAdapter(kbAdapter);
        delegateAdapter.addAdapter(titleAdapter);
        delegateAdapter.addAdapter(compositionAdapter);
        recycler.setAdapter(delegateAdapter);
    }

    private LayoutHelper createCompositionLayoutHelper() {
        // Only the top margin is non-zero, 1dp converted to pixels, separating the compositions
        // from the section above.
        MarginLayoutHelper helper = new LinearLayoutHelper();
        helper.setMargin(NumberUtils.dpToPx(0f), NumberUtils.dpToPx(1f), NumberUtils.dpToPx(0f), NumberUtils.dpToPx(0f));
        return helper;
    }


    private void initSearch() {
        tvSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        tvSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Submit fires on the SEARCH action or an Enter key. The trimmed text becomes
                // keyword so load-more pages keep it, and the search restarts at page 1; returning
                // true consumes the event.
                if ((actionId == EditorInfo.IME_ACTION_SEARCH) || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    KeyboardUtils.hideKeyboard(tvSearch);
                    keyword = tvSearch.getText().toString().trim();
                    // A page-1 request made while no refresh or load-more is running reaches the
                    // last branch of showCourseList, which replaces kbList with the search
                    // results.
                    getPresenter().loadCourseList(gradeId, keyword, 1);
                    return true;
                }
                return false;
            }
        });
    }

    private void showGradeName() {
        // Reads the app-wide grade. Every caller either has just checked that it exists or has
        // just stored it.
        tvNj.setText(ZkhcApp.getNjInfo().getCname());
    }


    @Override
    public void showCourseTree(BaseModel<List<NjInfo>> response) {
        // Takes the first entry whose name equals the fixed default grade name, stores it as the
        // app-wide grade, and then starts the same loads as loadData's stored-grade branch. If no
        // entry matches, nothing further loads.
        for (NjInfo njInfo : response.getData()) {
            if ("高一".equals(njInfo.getCname())) {
                SpHelper.saveNjInfo(activity, njInfo);
                ZkhcApp.refreshNjInfo();
                showGradeName();
                getPresenter().loadCourseCategories(ZkhcApp.getNjInfo().getId());
                getPresenter().loadBanners();
                getPresenter().loadCompositions();
                break;
            }
        }
    }

    @Override
    public void showCourseTreeError(String msg) {
        // The server message is ignored, and a fixed toast asks the user to choose a grade.
        showToast("年级数据错误，请去选择年级");
    }

    @Override
    public void showCourseCategoriesError(String msg) {
        // The DATA_EMPTY marker message gets a fixed toast. Any other message is shown as
        // received.
        if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
            showToast("没有任何内容");
        } else {
            showToast(msg);
        }
    }

    @Override
    public void showCompositions(BaseModel<List<CompositionBean>> response) {
        try {
            // The composition title row gets "1" when courses are already loaded and "0"
            // otherwise. Title2Holder receives that value.
            titleAdapter.getData().clear();
            titleAdapter.getData().add(kbList.size() > 0 ? "1" : "0");
            titleAdapter.notifyDataSetChanged();
            compositionAdapter.getData().clear();

            // Null or empty data leaves the composition section empty. If any step hits a null,
            // the NullPointerException catch ends the update silently.
            if (response.getData() != null && response.getData().size() > 0) {
                compositionAdapter.getData().addAll(response.getData());
            }
            compositionAdapter.notifyDataSetChanged();

        } catch (NullPointerException e) {
        }
    }

    @Override
    public void showCompositionError(String msg) {
        try {
            // Both composition sections are emptied, so neither the title nor any items show after
            // a failure.
            titleAdapter.getData().clear();
            titleAdapter.notifyDataSetChanged();
            compositionAdapter.getData().clear();
            compositionAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }

    }

    @Override
    public void showBanners(BaseModel<List<BannerInfo>> response) {
        try {
            bannerAdapter.getData().clear();
            // The whole banner list is added as one item, so the banner section has a single row
            // that receives every banner. An empty list gives no row.
            if (response.getData().size() > 0) {
                bannerAdapter.getData().add(response.getData());
            }
            bannerAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }

    }

    @Override
    public void showBannersError(String msg) {
        try {
            bannerAdapter.getData().clear();
            bannerAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }
    }

    @Override
    public void showCourseCategories(BaseModel<List<NjInfo>> response) {
        // Refills the list the category adapter already holds, then selects the first category and
        // loads its course page 1 with an empty keyword.
        gradeList.clear();
        gradeList.addAll(response.getData());
        gradeAdapter.notifyDataSetChanged();
        gradeIndex = 0;
        gradeId = gradeList.get(gradeIndex).getId();
        loadKbPage();
    }

    @Override
    public void showCourseList(BaseModel<BasePage<KbInfo>> response) {
        try {
            // kbPage is replaced by every response, so its pageNo and count always belong to the
            // last page received.
            kbPage = response.getData();
            // The search box is cleared after each result, while keyword still holds the search
            // text for load-more.
            tvSearch.setText("");
            //判断是否为刷新
            if (refreshLayout.isRefreshing()) {
                refreshLayout.finishRefresh();              //结束刷新
                kbList.clear();                        //清空列表
                kbList.addAll(kbPage.getList());      //添加数据
            }
            //判断是否为上拉加载
            else if (refreshLayout.isLoading()) {
                kbList.addAll(kbPage.getList());      //添加数据
                //判断是否加载完成了
                if (kbPage.getCount() <= kbList.size()) {
                    refreshLayout.finishLoadmore(true);  //如果加载完成了，则结束刷新并且显示没有更多的数据
                } else {
                    refreshLayout.finishLoadmore();//如果没有加载完成，则结束刷新
                }
            } else {
                refreshLayout.finishRefresh();              //结束刷新
                kbList.clear();                        //清空列表
                kbList.addAll(kbPage.getList());      //添加数据
            }

            // The course section holds one item, the whole kbList, so its holder receives every
            // course, and an empty list gives no row. The title row is rewritten only when courses
            // exist, so an empty result keeps the value showCompositions set.
            kbAdapter.getData().clear();
            if (kbList.size() > 0) {
                titleAdapter.getData().clear();
                titleAdapter.getData().add(kbList.size() > 0 ? "1" : "0");
                titleAdapter.notifyDataSetChanged();
                kbAdapter.getData().add(kbList);
            }
            kbAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }
    }

    /**
     * A failed load-more ends it and keeps the shown courses. Other errors end a refresh and empty
     * the course section, but leave kbList and kbPage as they were, so the next load-more still
     * counts the old items.
     */
    @Override
    public void showCourseListError(String msg) {
        try {
            if (refreshLayout.isLoading()) {
                refreshLayout.finishLoadmore(false);
                return;
            }
            refreshLayout.finishRefresh();
            kbAdapter.getData().clear();
            kbAdapter.notifyDataSetChanged();
        } catch (NullPointerException e) {
        }
    }

    private void loadKbPage() {
        // Every category switch starts a fresh unfiltered list at page 1, dropping any search
        // keyword.
        keyword = "";
        getPresenter().loadCourseList(gradeId, "", 1);
    }

    @OnClick({R.id.mtv_nj, R.id.ib_kf})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mtv_nj:
                activity.startActivity(NjChoseActivity.class);
                break;
            case R.id.ib_kf:
                showServiceDialog();
                break;
        }
    }

    private void showServiceDialog() {
        InputDialog inputDialog = new InputDialog(activity);
        inputDialog.showAnim(new BounceTopEnter());
        // The dialog is sized at 83% of the screen width and 55% of its height.
        inputDialog.widthScale(0.83f);
        inputDialog.heightScale(0.55f);
        inputDialog.show();
        inputDialog.setOnClickListener(new InputDialog.InputCallback() {
            @Override
            public void onCloseClick() {
            }

            @Override
            public void onTextSubmitted(String text) {
                try {
                    // The submitted text is appended as the contact number to a chat URI, which is
                    // opened with ACTION_VIEW. If no installed app handles that scheme,
                    // startActivity throws and the catch shows a toast asking the user to install
                    // the app.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + text;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("您还没有安装QQ，请先安装软件");
                }
            }

            @Override
            public void onTextConfirmed(String text) {
                try {
                    // Confirming does exactly what submitting does.
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + text;
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } catch (Exception e) {
                    e.printStackTrace();
                    showToast("您还没有安装QQ，请先安装软件");
                }
            }
        });
    }


    @Subscribe
    public void onEvent(NjInfo njInfo) {
        // A grade delivered through the event bus updates the label and reloads its categories,
        // which in turn load course page 1. Banners and compositions are not reloaded, and a null
        // grade is ignored.
        if (njInfo != null) {
            tvNj.setText(njInfo.getCname());
            getPresenter().loadCourseCategories(njInfo.getId());
        }
    }

    @Subscribe
    public void onNet(NetEvent event) {
        // A network event repeats loadData's startup choice: fetch the grade tree if no grade is
        // stored, otherwise reload that grade's categories, banners and compositions.
        if (ZkhcApp.getNjInfo() == null || TextUtils.isEmpty(ZkhcApp.getNjInfo().getId())) {
            // 开始加载课程列表
            getPresenter().loadCourseTree();
        } else {
            // 直接初始化界面
            showGradeName();
            getPresenter().loadCourseCategories(ZkhcApp.getNjInfo().getId());
            getPresenter().loadBanners();
            getPresenter().loadCompositions();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        //开始单个页面的计算
        MobclickAgent.onPageStart("HomeFragment");

    }

    @Override
    public void onPause() {
        super.onPause();
        //结束单个页面的计算
        MobclickAgent.onPageEnd("HomeFragment");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The dialog exists only if showAgreementDialog ran. It is released and cancelled here so
        // it is not left showing once the view is gone.
        if (agreementDialog != null) {
            agreementDialog.release();
            agreementDialog.cancel();
        }
    }

    private void showAgreementDialog() {
        // The dialog is built once and reused. Touches outside it cannot dismiss it, so the user
        // must agree or cancel.
        if (agreementDialog == null) {
            agreementDialog = new AgreementDialog(getContext(), R.style.dialog, new AgreementDialog.AgreementListener() {
                @Override
                public void onProtocolClick(int id) {
                    // Ids 1 and 2 each open a protocol page in WebActivity. The URL base comes
                    // from the gzk.api system property, with a fixed default when that property is
                    // unset. Other ids do nothing.
                    switch (id) {
                        case 1:
                            BundleBuilder registerBuilder = new BundleBuilder();
                            registerBuilder.putString("url",
                                    System.getProperty("gzk.api", "http://api.vendor.example/appManage/") + "app/article/u/protocolInfo?protocolId=d33aea60a98945f8b200ce57c37d5042");
                            activity.startActivityWithBundle(WebActivity.class, registerBuilder.getBundle());
                            break;
                        case 2:
                            BundleBuilder secrecyBuilder = new BundleBuilder();
                            secrecyBuilder.putString("url",
                                    System.getProperty("gzk.api", "http://api.vendor.example/appManage/") + "app/article/u/protocolInfo?protocolId=d0cac9c5d5524a2a8f4024ebb1e4e5dd");
                            activity.startActivityWithBundle(WebActivity.class, secrecyBuilder.getBundle());
                            break;
                    }
                }

                @Override
                public void onCancel() {
                    // Cancelling the agreement closes the host activity.
                    getActivity().finish();
                }

                @Override
                public void onAgree() {
                    // Agreeing stores the flag that loadData checks, so the dialog is not shown
                    // again.
                    SpHelper.putBoolean(activity, "isAgreement", true);
                }
            });
            agreementDialog.setCanceledOnTouchOutside(false);
        }
        agreementDialog.show();
    }
}
