package com.fenvorix.gzk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.aries.ui.view.radius.RadiusTextView;
import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.MarketChooseAdapter;
import com.fenvorix.gzk.model.AppMarketInfo;

import java.util.List;

/**
 * Shows a full-width bottom dialog listing AppMarketInfo entries through MarketChooseAdapter. The
 * adapter reports a tapped position, which is mapped back into the same marketList, handed to the
 * listener and followed by dismiss. The close button instead calls onCancel and dismisses. show()
 * reapplies the window's gravity, width, height and padding after the base dialog is displayed.
 */
public class MarketplaceSelectDialog extends Dialog {

    @BindView(R.id.rl_marketplace)
    RecyclerView rlMarketplace;
    @BindView(R.id.rt_close)
    RadiusTextView rtClose;

    private Context context;

    private List<AppMarketInfo> marketList;

    /**
     * May be null; both the select and close paths still dismiss.
     */
    private OnMarketplaceSelectListener listener;


    public MarketplaceSelectDialog(Context context, int themeResId, List<AppMarketInfo> marketList, OnMarketplaceSelectListener listener) {
        super(context, themeResId);
        this.context = context;
        this.marketList = marketList;
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_choose_marketplace);
        ButterKnife.bind(this);
        // The adapter gets the same list, so the position it reports indexes marketList directly.
        MarketChooseAdapter adapter = new MarketChooseAdapter(marketList, context);
        adapter.setOnMarketSelectListener(new MarketChooseAdapter.OnMarketSelectListener() {
            @Override
            public void onMarketSelected(int pos) {
                if (listener != null) {
                    listener.onMarketplaceSelected(marketList.get(pos));
                }
                dismiss();
            }
        });
        rlMarketplace.setAdapter(adapter);
    }

    @OnClick(R.id.rt_close)
    public void onViewClicked(View view) {
        // Only rt_close is handled; any other id falls through with no effect.
        switch (view.getId()) {
            case R.id.rt_close:
                if (listener != null) {
                    listener.onCancel();
                }
                dismiss();
                break;
        }
    }

    @Override
    public void show() {
        // The window attributes are changed after super.show(), once the dialog's window is being
        // displayed.
        super.show();
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.gravity = Gravity.BOTTOM;
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;

        // Removes the decor view's padding so the MATCH_PARENT width reaches both screen edges.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        getWindow().setAttributes(layoutParams);
    }

    public interface OnMarketplaceSelectListener {
        void onMarketplaceSelected(AppMarketInfo market);
        /**
         * Within this class it is called only from the close button; dismissals by other means do
         * not reach it.
         */
        void onCancel();
    }


}
