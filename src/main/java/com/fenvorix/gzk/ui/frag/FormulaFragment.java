/*
 * Lets the user choose one child entry of a grade, then shows one tab page per child of that
 * grade. The last choice is stored with SpHelper under "Formula_Fragment" and read back in
 * loadData before the presenter loads the category list. showRootCategory then restores that
 * choice through selectChild or picks a default. A pick in FormulaNjDialog saves the new choice
 * and rebuilds the tabs, each tab a FormulaGnFrangment given its child's id as "select_Id". A
 * NetEvent, or a tap on rt_km before any grades are loaded, triggers another load.
 */
package com.fenvorix.gzk.ui.frag;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.flyco.tablayout.SlidingTabLayout;
import com.umeng.analytics.MobclickAgent;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.FragmentViewPagerAdapter;
import com.fenvorix.gzk.base.BaseMvpFragment;
import com.fenvorix.gzk.event.NetEvent;
import com.fenvorix.gzk.formula.FormulaRootPresenter;
import com.fenvorix.gzk.formula.FormulaRootView;
import com.fenvorix.gzk.model.BaseModel;
import com.fenvorix.gzk.model.FormulaNjBean;
import com.fenvorix.gzk.utils.BundleBuilder;
import com.fenvorix.gzk.utils.SpHelper;
import com.fenvorix.gzk.widget.FormulaNjDialog;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class FormulaFragment extends BaseMvpFragment<FormulaRootPresenter> implements FormulaRootView {

    @BindView(R.id.rt_km)
    RadiusTextView rtKm;
    @BindView(R.id.stl_list)
    SlidingTabLayout stlList;
    @BindView(R.id.vp_list)
    ViewPager vpList;

    /**
     * titles and fragments are rebuilt together in showChildTabs; titles[i] is the tab label for
     * fragments.get(i).
     */
    String[] titles;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private List<FormulaNjBean> gradeList;
    /**
     * Id of the chosen child. While it is empty, showRootCategory takes the default branch.
     */
    private String selectedId;
    FragmentViewPagerAdapter pagerAdapter;
    private FormulaNjBean selectedBean;

    /**
     * pagerAdapter is created once here. Later tab changes go through pagerAdapter.setData, so
     * this must run before any call to showChildTabs.
     */
    private void restoreSelection() {
        selectedBean = SpHelper.getFormulaNjBean(activity, "Formula_Fragment");
        if (selectedBean != null && !TextUtils.isEmpty(selectedBean.getId())) {
            selectedId = selectedBean.getId();
        }
        vpList.setAdapter(pagerAdapter = new FragmentViewPagerAdapter(getChildFragmentManager(), fragments, titles));
    }

    private void showChildTabs(FormulaNjBean formulaNjBean, int selectedPos) {
        // Example: a grade with children c0, c1 and c2 gives three titles and three fragments,
        // each holding its child's id. The offscreen limit then becomes 3, so every page stays
        // alive while swiping.
        titles = new String[formulaNjBean.getChild().size()];
        this.fragments.clear();
        for (int i = 0; i < formulaNjBean.getChild().size(); i++) {
            titles[i] = formulaNjBean.getChild().get(i).getCname();
            BundleBuilder builder = new BundleBuilder();
            builder.putString("select_Id", formulaNjBean.getChild().get(i).getId());
            fragments.add(FormulaGnFrangment.newInstance(builder.getBundle()));
        }
        pagerAdapter.setData(fragments, titles);
        // setViewPager runs after setData so the tab strip reads the new titles. The selected
        // index is then set on both the pager and the strip to keep them in step.
        stlList.setViewPager(vpList);
        vpList.setOffscreenPageLimit(titles.length);
        vpList.setCurrentItem(selectedPos);
        stlList.setCurrentTab(selectedPos);
    }

    private void showGradeDialog() {
            // The dialog receives the current selectedId and the full gradeList. Its callback
            // saves the picked child before selectChild redraws the tabs.
            new FormulaNjDialog(activity, R.style.dialog_bottom_full, selectedId, gradeList, new FormulaNjDialog.OnFormulaSelectListener() {
            @Override
            public void onFormulaSelected(FormulaNjBean bean) {
                selectedBean = bean;
                selectedId = bean.getId();
                SpHelper.saveFormulaNjBean(activity, selectedBean, "Formula_Fragment");
                selectChild(bean);
            }
        }).show();
    }


    private void selectChild(FormulaNjBean bean) {
        // Finds the grade whose id equals bean's parentId, puts that grade's name on rt_km, then
        // shows its tabs with the matching child selected. Example: a bean with parentId g2 and id
        // c1, where g2 has children [c0, c1], gives g2's tabs opened on index 1. If no child id
        // matches, only the label changes. The break stops at the first matching grade.
        for (int km_index = 0; km_index < gradeList.size(); km_index++) {
            if (gradeList.get(km_index).getId().equals(bean.getParentId())) {
                rtKm.setText(gradeList.get(km_index).getCname());
                for (int nj_index = 0; nj_index < gradeList.get(km_index).getChild().size(); nj_index++) {
                    if (bean.getId().equals(gradeList.get(km_index).getChild().get(nj_index).getId())) {
                        showChildTabs(gradeList.get(km_index), nj_index);
                    }
                }
                break;
            }
        }
    }


    @Override
    public void showRootCategory(BaseModel<List<FormulaNjBean>> model) {
        // 网络恢复时会重新加载，先清空，免得科目重复
        gradeList.clear();
        gradeList.addAll(model.getData());
        // Default choice: rt_km shows the first grade's name. The first grade with a non-empty
        // child list supplies its first child as the selection, and that selection is saved.
        if (TextUtils.isEmpty(selectedId)) {
            rtKm.setText(gradeList.get(0).getCname());
            for (int i = 0; i < gradeList.size(); i++) {
                if (gradeList.get(i).getChild() != null && gradeList.get(i).getChild().size() > 0) {
                    selectedId = gradeList.get(i).getChild().get(0).getId();
                    selectedBean = gradeList.get(i).getChild().get(0);
                    showChildTabs(gradeList.get(i), 0);
                    SpHelper.saveFormulaNjBean(activity, selectedBean, "Formula_Fragment");
                    break;
                }
            }
        } else {
            // Whenever selectedId is non-empty, selectedBean has also been set by
            // restoreSelection, a dialog pick or the default branch, so it is usable here.
            selectChild(selectedBean);
        }
    }

    @Override
    public void showRootCategoryError(String msg) {

    }

    @Override
    protected void loadData() {
        restoreSelection();
        // gradeList is assigned only here, after restoreSelection. showRootCategory and
        // onViewClicked depend on it once loading has started.
        gradeList = new ArrayList<>();
        if (presenter != null) presenter.loadRootCategory();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_formula;
    }

    @Override
    protected FormulaRootPresenter createPresenter() {
        return new FormulaRootPresenter(this);
    }

    @Subscribe
    public void onNet(NetEvent netEvent) {
        if (presenter != null) presenter.loadRootCategory();
    }


    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("FormulaFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("FormulaFragment");
    }

    @OnClick(R.id.rt_km)
    public void onViewClicked() {
        // With grades loaded the tap opens the picker; with none, it retries the load instead.
        if (gradeList != null && gradeList.size() > 0) {
            showGradeDialog();
        } else {
            if (presenter != null) presenter.loadRootCategory();
        }
    }

}
