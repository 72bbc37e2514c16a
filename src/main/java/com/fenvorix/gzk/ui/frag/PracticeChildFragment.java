package com.fenvorix.gzk.ui.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import c.a0;
import c.c0;
import c.e_2;
import c.f_2;
import c.g0.i.o;
import c.q;
import c.x;

import com.flyco.dialog.a.a_2;
import com.flyco.dialog.b.b_2;
import com.flyco.dialog.d.c_2;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.PracticeListAdapter;
import com.fenvorix.gzk.base.BaseFragment;
import com.fenvorix.gzk.event.NetEvent;
import com.fenvorix.gzk.model.ChildBeanX;
import com.fenvorix.gzk.model.PracticeTabModel;
import com.fenvorix.gzk.utils.ResponseDecoder;

import java.io.EOFException;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.m;

/**
 * Practice list for one tab. The tabs are parsed from PARAM_DATA in initBeforeView, and the first
 * load waits until a child id is chosen.
 */
public class PracticeChildFragment extends BaseFragment {

    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_value)
    TextView tvValue;

    private List<PracticeTabModel> tabs = new ArrayList<>();
    private List<PracticeTabModel> practiceList = new ArrayList<>();
    private List<ChildBeanX> childItems = new ArrayList<>();
    private List<ChildBeanX> allChildItems = new ArrayList<>();
    private PracticeListAdapter adapter;
    private String paramData;
    private String selectedChildId;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Grandchildren are collected only when getIsNnext() is 0. selectedChildId first takes the
     * first child's id, then the first grandchild's id when there is one.
     */
    private void selectMenuItem(int position) {
        childItems.clear();
        allChildItems.clear();
        tvValue.setText("");
        if (tabs.get(position).getChild() != null) {
            if (tabs.get(position).getIsNnext() == 0) {
                if (tabs.get(position).getChild() != null && tabs.get(position).getChild().size() > 0) {
                    for (int i = 0; i < tabs.get(position).getChild().size(); i++) {
                        childItems.addAll(tabs.get(position).getChild().get(i).getChild());
                    }
                }
                allChildItems.addAll(tabs.get(position).getChild());
            }

            // A non-null child list must hold at least one entry, or get(0) throws here.
            tvMenu.setText(tabs.get(position).getChild().get(0).getTitle());
            selectedChildId = tabs.get(position).getChild().get(0).getId();
            if (childItems != null && childItems.size() > 0) {
                tvValue.setVisibility(View.VISIBLE);
                tvValue.setText(childItems.get(0).getTitle());
                selectedChildId = childItems.get(0).getId();
            } else {
                tvValue.setVisibility(View.GONE);
            }
        } else {
            tvValue.setVisibility(View.GONE);
        }
    }

    /**
     * Picker rows keep the same order as childItems, so a picked position indexes childItems
     * directly.
     */
    private ArrayList<a_2> buildPickerItems() {
        ArrayList<a_2> items = new ArrayList<>();
        for (ChildBeanX item : childItems) {
            items.add(new a_2(item.getTitle(), 0));
        }
        return items;
    }

    private int initialPosition;

    /**
     * topParamData is the JSON list of tabs. selectedPosition chooses which of them this page
     * shows.
     */
    public static PracticeChildFragment newInstance(String childParamData, int selectedPosition, String topParamData) {
        Bundle bundle = new Bundle();
        bundle.putString("PARAM_ID", childParamData);
        bundle.putString("PARAM_DATA", topParamData);
        bundle.putInt("PARAM_POSITION", selectedPosition);
        PracticeChildFragment fragment = new PracticeChildFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Posts the form field id=selectedChildId. Failures leave the list unchanged; onResume and
     * NetEvent retry while it is still empty.
     */
    private void loadKnowTree() {
        x client = new x();
        q.a_2 formBuilder = new q.a_2();
        //绑定参数
        formBuilder.a("id", selectedChildId);
        q formBody = formBuilder.c();
        a0.a_2 requestBuilder = new a0.a_2();
        requestBuilder.j("http://api.app-service.example/appManage/app/exam/u/exKnowTree");
        requestBuilder.h(formBody);
        client.a(requestBuilder.b()).T(new f_2() {
            @Override
            public void a(e_2 call, c0 response) throws o, EOFException, InterruptedIOException, ProtocolException {
                String str = response.b().r();
                if (!TextUtils.isEmpty(str)) {
                    String json = ResponseDecoder.decodeResponse(str);
                    // An empty decode result stops here and changes nothing.
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    b.a.a.e_2 jsonObject = b.a.a.a_2.parseObject(json);
                    if (jsonObject != null) {
                        int code = jsonObject.getInteger("statusCode");
                        boolean success = jsonObject.getBoolean("success");
                        // The list is only replaced when success is true and statusCode is 1.
                        if (success && code == 1) {
                            // The callback runs off the main thread, so the adapter is updated on
                            // the UI thread. A detached fragment drops the result.
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        List<PracticeTabModel> items = new b.f.b.f_2().j(jsonObject.getString("data"), new b.f.b.z.a_2<List<PracticeTabModel>>() {
                                        }.getType());
                                        practiceList = items;
                                        adapter.c().clear();
                                        adapter.c().addAll(practiceList);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }

                    }
                }

            }

            @Override
            public void b(e_2 call, IOException e) {

            }
        });
    }

    private void showValuePicker() {
        final c_2 dialog = new c_2(activity, buildPickerItems());
        dialog.P("请选择");
        dialog.R(18);
        dialog.Q(getResources().getColor(R.color.color_text_main));
        dialog.K(getResources().getColor(R.color.colorPrimary));
        dialog.L(getResources().getColor(R.color.colorAccent));
        dialog.M(15);
        dialog.I(5);
        dialog.N(null);
        dialog.n(0.8f)
                .l(null)
                .e(null)
                .show();
        dialog.O(new b_2() {
            @Override
            public void a(AdapterView<?> parent, View view, int position, long id) {
                // The dialog closes first, then the selection is updated and the tree is reloaded
                // for the new id.
                dialog.dismiss();
                selectedChildId = childItems.get(position).getId();
                tvValue.setText(childItems.get(position).getTitle());
                loadKnowTree();
            }
        });
    }

    @Override
    protected void loadData() {
        adapter = new PracticeListAdapter(new ArrayList<>());
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);
        selectMenuItem(initialPosition);

        tvValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showValuePicker();
            }
        });
    }


    @m
    public void onNet(NetEvent event) {
        if (practiceList == null || practiceList.size() <= 0)
            loadKnowTree();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Returning to the page refetches only if the list is still empty.
        if (practiceList == null || practiceList.size() <= 0)
            loadKnowTree();
    }

    @Override
    protected void initBeforeView() {
        // tabs and initialPosition must be set here before loadData uses them. Without PARAM_DATA,
        // tabs stays empty and the position defaults to 0.
        Bundle bundle = getArguments();
        if (bundle != null) {
            paramData = bundle.getString("PARAM_DATA");
            initialPosition = bundle.getInt("PARAM_POSITION", 0);
        }

        if (!TextUtils.isEmpty(paramData))
            tabs = new b.f.b.f_2().j(paramData, new b.f.b.z.a_2<List<PracticeTabModel>>() {
            }.getType());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practice_tab;
    }
}
