/*
 * Binds each CategoryItemBean into item_filter_keys, styling the name by its selected flag and
 * giving the first row extra leading padding.
 */
package com.elvolio.xianying.main.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.bytedance.sdk.commonsdk.biz.proguard.contextutil.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.elvolio.mylibrary.baseView.QkTextView;
import com.elvolio.xianying.R;
import com.elvolio.xianying.bean.CategoryItemBean;

public class FilterKeysAdapter extends BaseQuickAdapter<CategoryItemBean, BaseViewHolder> {
    public FilterKeysAdapter() {
        super(R.layout.item_filter_keys);
    }

    @Override
    public void convert(@NonNull BaseViewHolder baseViewHolder, CategoryItemBean filterKeysBean) {
        if (filterKeysBean != null) {
            // Selected names render bold, black and 24sp; the others render in normal weight,
            // text_50 and 16sp.
            boolean isSelected = filterKeysBean.isSelected();
            ((QkTextView)baseViewHolder.getView(R.id.tv_name)).setTypeface(Typeface.DEFAULT, isSelected ? Typeface.BOLD : Typeface.NORMAL);
            baseViewHolder.setText(R.id.tv_name, filterKeysBean.getCate_name())
                    .setTextColor(R.id.tv_name, getContext().getResources().getColor(isSelected ? R.color.black : R.color.text_50));
            ((TextView)baseViewHolder.getView(R.id.tv_name)).setTextSize(isSelected ? 24.0f : 16.0f);
        }
        // Padding is reset on every bind because holders are reused. Position 0 gets 16dp left and
        // 6dp right; all other positions get 0 left and 6dp right. This runs even when the bean is
        // null.
        if (baseViewHolder.getAdapterPosition() == 0) {
            baseViewHolder.getView(R.id.container).setPadding(ScreenUtils.dpToPx(getContext(),16.0f), 0, ScreenUtils.dpToPx(getContext(),6.0f), 0);
        } else {
            baseViewHolder.getView(R.id.container).setPadding(0, 0, ScreenUtils.dpToPx(getContext(),6.0f), 0);
        }
    }
}
