/*
 * Shows one practice tab: a menu label, a picker of sub-items and a list of practice entries
 * fetched for the picked item. initBeforeView parses the tab tree from the PARAM_DATA JSON and
 * reads the start position. loadData builds the list and calls selectMenuItem, which flattens the
 * tab's grandchildren into childItems and picks the first id. loadKnowTree posts that id with
 * OkHttp and, back on the UI thread, replaces the adapter's data. The picker, onResume and
 * NetEvent all lead back to loadKnowTree, the last two only while practiceList is empty.
 */
package com.fenvorix.gzk.ui.frag;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.flyco.dialog.entity.DialogMenuItem;
import com.flyco.dialog.listener.OnOperItemClickL;
import com.flyco.dialog.widget.NormalListDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.PracticeListAdapter;
import com.fenvorix.gzk.base.BaseFragment;
import com.fenvorix.gzk.event.NetEvent;
import com.fenvorix.gzk.model.ChildBeanX;
import com.fenvorix.gzk.model.PracticeTabModel;
import com.fenvorix.gzk.utils.ResponseDecoder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class PracticeChildFragment extends BaseFragment {

    @BindView(R.id.tv_menu)
    TextView tvMenu;
    @BindView(R.id.tv_value)
    TextView tvValue;

    /**
     * Tab tree parsed from PARAM_DATA; the position given to selectMenuItem must index into it.
     */
    private List<PracticeTabModel> tabs = new ArrayList<>();
    /**
     * Last server reply for the selected item. It starts empty, which is what makes onResume and
     * onNet fetch.
     */
    private List<PracticeTabModel> practiceList = new ArrayList<>();
    /**
     * Flattened grandchildren of the current tab, in order; the picker's rows map one to one onto
     * this list.
     */
    private List<ChildBeanX> childItems = new ArrayList<>();
    private List<ChildBeanX> allChildItems = new ArrayList<>();
    private PracticeListAdapter adapter;
    private String paramData;
    private String selectedChildId;

    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    /**
     * Only when isNnext is 0 are grandchildren collected. For children A(a1, a2) and B(b1),
     * childItems becomes [a1, a2, b1], tvMenu shows A's title, and selectedChildId ends as a1's
     * id, overriding A's. With no grandchildren the id stays A's and the value row hides. With no
     * children the id keeps its earlier value. This method does not fetch by itself.
     */
    private void selectMenuItem(int position) {
        childItems.clear();
        allChildItems.clear();
        tvValue.setText("");
        if (tabs.get(position).getChild() != null && tabs.get(position).getChild().size() > 0) {
            if (tabs.get(position).getIsNnext() == 0) {
                if (tabs.get(position).getChild() != null && tabs.get(position).getChild().size() > 0) {
                    for (int i = 0; i < tabs.get(position).getChild().size(); i++) {
                        childItems.addAll(tabs.get(position).getChild().get(i).getChild());
                    }
                }
                allChildItems.addAll(tabs.get(position).getChild());
            }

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
     * Labels only, in childItems order, so the dialog's clicked position indexes straight back
     * into childItems.
     */
    private ArrayList<DialogMenuItem> buildPickerItems() {
        ArrayList<DialogMenuItem> items = new ArrayList<>();
        for (ChildBeanX item : childItems) {
            items.add(new DialogMenuItem(item.getTitle(), 0));
        }
        return items;
    }

    private int initialPosition;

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
     * Posts the form field id=selectedChildId; a tab with no child has nothing to load. Failures
     * leave the list unchanged; onResume and NetEvent retry while it is still empty. A reply for
     * an id that is no longer selected is dropped.
     */
    private void loadKnowTree() {
        if (selectedChildId == null) {
            return;
        }
        // Captured so the reply can be matched against the selection at the moment it lands.
        final String requestedId = selectedChildId;
        OkHttpClient client = new OkHttpClient();
        FormBody.Builder formBuilder = new FormBody.Builder();
        //绑定参数
        formBuilder.add("id", selectedChildId);
        FormBody formBody = formBuilder.build();
        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(System.getProperty("gzk.api", "http://api.app-service.example/appManage/") + "app/exam/u/exKnowTree");
        requestBuilder.post(formBody);
        client.newCall(requestBuilder.build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // OkHttp calls back on a background thread, so parsing happens here and only the
                // adapter update is posted to the UI thread.
                String str = response.body().string();
                if (!TextUtils.isEmpty(str)) {
                    // The body goes through ResponseDecoder before JSON parsing, and an empty
                    // result ends the call silently.
                    String json = ResponseDecoder.decodeResponse(str);
                    if (TextUtils.isEmpty(json)) {
                        return;
                    }
                    JSONObject jsonObject = JSON.parseObject(json);
                    if (jsonObject != null) {
                        int code = jsonObject.getInteger("statusCode");
                        boolean success = jsonObject.getBoolean("success");
                        // Both success true and statusCode 1 are required; any other reply leaves
                        // the list as it was.
                        if (success && code == 1) {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (!requestedId.equals(selectedChildId)) {
                                            return;
                                        }
                                        // practiceList is replaced by the parsed list and copied
                                        // into the adapter's own list, so the emptiness checks in
                                        // onResume and onNet read the last reply.
                                        practiceList = new Gson().fromJson(jsonObject.getString("data"), new TypeToken<List<PracticeTabModel>>() {
                                        }.getType());
                                        adapter.getData().clear();
                                        adapter.getData().addAll(practiceList);
                                        adapter.notifyDataSetChanged();
                                    }
                                });
                            }
                        }

                    }
                }

            }

            @Override
            public void onFailure(Call call, IOException e) {

            }
        });
    }

    private void showValuePicker() {
        final NormalListDialog dialog = new NormalListDialog(activity, buildPickerItems());
        dialog.title("请选择");
        dialog.titleTextSize_SP(18);
        dialog.titleBgColor(getResources().getColor(R.color.color_text_main));
        dialog.itemPressColor(getResources().getColor(R.color.colorPrimary));
        dialog.itemTextColor(getResources().getColor(R.color.colorAccent));
        dialog.itemTextSize(15);
        dialog.cornerRadius(5);
        dialog.layoutAnimation(null);
        dialog.widthScale(0.8f)
                .showAnim(null)
                .dismissAnim(null)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                dialog.dismiss();
                // The picked row's id replaces the default and is fetched at once. tvMenu keeps
                // the first child's title even when the row belongs to another child.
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


    @Subscribe
    public void onNet(NetEvent event) {
        // Retries only while nothing has loaded, so a NetEvent does not reload a list already
        // shown.
        if (practiceList == null || practiceList.size() <= 0)
            loadKnowTree();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (practiceList == null || practiceList.size() <= 0)
            loadKnowTree();
    }

    @Override
    protected void initBeforeView() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            paramData = bundle.getString("PARAM_DATA");
            initialPosition = bundle.getInt("PARAM_POSITION", 0);
        }

        // Without PARAM_DATA, tabs stays the empty list created with the field.
        if (!TextUtils.isEmpty(paramData))
            tabs = new Gson().fromJson(paramData, new TypeToken<List<PracticeTabModel>>() {
            }.getType());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_practice_tab;
    }
}
