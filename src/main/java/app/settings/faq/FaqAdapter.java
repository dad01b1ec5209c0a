/*
 * Shows a list of FaqItem entries in a RecyclerView, binding each one into an FAQItemView that
 * expands to show its detail. The adapter copies the given items into its own list. A tap flips
 * the item's checked flag, rebinds the row and then calls the supplied listener. The expanded
 * state lives on the FaqItem, so a recycled row shows the right state when it is bound again.
 */
package app.settings.faq;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bestv.fmgotablet.R;
import com.alterix.fmx.settings.module.FAQItemView;

import java.util.ArrayList;
import java.util.List;

public class FaqAdapter extends RecyclerView.Adapter
{
    public interface OnItemClickListener
    {
        void onClick(View v);
    }

    /**
     * Never null. The constructor clears it and copies the caller's entries in, so later changes
     * to the caller's list are not seen here, but the FaqItem objects are shared.
     */
    public List<FaqItem> items= new ArrayList<>();
    public OnItemClickListener listener;

    public Context context;
    public LayoutInflater inflater;


    public FaqAdapter(Context context, List<FaqItem> items, OnItemClickListener listener)
    {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
        if(this.items != null)
        {
            this.items.clear();
        }

        // The items argument must not be null, or isEmpty throws NullPointerException.
        if(!items.isEmpty())
        {
            this.items.addAll(items);
        }
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        FaqViewHolder viewHolder = (FaqViewHolder)holder;
        viewHolder.bind(items.get(position));

        // The click handler is set again on every bind. It finds the row's FAQItemView through the
        // tag set in the holder constructor.
        viewHolder.rootView.setOnClickListener(
                v ->
                {
                    FAQItemView itemView = (FAQItemView)v.getTag();
                    FaqItem item = itemView.getItem();
                    item.checked = !item.checked;
                    viewHolder.bind(item);
                    // The listener is called with no null check, so the adapter needs a non-null
                    // one.
                    listener.onClick(v);

                });


    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        View view = inflater.inflate(R.layout.cst_recycler_item_faq, parent, false);
        return new FaqViewHolder(view, viewType);

    }


    public class FaqViewHolder extends RecyclerView.ViewHolder
    {
        public View rootView;
        public FAQItemView faqView;

        public FaqViewHolder(@NonNull View itemView, int viewType)
        {
            super(itemView);

            rootView = itemView;
            faqView = new FAQItemView(context, itemView);
            // Stored as the row's tag so the click handler can reach it from the clicked View.
            rootView.setTag(faqView);

        }

        public void bind(FaqItem item)
        {
            FAQItemView view = faqView;
            // A null item leaves the row showing whatever it held before.
            if(item != null)
            {
                view.title.setText(item.title);
                view.detail.setText(item.detail);
                if(item.checked)
                {
                    view.checkbox.setBackgroundResource(R.drawable.img_moreview_up);
                    view.detail.setVisibility(View.VISIBLE);
                }
                else
                {
                    view.checkbox.setBackgroundResource(R.drawable.img_moreview_down);
                    view.detail.setVisibility(View.GONE);
                }
                view.item = item;
            }
        }


    }


}
