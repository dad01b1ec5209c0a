/*
 * Shows one FAQ entry as a LinearLayout holding three text views for title, checkbox and detail,
 * filled in by ButterKnife. The constructor binds an existing child view if one is given;
 * otherwise it inflates the FAQ item layout into itself. The item field is public, is set by
 * callers, and is read back through getItem.
 */
package com.alterix.fmx.settings.module;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestv.fmgotablet.R;

import app.settings.faq.FaqItem;

@SuppressLint("ViewConstructor")
public class FAQItemView extends LinearLayout {
    public static final String TAG = FAQItemView.class.getSimpleName();
    public FaqItem item;
    @BindView(R.id.item_index01)
    public TextView title;
    @BindView(R.id.item_index02)
    public TextView checkbox;
    @BindView(R.id.item_index03)
    public TextView detail;

    /**
     * The child view, when given, is bound as is; otherwise the item layout is inflated into
     * this view.
     */
    public FAQItemView(Context context, View child) {
        super(context);
        // super must run first so this view exists as the inflate root. Inflating with this as
        // root attaches the layout here and returns this view, so binding searches the new
        // children.
        ButterKnife.bind(this, child != null ? child :
                ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.cst_recycler_item_faq, this));
    }

    public FaqItem getItem() {
        return item;
    }
}
