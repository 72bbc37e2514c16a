/*
 * Shows a paged list of exam papers that can be narrowed by four drop-down filter panels (area,
 * year, paper type, course) and a search keyword. Every filter change, search, pull-down and
 * load-more resets or moves pageNum and calls the presenter's loadPaperList, while the filter
 * strings are exposed through the PaperListView getters. The presenter answers through
 * showPaperList or showPaperListError, and srl.isLoading() decides whether the answer is appended
 * as a further page or replaces the rows. loadData must build the adapters before it starts any
 * request, because the menu and list callbacks fill those adapters.
 */
package com.fenvorix.gzk.ui.frag;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.umeng.analytics.MobclickAgent;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.ZkhcApp;
import com.fenvorix.gzk.adapter.PaperAreaAdapter;
import com.fenvorix.gzk.adapter.PaperCourseAdapter;
import com.fenvorix.gzk.adapter.PaperListAdapter;
import com.fenvorix.gzk.adapter.PaperTypeAdapter;
import com.fenvorix.gzk.exam.PaperListPresenter;
import com.fenvorix.gzk.exam.PaperListView;
import com.fenvorix.gzk.base.BaseAdapter;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.event.NetEvent;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.BasePage;
import com.fenvorix.gzk.model.PaperListModel;
import com.fenvorix.gzk.model.PaperMenuListModel;
import com.fenvorix.gzk.ui.aty.QuestionActivity;
import com.fenvorix.gzk.ui.aty.VipActivity;
import com.fenvorix.gzk.ui.aty.WxLoginActivity;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.widget.DropDownMenu;
import com.fenvorix.gzk.widget.RequestResultStatusView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 试卷列表界面
 */
public class QuestionFragment extends BaseMvpFragment<PaperListPresenter> implements PaperListView {

    /**
     * These view fields are assigned by QuestionFragment_ViewBinding and set back to null by its
     * unbind. A presenter callback that arrives after that reaches null views, and showPaperList
     * and showPaperListError swallow the resulting NullPointerException.
     */
    @BindView(R.id.edt_search)
    EditText edtSearch;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.srl)
    SmartRefreshLayout srl;
    @BindView(R.id.emptyView)
    RequestResultStatusView emptyView;
    @BindView(R.id.dropDownMenu)
    DropDownMenu dropDownMenu;


    /**
     * 试卷类型
     *
     */
    private String paperType = "";

    /**
     * 年份
     *
     */
    private String year = "";

    /**
     * 地区
     *
     */
    private String area = "";

    /**
     * 科目
     *
     */
    private String courseId = "";

    /**
     * 搜索关键字
     *
     */
    private String keyword = "";

    /**
     * Holds the last page handed to showPaperList; its list is what gets copied into listAdapter's
     * items.
     */
    private BasePage<PaperListModel> page;
    private PaperListAdapter listAdapter;

    //条件筛选
    private PaperAreaAdapter areaAdapter;
    /**
     * The year panel reuses PaperAreaAdapter because, like the area panel, it lists plain strings.
     */
    private PaperAreaAdapter yearAdapter;
    private PaperTypeAdapter typeAdapter;
    private PaperCourseAdapter courseAdapter;

    /**
     * The order here (area, year, type, course) must match the order in which initDropDownMenu
     * adds panels to tabViews. The click handlers also use indices 0 to 3 of this array as the
     * fallback tab text.
     */
    private String[] tabTitles = new String[]{"地区", "年份", "试卷类型", "科目"};
    /**
     * Filled by initDropDownMenu and handed to dropDownMenu.setMenu in the same order as
     * tabTitles.
     */
    private List<View> tabViews = new ArrayList<>();

    /**
     * One-based page number of the latest list request. Every filter change, search, clear or
     * pull-down sets it to 1, load-more adds 1 before requesting, and a failed load-more takes
     * that 1 back.
     */
    private int pageNum = 1;



    /**
     * A failed load-more only stops the load-more indicator and keeps the rows already shown. Any
     * other failure (first load, pull-down, filter or search) empties the list and shows a status
     * view.
     */
    @Override
    public void showPaperListError(String msg) {
        try {
            if (srl.isLoading()) {
                // The failed page is asked for again by the next pull-up.
                pageNum -= 1;
                srl.finishLoadmore(false);//传入false表示加载失败
            } else {
                srl.finishRefresh();
                emptyView.setVisibility(View.VISIBLE);
                // The rows are cleared so the status view is not shown over results left from an
                // earlier filter.
                listAdapter.getItems().clear();
                listAdapter.notifyDataSetChanged();

                // Two sentinel messages choose a status view with a retry action, and that retry
                // asks for page 1 again with the current filters. Any other message is shown as
                // text beside the unreachable icon, with no retry.
                if ("com.fenvorix.gzk.DATA_EMPTY".equals(msg)) {
                    emptyView.showEmptyWithRetry(new RequestResultStatusView.OnRetryClickListener() {
                        @Override
                        public void onClick() {
                            //条件检索
                            pageNum = 1;
                            getPresenter().loadPaperList(pageNum);
                        }
                    });
                    emptyView.setVisibility(View.VISIBLE);
                } else if ("com.fenvorix.gzk.NO_NET".equals(msg)) {
                    emptyView.showNoNetWithRetry(new RequestResultStatusView.OnRetryClickListener() {
                        @Override
                        public void onClick() {
                            //条件检索
                            pageNum = 1;
                            getPresenter().loadPaperList(pageNum);
                        }
                    });
                    emptyView.setVisibility(View.VISIBLE);
                } else {
                    emptyView.showIconAndText(R.mipmap.ic_face_unreachable, msg);
                    emptyView.setVisibility(View.VISIBLE);
                }
            }
        } catch (NullPointerException ignored) {

        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_question;
    }

    /**
     * An empty string means no filter for that field. The area and year handlers turn the "全部"
     * item into an empty string; the type and course handlers instead copy whatever value or id
     * the chosen bean holds.
     */
    @Override
    public String getPaperType() {
        return paperType;
    }

    @Override
    public String getYearStr() {
        return year;
    }

    @Override
    public String getAreaName() {
        return area;
    }

    @Override
    public String getCourseId() {
        return courseId;
    }

    @Override
    public void showPaperList(BaseModel<BasePage<PaperListModel>> listBaseModel) {
        try {
            emptyView.setVisibility(View.GONE);
            // A response whose data or list is null throws NullPointerException here or in addAll,
            // and the catch below swallows it.
            page = listBaseModel.getData();
            // When srl.isLoading() is true the new page is appended after the current rows. Otherwise the
            // rows are replaced, so results from an earlier filter never mix with page 1.
            if (srl.isLoading()) {
                listAdapter.getItems().addAll(page.getList());
                listAdapter.notifyDataSetChanged();
                srl.finishLoadmore();
            } else {
                srl.finishRefresh();
                listAdapter.getItems().clear();
                listAdapter.getItems().addAll(page.getList());
                listAdapter.notifyDataSetChanged();
            }
        } catch (NullPointerException ignored) {

        }
    }

    /**
     * Returns the search keyword. The text watcher on edtSearch copies it from the box after every
     * edit.
     */
    @Override
    public String getPaperTitle() {
        return keyword;
    }

    /**
     * The order matters: initDropDownMenu creates the four filter adapters used by showPaperMenu,
     * and initRecyclerView creates listAdapter used by showPaperList, so both must run before the
     * two requests below. Page 1 is requested directly because pageNum already starts at 1.
     */
    @Override
    protected void loadData() {
        initListeners();
        initDropDownMenu();//下拉菜单
        initRefresh();//刷新控件
        initRecyclerView();//初始化RecyclerView


        getPresenter().loadPaperMenu();
        //加载试卷列表
        getPresenter().loadPaperList(1);
    }

    /**
     * 初始化刷新界面
     *
     */
    private void initRefresh() {
        // Pull-down goes back to page 1, and because srl is then refreshing rather than loading,
        // showPaperList replaces the rows.
        srl.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                //下拉刷新
                pageNum = 1;
                getPresenter().loadPaperList(pageNum);
            }
        });

        // Pull-up asks for the next page, and showPaperList appends it because srl.isLoading() is
        // true.
        srl.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                //上拉加载
                pageNum += 1;
                getPresenter().loadPaperList(pageNum);
            }
        });
    }

    /**
     * 显示试题分类
     *
     */
    @Override
    public void showPaperMenu(BaseModel<PaperMenuListModel> paperMenuListModelBaseModel) {
        // Areas and years arrive as one comma-separated string in the first list element, and
        // types and courses as lists of beans. Each panel gets a "全部" entry appended last and
        // preselected, which matches the empty filter fields. For example, an area string "A,B"
        // gives ["A","B","全部"] with position 2 selected.
        final PaperMenuListModel data = paperMenuListModelBaseModel.getData();

        // With no data, all four panels keep their current items.
        if (data == null) {
            return;
        }

        if (data.getAreaList() != null) {
            areaAdapter.getItems().clear();

            // Only element 0 is read, so a non-null area list must hold at least one string.
            areaAdapter.getItems().addAll(splitToList(data.getAreaList().get(0)));
            areaAdapter.getItems().add("全部");
            areaAdapter.notifyDataSetChanged();
            // Selecting the last position marks "全部", which was just appended.
            areaAdapter.setSelectedPosition(areaAdapter.getItems().size() - 1);
        }

        if (data.getYearList() != null) {
            yearAdapter.getItems().clear();
            yearAdapter.getItems().addAll(splitToList(data.getYearList().get(0)));
            yearAdapter.getItems().add("全部");
            yearAdapter.notifyDataSetChanged();
            yearAdapter.setSelectedPosition(yearAdapter.getItems().size() - 1);
        }

        if (data.getPaperTypeList() != null) {
            typeAdapter.getItems().clear();
            typeAdapter.getItems().addAll(data.getPaperTypeList());

            // This "全部" bean has only its label set, and clicking it copies bean.getValue() into
            // paperType.
            PaperMenuListModel.PaperTypeListBean bean = new PaperMenuListModel.PaperTypeListBean();
            bean.setLabel("全部");
            typeAdapter.getItems().add(bean);
            typeAdapter.notifyDataSetChanged();
            typeAdapter.setSelectedPosition(typeAdapter.getItems().size() - 1);
        }

        if (data.getCourseList() != null) {
            courseAdapter.getItems().clear();
            courseAdapter.getItems().addAll(data.getCourseList());

            // This "全部" bean has only its name set, and clicking it copies bean.getId() into
            // courseId.
            PaperMenuListModel.CourseListBean bean = new PaperMenuListModel.CourseListBean();
            bean.setName("全部");
            courseAdapter.getItems().add(bean);
            courseAdapter.notifyDataSetChanged();
            courseAdapter.setSelectedPosition(courseAdapter.getItems().size() - 1);
        }
    }

    /**
     * Splits on commas only when there is one; otherwise it returns a one-element list. Example:
     * "A,B" gives [A,B], "A" gives [A], "" gives [""], and "A," gives [A] because String.split
     * drops trailing empty strings. The comma case returns a fixed-size Arrays.asList view, and
     * callers copy it with addAll. A null str throws NullPointerException.
     */
    public static List<String> splitToList(String str) {
        List<String> list;
        if (str.contains(",")) {
            String[] split = str.split(",");
            list = Arrays.asList(split);
        } else {
            list = new ArrayList<>();
            list.add(str);
        }
        return list;
    }

    @Override
    public void showPaperMenuError(String msg) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Runs for each NetEvent delivered to this subscriber. It reloads the filter menu and restarts
     * the list at page 1 with the current filters.
     */
    @Subscribe
    public void onNet(NetEvent event) {
        getPresenter().loadPaperMenu();
        pageNum = 1;
        getPresenter().loadPaperList(1);
    }

    /**
     * 初始化view
     *
     */
    private void initListeners() {
        // setText("") also fires the watcher's afterTextChanged, which sets keyword to empty and
        // itself requests page 1 before the request below runs.
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                edtSearch.setText("");
                edtSearch.setHint("搜索");

                //条件检索
                pageNum = 1;
                getPresenter().loadPaperList(pageNum);
            }
        });
        tvSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // keyword is kept current by the text watcher, so an empty box only shows a toast
                // and sends no request.
                if (TextUtils.isEmpty(keyword)) {
                    showToast("请输入搜索关键字");
                    return;
                }

                //条件检索
                pageNum = 1;
                getPresenter().loadPaperList(pageNum);
            }
        });


        edtSearch.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing a non-empty keyword only shows the clear icon and does not search.
                // Emptying the box hides the icon and reloads page 1 with no keyword.
                keyword = s.toString();
                if (!TextUtils.isEmpty(s.toString())) {
                    ivClear.setVisibility(View.VISIBLE);
                } else {

                    ivClear.setVisibility(View.INVISIBLE);

                    //条件检索
                    pageNum = 1;
                    getPresenter().loadPaperList(pageNum);

                }
            }

        });

        edtSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // && binds tighter than ||, so this matches either the IME search action or a
                // non-null key event carrying Enter. The event can be null for IME actions, which
                // is why it is checked before getKeyCode.
                if (actionId == EditorInfo.IME_ACTION_SEARCH || event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {

                    if (TextUtils.isEmpty(keyword)) {
                        showToast("请输入搜索关键字");
                        // Returning true consumes the action even when nothing is searched, so the
                        // editor does not handle it as well.
                        return true;
                    }
                    hideKeyboard();

                    //条件检索
                    pageNum = 1;
                    getPresenter().loadPaperList(pageNum);


                    return true;
                }
                // Other actions return false and are left to the editor's default handling.
                return false;
            }
        });
    }

    private void initRecyclerView() {
        // The list starts with an empty mutable ArrayList, and showPaperList then clears and fills
        // getItems() in place.
        listAdapter = new PaperListAdapter(new ArrayList<PaperListModel>());
        recyclerView.setLayoutManager(new LinearLayoutManager(getViewContext()));
        recyclerView.setAdapter(listAdapter);

        listAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PaperListModel>() {
            @Override
            public void onItemClick(int pos, PaperListModel paperListModel) {

                // Opening a paper is gated in order: a user who is not logged in goes to the login
                // screen, a logged-in non-VIP user goes to the VIP screen, and only a VIP user
                // opens QuestionActivity with the paper id under the key "id".
                if (!isLogin()) {
                    getBaseActivity().startActivity(WxLoginActivity.class);
                } else {
                    if (!ZkhcApp.getUserEntity().isVip()) {
                        getBaseActivity().startActivity(VipActivity.class);
                    } else {
                        //跳转到试题详情界面
                        BundleBuilder builder = new BundleBuilder();

                        builder.putString("id", paperListModel.getId());

                        getBaseActivity().startActivityWithBundle(QuestionActivity.class, builder.getBundle());
                    }
                }


            }
        });
    }

    /**
     * 初始化条件选择
     */
    private void initDropDownMenu() {
        // Each of the four panels is built the same way: a white three-column grid RecyclerView on
        // its adapter, added to tabViews. A click marks the item, stores the filter, sets the open
        // tab's text, closes the menu and reloads page 1.
        areaAdapter = new PaperAreaAdapter(new ArrayList<String>());
        areaAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int pos, String areaName) {
                areaAdapter.setSelectedPosition(pos);

                // "全部" becomes an empty filter, but the tab still shows "全部". The title fallback
                // is used only for an empty item: splitToList("") gives [""], and clicking that
                // item shows "地区".
                area = "全部".equals(areaName) ? "" : areaName;
                dropDownMenu.setTabText(TextUtils.isEmpty(areaName) ? tabTitles[0] : areaName);
                dropDownMenu.closeMenu();

                pageNum = 1;
                getPresenter().loadPaperList(pageNum);
            }
        });
        final RecyclerView areaView = new RecyclerView(getActivity());
        areaView.setBackgroundColor(getResources().getColor(R.color.white));
        areaView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        areaView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        areaView.setAdapter(areaAdapter);
        tabViews.add(areaView);


        yearAdapter = new PaperAreaAdapter(new ArrayList<String>());
        yearAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<String>() {
            @Override
            public void onItemClick(int pos, String yearStr) {
                yearAdapter.setSelectedPosition(pos);

                // Same mapping as for area, with "年份" as the fallback tab text for an empty item.
                year = "全部".equals(yearStr) ? "" : yearStr;
                dropDownMenu.setTabText(TextUtils.isEmpty(yearStr) ? tabTitles[1] : yearStr);
                dropDownMenu.closeMenu();

                pageNum = 1;
                getPresenter().loadPaperList(pageNum);
            }
        });
        final RecyclerView yearView = new RecyclerView(getActivity());
        yearView.setBackgroundColor(getResources().getColor(R.color.white));
        yearView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        yearView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        yearView.setAdapter(yearAdapter);
        tabViews.add(yearView);



        typeAdapter = new PaperTypeAdapter(new ArrayList<PaperMenuListModel.PaperTypeListBean>());
        typeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PaperMenuListModel.PaperTypeListBean>() {
            @Override
            public void onItemClick(int pos, PaperMenuListModel.PaperTypeListBean bean) {
                typeAdapter.setSelectedPosition(pos);

                // The filter uses the bean's value, while its label is used only for the tab text.
                paperType = bean.getValue();
                dropDownMenu.setTabText(TextUtils.isEmpty(bean.getLabel()) ? tabTitles[2] : bean.getLabel());
                dropDownMenu.closeMenu();

                pageNum = 1;
                getPresenter().loadPaperList(pageNum);
            }
        });
        final RecyclerView paperTypeView = new RecyclerView(getActivity());
        paperTypeView.setBackgroundColor(getResources().getColor(R.color.white));
        paperTypeView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        paperTypeView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        paperTypeView.setAdapter(typeAdapter);
        tabViews.add(paperTypeView);



        courseAdapter = new PaperCourseAdapter(new ArrayList<PaperMenuListModel.CourseListBean>());
        courseAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener<PaperMenuListModel.CourseListBean>() {
            @Override
            public void onItemClick(int pos, PaperMenuListModel.CourseListBean bean) {
                courseAdapter.setSelectedPosition(pos);

                // The filter uses the course id, while its name is used only for the tab text.
                courseId = bean.getId();
                dropDownMenu.setTabText(TextUtils.isEmpty(bean.getName()) ? tabTitles[3] : bean.getName());
                dropDownMenu.closeMenu();

                pageNum = 1;
                getPresenter().loadPaperList(pageNum);
            }
        });
        final RecyclerView courseView = new RecyclerView(getActivity());
        courseView.setBackgroundColor(getResources().getColor(R.color.white));
        courseView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        courseView.setLayoutManager(new GridLayoutManager(getActivity(),3));
        courseView.setAdapter(courseAdapter);
        tabViews.add(courseView);


        // A centred TextView with no text set is passed to setMenu as the third argument, after
        // the titles and the panels.
        final TextView contentView = new TextView(getActivity());
        contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        contentView.setGravity(Gravity.CENTER);
        contentView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);

        dropDownMenu.setMenu(Arrays.asList(tabTitles), tabViews, contentView);
    }

    /**
     * peekDecorView returns null when the window has no decor view yet; in that case the keyboard
     * is left alone. Otherwise the keyboard is hidden using the decor view's window token.
     */
    protected void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getBaseActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // 隐藏软键盘
        View view = getBaseActivity().getWindow().peekDecorView();
        if (view != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page name must match the one passed to onPageStart in onResume so that the analytics
        // tool can pair the start and end of each visit.
        MobclickAgent.onPageEnd("QuestionFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("QuestionFragment");
    }

    @Override
    protected PaperListPresenter createPresenter() {
        return new PaperListPresenter(this);
    }

    // 点击事件由initListeners中设置的监听器处理
    @OnClick({R.id.iv_clear, R.id.tv_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_clear:
                break;
            case R.id.tv_search:
                break;
        }
    }
}
