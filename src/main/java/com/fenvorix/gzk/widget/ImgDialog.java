/*
 * Dialog that loads one image URL into its ImageView with Glide and closes when the acknowledge
 * button is clicked.
 */
package com.fenvorix.gzk.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.fenvorix.gzk.R;

/**
 * 查看大图（试题解析中的图片），点“我知道了”关闭
 */
public class ImgDialog extends Dialog {

    @BindView(R.id.img)
    ImageView img;
    private String imgUrl;

    public ImgDialog(@NonNull Context context, int themeResId, String imgUrl) {
        super(context, themeResId);
        this.imgUrl = imgUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_img);
        // Full width, with the height following the layout content.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Binding must come after setContentView, because ButterKnife looks up img and the click
        // target among the dialog's current views.
        ButterKnife.bind(this);
        Glide.with(getContext()).load(imgUrl).into(img);
    }

    @OnClick(R.id.tv_ikonw)
    void onViewClicked(View view) {
        dismiss();
    }
}
