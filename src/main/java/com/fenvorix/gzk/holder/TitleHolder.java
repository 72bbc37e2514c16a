/*
 * Shows a title string in a list row's text view; this holder sets no click handling and leaves
 * init empty.
 */
package com.fenvorix.gzk.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.fenvorix.gzk.R;
import com.fenvorix.gzk.adapter.VBaseHolder;

public class TitleHolder extends VBaseHolder<String> {


    @BindView(R.id.tv_item_title_name)
    TextView tv_item_title_name;


    public TitleHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void init() {

    }

    @Override
    public void setData(int position, String obj) {
        super.setData(position, obj);
        tv_item_title_name.setText(obj);
    }

}
