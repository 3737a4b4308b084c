/*
 * Lists the services on a ticket. Each row shows the quantity and caption as its title, with the
 * description rendered from HTML below it. setServices swaps in a new list and redraws every row.
 */
package com.galdedex.galdedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Service;

import app.util.UiUtils;

import java.util.ArrayList;

public class TicketServiceAdapter extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    private ArrayList<Service> services;

    public TicketServiceAdapter(Context context, ArrayList<Service> services) {
        this.context = context;
        this.services = services;
    }

    @Override
    public int getItemCount() {
        return services.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            Service service = services.get(position);
            ViewItemHolder holder = (ViewItemHolder)viewHolder;
            // The quantity is a string joined to the caption, so quantity "2" and caption "Wash"
            // give "2 X Wash". A null quantity or caption throws, and the catch leaves the row's
            // earlier text in place.
            String serviceText = service.getQuantity().concat(" X ").concat(service.getCaption());
            holder.tvTitle.setText(serviceText);
            // A null description clears tvDesc, so a recycled row shows no earlier item's text.
            if (service.getDescription() != null)
                holder.tvDesc.setText(UiUtils.htmlToSpanned(service.getDescription().trim()));
            else
                holder.tvDesc.setText(null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        // Every row uses the same layout and holder, since no view type is declared.
        ViewGroup viewItem = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.ticket_service_item, viewGroup, false);
        return new ViewItemHolder(viewItem);
    }

    /**
     * The new list replaces the old reference; it is neither copied nor appended.
     */
    public void setServices(ArrayList<Service> services) {
        this.services = services;
        notifyDataSetChanged();
    }

    static class ViewItemHolder extends ViewHolder {
        @BindView(R.id.tv_service_content) TextView tvTitle;
        @BindView(R.id.tv_service_desc) TextView tvDesc;

        public ViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
