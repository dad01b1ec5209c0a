/*
 * Builds one highlight row, either by inflating its own list item layout or by taking a view it is
 * handed, and binds the title and child item layout from that view. Clicks on child views go
 * through clickListener to onItemClicked. onItemClicked reads the AdItem stored as the clicked
 * view's tag and reports rootView with the item's platform and description to the item click
 * listener. setItemClickListener must be called before any tagged view is clicked, because
 * onItemClicked calls the listener without checking it.
 */
package com.alterix.fmx.highlight;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestv.fmgotablet.R;

import app.media.ads.AdBreak;
import app.media.ads.AdItem;
import highlight.adapter.HighlightAdapter;

public class HighlightItemView extends LinearLayout {
    public static final String TAG = HighlightItemView.class.getSimpleName();

    @BindView(R.id.title_text)
    public TextView title;

    @BindView(R.id.child_item_layout)
    public LinearLayout childItemLayout;

    public HighlightAdapter.OnItemClickListener itemClickListener;

    public AdBreak item;
    public View rootView;
    public LayoutInflater layoutInflater;

    public OnClickListener clickListener = v -> {
        onItemClicked(v);
    };

    public HighlightItemView(Context context, View inflaterView) {
        super(context);

        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view;

        // A null inflaterView means this view inflates its own layout, with no parent, so no
        // parent layout params are applied.
        if (inflaterView == null) {
            view = layoutInflater.inflate(R.layout.dialog_highlight_list_item, null);
        } else {
            view = inflaterView;
        }

        // The binding targets the inflated or supplied view, not this LinearLayout. rootView keeps
        // that view because onItemClicked reports it as the clicked row.
        ButterKnife.bind(this, view);
        rootView = view;
    }

    public void onItemClicked(View view) {
        // The tag must be an AdItem or null; a tag of any other type makes this cast throw. A view
        // with no tag is ignored.
        AdItem item = (AdItem) view.getTag();
        if (item != null) {
            String logMessage = "item.getItemType :: " + item.format
                    + " :: item.getID :: " + item.description;

            itemClickListener.onItemClick(rootView, item.platform, item.description);
        }
    }

    public AdBreak getItem() {
        return item;
    }

    public void setItemClickListener(HighlightAdapter.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }
}
