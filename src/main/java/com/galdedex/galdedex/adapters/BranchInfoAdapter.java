/*
 * Lists information entries for a branch, one title and content row each, and turns a tap on a row
 * into an action chosen by the entry's type. Binding colours the content by type. The row holder
 * maps the type to an email, call, link or map intent through IntentHelper.
 */
package com.galdedex.galdedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.BranchInfo;
import com.galdedex.galdedex.model.Location;

import java.util.ArrayList;

import intent.IntentHelper;

public class BranchInfoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The list is held by reference, not copied, and the adapter itself makes no change
     * notifications.
     */
    private ArrayList<BranchInfo> infos;
    public Context context;

    public BranchInfoAdapter(Context context, ArrayList<BranchInfo> infos) {
        this.context = context;
        this.infos = infos;
    }

    @Override
    public int getItemCount() {
        return infos.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Any failure while binding, such as a holder of another type, is printed and can leave
        // the row partly filled.
        try {
            BranchInfo item = infos.get(position);
            final BranchInfoAdapter.ViewItemHolder vh = (BranchInfoAdapter.ViewItemHolder) holder;
            vh.tvTitle.setText(item.getTitle());
            vh.tvContent.setText(item.getContent());
            int type = item.getInfoType();
            // Types 3 and 5 show their content in black; other types get the layout's blue back,
            // as a recycled row may have been black.
            if (type == 5 || type == 3) {
                vh.tvContent.setTextColor(context.getResources().getColor(R.color.black));
            } else {
                vh.tvContent.setTextColor(context.getResources().getColor(R.color.blue));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewGroup view = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.info_item, parent, false);
        return new BranchInfoAdapter.ViewItemHolder(view);
    }

    class ViewItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_title)
        TextView tvTitle;
        @BindView(R.id.tv_content)
        TextView tvContent;

        public ViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this::onItemClicked);
        }

        private void onItemClicked(View v) {
            // The entry is read at the row's current adapter position when tapped, so the action
            // follows the data now bound to that row.
            BranchInfo item = infos.get(this.getAdapterPosition());
            handleInfoAction(item);
        }

        private void handleInfoAction(BranchInfo info) {
            // 1 emails the content, 2 dials it, 4 and 7 open it as a URL, 6 opens a map; every
            // other type does nothing.
            switch (info.getInfoType()) {
                // For these types the content text itself is the number, email address or URL that
                // is passed on.
                case 2:
                    IntentHelper.dialNumber(context, info.getContent());
                    break;

                case 1:
                    IntentHelper.sendEmail(context, info.getContent());
                    break;

                case 4:
                case 7:
                    IntentHelper.openUrl(context, info.getContent());
                    break;

                case 6:
                    Location location = info.getLocation();
                    // Latitude and longitude are stored as strings and parsed to floats here; a
                    // missing location or latitude makes the tap do nothing.
                    if (location != null && location.getLatitude() != null) {
                        IntentHelper.openMaps(context, Float.parseFloat(location.getLatitude()), Float.parseFloat(location.getLongitude()));
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
