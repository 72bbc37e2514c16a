// Stands in for AriesHoo UIWidget's com.aries.ui.widget.action.sheet.UIActionSheetDialog; a
// replacement written for this project (the library is only on JitPack). The GridBuilder makes a
// sheet at the bottom of the screen: an optional title, the items (image over text) in rows of
// numColumns, and a cancel button. Tapping an item calls the OnItemClickListener with its position
// (the order of addItem) and closes the sheet; cancel closes it.
package com.aries.ui.widget.action.sheet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.aries.ui.widget.BasisDialog;

import java.util.ArrayList;
import java.util.List;

public class UIActionSheetDialog extends BasisDialog<UIActionSheetDialog> {
    public UIActionSheetDialog(Context context) {
        super(context);
    }

    public interface OnItemClickListener {
        void onClick(BasisDialog dialog, View itemView, int position);
    }

    public static class GridBuilder {
        private final Context mContext;
        private final List<CharSequence> mTexts = new ArrayList<>();
        private final List<Integer> mImages = new ArrayList<>();
        private CharSequence mTitle;
        private CharSequence mCancel = "取消";
        private int mItemsTextColor = Color.BLACK, mCancelTextColor = Color.BLACK;
        private float mItemsTextSize = 14, mCancelTextSize = 16;
        private int mCancelMarginTop, mItemsImageWidth = ViewGroup.LayoutParams.WRAP_CONTENT, mItemsImageHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        private int mNumColumns = 3;
        private boolean mItemsClickBackgroundEnable = true, mCanceledOnTouchOutside = true;
        private OnItemClickListener mOnItemClickListener;

        public GridBuilder(Context context) {
            mContext = context;
        }

        public GridBuilder addItem(CharSequence text, int drawableRes) {
            mTexts.add(text);
            mImages.add(drawableRes);
            return this;
        }

        public GridBuilder setTitle(CharSequence title) {
            mTitle = title;
            return this;
        }

        /** 取消按钮文字（字符串资源 id） */
        public GridBuilder setCancel(int textRes) {
            mCancel = mContext.getText(textRes);
            return this;
        }

        public GridBuilder setItemsTextColorResource(int colorRes) {
            mItemsTextColor = mContext.getResources().getColor(colorRes);
            return this;
        }

        public GridBuilder setItemsTextSize(float sizeSp) {
            mItemsTextSize = sizeSp;
            return this;
        }

        public GridBuilder setItemsImageWidth(int widthPx) {
            mItemsImageWidth = widthPx;
            return this;
        }

        public GridBuilder setItemsImageHeight(int heightPx) {
            mItemsImageHeight = heightPx;
            return this;
        }

        /** 条目按下时是否显示按下背景 */
        public GridBuilder setItemsClickBackgroundEnable(boolean enable) {
            mItemsClickBackgroundEnable = enable;
            return this;
        }

        public GridBuilder setCancelTextColorResource(int colorRes) {
            mCancelTextColor = mContext.getResources().getColor(colorRes);
            return this;
        }

        public GridBuilder setCancelTextSize(float sizeSp) {
            mCancelTextSize = sizeSp;
            return this;
        }

        public GridBuilder setCancelMarginTop(int marginPx) {
            mCancelMarginTop = marginPx;
            return this;
        }

        public GridBuilder setNumColumns(int numColumns) {
            mNumColumns = Math.max(1, numColumns);
            return this;
        }

        public GridBuilder setCanceledOnTouchOutside(boolean cancel) {
            mCanceledOnTouchOutside = cancel;
            return this;
        }

        public GridBuilder setOnItemClickListener(OnItemClickListener listener) {
            mOnItemClickListener = listener;
            return this;
        }

        public UIActionSheetDialog create() {
            final UIActionSheetDialog dialog = new UIActionSheetDialog(mContext);
            int pad = (int) (12 * mContext.getResources().getDisplayMetrics().density);
            LinearLayout root = new LinearLayout(mContext);
            root.setOrientation(LinearLayout.VERTICAL);
            root.setBackgroundColor(0xFFEEEEEE);
            LinearLayout sheet = new LinearLayout(mContext);
            sheet.setOrientation(LinearLayout.VERTICAL);
            sheet.setBackgroundColor(Color.WHITE);
            sheet.setPadding(0, pad, 0, pad);
            root.addView(sheet);
            if (mTitle != null && mTitle.length() > 0) {
                TextView title = new TextView(mContext);
                title.setText(mTitle);
                title.setGravity(Gravity.CENTER);
                title.setPadding(0, 0, 0, pad);
                sheet.addView(title);
            }
            LinearLayout row = null;
            for (int i = 0; i < mTexts.size(); i++) {
                if (i % mNumColumns == 0) {
                    row = new LinearLayout(mContext);
                    sheet.addView(row);
                }
                final int position = i;
                LinearLayout item = new LinearLayout(mContext);
                item.setOrientation(LinearLayout.VERTICAL);
                item.setGravity(Gravity.CENTER);
                item.setPadding(0, pad / 2, 0, pad / 2);
                if (mItemsClickBackgroundEnable) {
                    TypedValue outValue = new TypedValue();
                    mContext.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, outValue, true);
                    item.setBackgroundResource(outValue.resourceId);
                }
                ImageView image = new ImageView(mContext);
                image.setImageResource(mImages.get(i));
                item.addView(image, new LinearLayout.LayoutParams(mItemsImageWidth, mItemsImageHeight));
                TextView text = new TextView(mContext);
                text.setText(mTexts.get(i));
                text.setTextColor(mItemsTextColor);
                text.setTextSize(TypedValue.COMPLEX_UNIT_SP, mItemsTextSize);
                item.addView(text);
                item.setOnClickListener(v -> {
                    if (mOnItemClickListener != null) mOnItemClickListener.onClick(dialog, v, position);
                    dialog.dismiss();
                });
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            // 末行不足 numColumns 时用空位补齐，使各列等宽
            for (int i = mTexts.size(); i % mNumColumns != 0; i++) {
                row.addView(new View(mContext), new LinearLayout.LayoutParams(0, 0, 1));
            }
            TextView cancel = new TextView(mContext);
            cancel.setText(mCancel);
            cancel.setGravity(Gravity.CENTER);
            cancel.setTextColor(mCancelTextColor);
            cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, mCancelTextSize);
            cancel.setBackgroundColor(Color.WHITE);
            cancel.setPadding(0, pad, 0, pad);
            cancel.setOnClickListener(v -> dialog.dismiss());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            lp.topMargin = mCancelMarginTop;
            root.addView(cancel, lp);
            dialog.setContentView(root);
            dialog.setCanceledOnTouchOutside(mCanceledOnTouchOutside);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            return dialog;
        }
    }
}
