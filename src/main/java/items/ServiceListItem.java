package items;

import com.galdedex.galdedex.model.Service;

/**
 * One row of the service picker: either a category header (its caption is the title) or a service
 * with the quantity picked for it. Rows compare by identity.
 */
public class ServiceListItem {

    private boolean header;
    private String categoryId;
    private String categoryCaption;
    private Service service;
    /**
     * The picked quantity, 0 when nothing is picked. It is also the index of that choice in the
     * quantity dialog, whose choices run from 0.
     */
    private int quantity;

    public boolean isHeader() {
        return header;
    }

    public void setHeader(boolean header) {
        this.header = header;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public void setCategoryCaption(String categoryCaption) {
        this.categoryCaption = categoryCaption;
    }

    public String getTitle() {
        return categoryCaption;
    }

    public Service getService() {
        return service;
    }

    public void setService(Service service) {
        this.service = service;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public int getSelectedIndex() {
        return quantity;
    }
}
