/*
 * Describes one service that Gson reads from JSON, with separate upper limits for appointment and
 * instant use and a quantity and amount kept as strings. The two disable methods turn those limits
 * into yes-or-no checks, and toString gives a one-line dump of most fields for logging.
 */
package com.galdedex.galdedex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Service implements Serializable {

    private String id;
    @SerializedName("branch_id")
    private String branchId;
    private String caption;
    private String description;
    @SerializedName("category_id")
    private String categoryId;
    /**
     * When a limit is missing from the JSON it stays 0, which the disable methods treat as
     * disabled.
     */
    @SerializedName("max_quantity_appointment")
    private int maxQuantityAppointment;
    @SerializedName("max_quantity_instant")
    private int maxQuantityInstant;
    /**
     * Kept as text; Ticket prints it before the caption in its services label and sends it as the
     * "amount" value when it serializes the selected services.
     */
    @SerializedName("quantity")
    private String quantity;
    /**
     * The JSON key is "amount" but the field is named totalSelected; quantity and amount are
     * separate keys.
     */
    @SerializedName("amount")
    private String totalSelected;


    /**
     * True when the limit is zero or below: 0 and -1 give true, 3 gives false. The two comparisons
     * together equal maxQuantityAppointment <= 0.
     */
    public boolean disableAppointmentItem() {
        return maxQuantityAppointment == 0 || maxQuantityAppointment < 0;
    }

    /**
     * Same rule as disableAppointmentItem, applied to the instant limit.
     */
    public boolean disableInstantItem() {
        return maxQuantityInstant == 0 || maxQuantityInstant < 0;
    }

    public String getBranchId() {
        return branchId;
    }

    public String getCaption() {
        return caption;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public String getDescription() {
        return description;
    }

    public String getId() {
        return id;
    }


    public int getMaxQuantityAppointment() {
        return maxQuantityAppointment;
    }

    public int getMaxQuantityInstant() {
        return maxQuantityInstant;
    }

    public String getQuantity() {
        return quantity;
    }

    public String getTotalSelected() {
        return totalSelected;
    }

    public void setBranchId(String branchId) {
        this.branchId = branchId;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setDescription(String description) {
        this.description = description;
    }


    public void setId(String id) {
        this.id = id;
    }

    public void setMaxQuantityAppointment(int maxQuantityAppointment) {
        this.maxQuantityAppointment = maxQuantityAppointment;
    }

    public void setMaxQuantityInstant(int maxQuantityInstant) {
        this.maxQuantityInstant = maxQuantityInstant;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public void setTotalSelected(String totalSelected) {
        this.totalSelected = totalSelected;
    }

    /**
     * Prints totalSelected but leaves out quantity.
     */
    @Override
    public String toString() {
        return "Service{" +
                "id='" + id + '\'' +
                ", branchId='" + branchId + '\'' +
                ", caption='" + caption + '\'' +
                ", description='" + description + '\'' +
                ", categoryId='" + categoryId + '\'' +
                ", maxQuantityAppointment=" + maxQuantityAppointment +
                ", maxQuantityInstant=" + maxQuantityInstant +
                ", totalSelected=" + totalSelected +
                '}';
    }
}
