/*
 * Lists services under category headers and lets the user pick them, keeping the picks in
 * selectedItems. Each position is either a header row, view type 0, or a service row, view type 1,
 * and both holder creation and binding branch on that type. Tapping a service row either toggles
 * it or, when more than one unit may be taken, opens a quantity dialog. Each change redraws the
 * card's border and count and tells the static listener whether anything is still selected. The
 * mode decides which quantity limit and which disable check apply.
 */
package com.galdedex.galdedex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.RecyclerView.ViewHolder;

import butterknife.BindColor;
import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.card.MaterialCardView;
import com.galdedex.galdedex.R;
import com.galdedex.galdedex.model.Service;

import items.ServiceListItem;
import listeners.ContinueButtonListener;
import app.util.UiUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ServiceAdapter extends RecyclerView.Adapter<ViewHolder> {

    public Context context;
    /**
     * Static, so one listener is shared by every ServiceAdapter instance.
     */
    public static ContinueButtonListener listener;
    private ArrayList<ServiceListItem> items;
    /**
     * Holds the same objects as items; contains and remove on it rely on ServiceListItem equality.
     */
    private ArrayList<ServiceListItem> selectedItems;
    // 1: appointment, 0: instant
    private int mode;

    public ServiceAdapter(Context context, ArrayList<ServiceListItem> items, int mode, int maximumServicesSelect) {
        this.context = context;
        this.items = items;
        this.mode = mode;
        selectedItems = new ArrayList<>();
    }

    public ArrayList<ServiceListItem> getSelectedItems() {
        return selectedItems;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public final int getItemViewType(int position) {
        if (items != null && items.get(position).isHeader())
            return 0;
        return 1;
    }

    @Override
    public void onBindViewHolder(ViewHolder viewHolder, int position) {
        try {
            ServiceListItem item = items.get(position);
            if (viewHolder.getItemViewType() == 0) {
                ViewHeaderHolder holder = (ViewHeaderHolder) viewHolder;
                holder.tvCatHeader.setText(item.getTitle());
            } else {
                Service service = item.getService();
                ViewItemHolder holder = (ViewItemHolder) viewHolder;
                holder.tvCaption.setText(service.getCaption());
                holder.tvDesc.setText(UiUtils.htmlToSpanned(service.getDescription().trim()));
                // Mode 1 settles the color here alone. For mode 0 this takes the else branch, and
                // the next if sets the final color: a disabled instant item is first set to
                // enabled, then to disabled. Any other mode keeps the enabled color.
                if (mode == 1 && service.disableAppointmentItem()) {
                    holder.cardView.setCardBackgroundColor(holder.disableColor);
                } else {
                    holder.cardView.setCardBackgroundColor(holder.enabledColor);
                }
                if (mode == 0 && service.disableInstantItem()) {
                    holder.cardView.setCardBackgroundColor(holder.disableColor);
                } else if (mode == 0) {
                    holder.cardView.setCardBackgroundColor(holder.enabledColor);
                }
                // Rows are recycled, so the border and count are rewritten on every bind: a
                // selected item gets its stored count back, and any other item loses its border
                // and shows "0".
                if (selectedItems.contains(item)) {
                    holder.restoreSelection(item, holder.cardView, holder.tvCount);
                } else {
                    holder.resetCard(holder.cardView, holder.tvCount);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        if (viewType == 0) {
            ViewGroup headerChildItem = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.service_header_item, viewGroup, false);
            return new ViewHeaderHolder(headerChildItem);
        } else {
            ViewGroup viewItem = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.service_item, viewGroup, false);
            return new ViewItemHolder(viewItem);
        }
    }

    static class ViewHeaderHolder extends ViewHolder {
        @BindView(R.id.tv_cat_header) TextView tvCatHeader;

        ViewHeaderHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    class ViewItemHolder extends ViewHolder {
        @BindView(R.id.tv_caption) TextView tvCaption;
        @BindView(R.id.tv_desc) TextView tvDesc;
        @BindView(R.id.tv_selection_count) TextView tvCount;
        @BindView(R.id.card_container) MaterialCardView cardView;

        @BindColor(R.color.disableColor)
        int disableColor;
        @BindColor(R.color.lightGray)
        int enabledColor;
        @BindColor(R.color.blue)
        int blueColor;

        public ViewItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.setOnClickListener(this::onItemClick);
        }

        private void onItemClick(View view) {
            // The position is read at click time, so the click acts on whatever item the holder
            // shows now.
            ServiceListItem listItem = items.get(getAdapterPosition());
            Service service = listItem.getService();
            // Taps on a card that is disabled for the current mode do nothing.
            if (mode == 1 && service.disableAppointmentItem())
                return;
            if (mode == 0 && service.disableInstantItem())
                return;
            select(listItem, cardView, tvCount);
        }

        private void select(ServiceListItem listItem, MaterialCardView cardView, TextView tvCount) {
            Service service = listItem.getService();
            if (service != null) {
                // Mode 1 uses the appointment limit and any other mode the instant one. A limit of
                // 1 or less toggles the item with quantity "1"; a higher limit opens the dialog.
                int maxQuantity = mode == 1 ? service.getMaxQuantityAppointment() : service.getMaxQuantityInstant();
                if (maxQuantity > 1) {
                    showQuantityDialog(listItem, cardView, tvCount, maxQuantity);
                } else {
                    if (!selectedItems.contains(listItem))
                        applySelection(listItem, cardView, tvCount, "1");
                    else
                        deselect(listItem, cardView, tvCount);
                }
            }
        }

        /**
         * Adds listItem without checking, so a caller must remove it first if it may already be
         * selected. The toggle path checks contains, and the dialog path removes it before
         * calling.
         */
        private void applySelection(ServiceListItem listItem, MaterialCardView cardView, TextView tvCount, String quantity) {
            try {
                cardView.setStrokeColor(blueColor);
                cardView.setStrokeWidth(6);
                tvCount.setText(quantity);
                // The count is stored on the service so restoreSelection can show it again after
                // the row is rebound.
                listItem.getService().setTotalSelected(quantity);
                selectedItems.add(listItem);
                notifySelectionChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        private void deselect(ServiceListItem listItem, MaterialCardView cardView, TextView tvCount) {
            try {
                int pos = getAdapterPosition();
                // Resets the quantity on the item at the holder's current position, while listItem
                // is the one taken out of the selection.
                ServiceListItem item = items.get(pos);
                item.setQuantity(0);
                selectedItems.remove(listItem);
                cardView.setStrokeWidth(0);
                tvCount.setText("0");
                notifySelectionChanged();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        /**
         * Clears only the border and the count; the background stays as binding set it.
         */
        private void resetCard(MaterialCardView cardView, TextView tvCount) {
            cardView.setStrokeWidth(0);
            tvCount.setText("0");

        }

        private void restoreSelection(ServiceListItem listItem, MaterialCardView cardView, TextView tvCount) {
            cardView.setStrokeColor(blueColor);
            cardView.setStrokeWidth(6);
            tvCount.setText(listItem.getService().getTotalSelected());
        }

        /**
         * Calls enableContinue while at least one item is selected and disableContinue once
         * none is. Nothing happens when no listener is set.
         */
        private void notifySelectionChanged() {
            if (listener != null) {
                if (selectedItems != null && selectedItems.size() > 0) {
                    listener.enableContinue();
                } else {
                    listener.disableContinue();
                }
            }
        }

        private void showQuantityDialog(ServiceListItem listItem, MaterialCardView cardView, TextView tvCount, int maxQuantity) {
            try {
                // Entries run from 0 to maxQuantity, so each index equals its quantity: a limit of
                // 3 gives 0, 1, 2, 3, and picking index 2 selects quantity 2.
                ArrayAdapter<Integer> arrayAdapter = new ArrayAdapter<>(context, R.layout.ticket_select_item);
                for (int i = 0; i <= maxQuantity; i++)
                    arrayAdapter.add(i);
                int position = getAdapterPosition();
                ServiceListItem positionItem = items.get(position);
                AlertDialog.Builder builderSingle = new AlertDialog.Builder(context);
                builderSingle.setNegativeButton(
                        context.getString(R.string.cancel),
                        (dialog, which) -> dialog.dismiss()
                );

                // The checked entry starts at the item's stored selected index. Picking 0
                // deselects the item, and any other entry replaces its quantity.
                builderSingle.setSingleChoiceItems(arrayAdapter, positionItem.getSelectedIndex(), (dialog, which) -> {
                    dialog.dismiss();
                    positionItem.setQuantity(which);
                    if (which > 0) {
                        int quantity = arrayAdapter.getItem(which);
                        // Removing first keeps the item in selectedItems only once when the
                        // quantity of an already selected item is changed.
                        selectedItems.remove(listItem);
                        applySelection(listItem, cardView, tvCount, String.valueOf(quantity));
                    } else {
                        deselect(listItem, cardView, tvCount);
                    }
                });
                AlertDialog dialog = builderSingle.create();
                Window window = dialog.getWindow();
                // With no window this throws, the catch logs it, and the dialog is not shown.
                Objects.requireNonNull(window);
                window.getAttributes().windowAnimations = R.style.DialogAnimation;
                dialog.show();

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
