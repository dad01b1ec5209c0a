/*
 * RecyclerView adapter that shows PushMessage rows with group headers, per-row selection and
 * deeplink opening. items holds the rows in display order; selectedIds holds the index value of
 * each selected message. Outside code such as InboxFragment reads and changes both directly.
 * getItemViewType gives 1 to a row whose extraText differs from the row above it, and
 * onBindViewHolder shows the header only for those rows. The selector toggles selection, and a row
 * click opens the message's deeplink.
 */
package com.alterix.fmx.inbox;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.FMXApplication;

import app.log.Logger;
import app.model.PushMessage;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class InboxAdapter extends RecyclerView.Adapter<InboxAdapter.ViewHolder> {

    /**
     * Code outside this class changes items directly and must call a notify method afterwards.
     */
    public final List<PushMessage> items = new ArrayList<>();

    /**
     * Selection is keyed by PushMessage.index rather than by position, so it stays correct when
     * rows move.
     */
    public final Set<Integer> selectedIds = new HashSet<>();

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_inbox_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final PushMessage item = items.get(position);

        int itemType = getItemViewType(position);
        // The position is captured at bind time and used only to check NO_POSITION when the
        // selection is toggled.
        int adapterPosition = holder.getAdapterPosition();
        // The selector state is taken from selectedIds on every bind, so a recycled row does not
        // keep another message's state.
        boolean selected = selectedIds.contains(item.index);

        // Type 0 means this row belongs to the same group as the one above. For example, extraText
        // values "Today", "today" and "Yesterday" give types 1, 0 and 1.
        if (itemType == 0) {
            holder.header.setText(null);
            holder.header.setVisibility(View.GONE);
        } else {
            holder.header.setText(item.extraText);
            holder.header.setVisibility(View.VISIBLE);
        }

        String subject = item.subject;
        // Only non-empty text is trimmed. A null subject stays null, and setText(null) shows empty
        // text.
        if (!TextUtils.isEmpty(subject)) {
            subject = subject.trim();
        }

        String message = item.message;
        if (!TextUtils.isEmpty(message)) {
            message = message.trim();
        }

        holder.selector.setSelected(selected);
        holder.subject.setText(subject);
        holder.message.setText(message);
        holder.time.setText(item.extraLabel);

        String additionalText = item.additionalText;
        // An empty or null additionalText hides the view instead of leaving text from a recycled
        // row.
        if (TextUtils.isEmpty(additionalText)) {
            holder.additionalText.setVisibility(View.GONE);
        } else {
            additionalText = additionalText.trim();
            holder.additionalText.setText(additionalText);
            holder.additionalText.setVisibility(View.VISIBLE);
        }

        holder.selector.setOnClickListener(v -> {
            holder.toggleSelection(item, adapterPosition, v);
        });

        holder.itemView.setOnClickListener(v -> holder.openLink(item, v));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        boolean showDivider;
        final PushMessage current = items.get(position);
        // For position 0, items.get(-1) throws and is caught, so the first row always gets a
        // header. A null extraText on the current row also lands in the catch and gives type 1.
        try {
            final PushMessage previous = items.get(position - 1);
            showDivider = !current.extraText.equalsIgnoreCase(previous.extraText);
        } catch (Exception ex) {
            Logger.error("InboxAdapter", ex, "");
            showDivider = true;
        }
        return showDivider ? 1 : 0;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @BindView(R.id.tv_inbox_item_header)
        public TextView header;

        @BindView(R.id.iv_inbox_item_selector)
        public ImageView selector;

        @BindView(R.id.tv_inbox_item_subject)
        public TextView subject;

        @BindView(R.id.tv_inbox_item_message)
        public TextView message;

        @BindView(R.id.tv_inbox_item_additional_text)
        public TextView additionalText;

        @BindView(R.id.tv_inbox_item_time)
        public TextView time;

        /**
         * The selector's visual state flips first. selectedIds changes only when the row had a
         * valid position at bind time. remove and add keep the set in step with the view.
         */
        public void toggleSelection(final PushMessage message, final int position, final View view) {
            view.setSelected(!view.isSelected());

            final Integer id = message.index;
            if (position != RecyclerView.NO_POSITION) {
                if (selectedIds.contains(id)) {
                    selectedIds.remove(message.index);
                } else {
                    selectedIds.add(id);
                }
            }
        }

        public void openLink(final PushMessage message, final View view) {
            String deeplink = message.deeplink;

            // A message with a null or empty deeplink opens nothing.
            if (TextUtils.isEmpty(deeplink)) {
                return;
            }

            // The intent is started from the application context, which needs
            // FLAG_ACTIVITY_NEW_TASK. It starts only if some activity resolves it, so an unhandled
            // link is ignored rather than throwing.
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(deeplink));

            if (intent.resolveActivity(FMXApplication.instance.getPackageManager()) != null) {
                FMXApplication.instance.startActivity(intent);
            }
        }
    }
}
