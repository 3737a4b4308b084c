package com.galdedex.galdedex.customViews.SwipeLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Keeps the open or closed state of swipe rows by item id, so a recycled row shows the state of
 * the item it is bound to. With setOpenOnlyOne(true), opening a row closes the others.
 */
public class ViewBinderHelper {

    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private final Set<String> openIds = new HashSet<>();
    private boolean openOnlyOne;

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    /**
     * Attaches the row to the item id, taking it away from the item it showed before.
     */
    public void bind(SwipeRevealLayout layout, String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        layout.helper = this;
        layout.id = id;
        layout.setOpen(openIds.contains(id), false);
    }

    public void openLayout(String id) {
        setState(id, true);
    }

    public void closeLayout(String id) {
        setState(id, false);
    }

    void setState(String id, boolean open) {
        if (open) {
            if (openOnlyOne) {
                for (String other : new ArrayList<>(openIds)) {
                    if (!Objects.equals(other, id)) {
                        closeLayout(other);
                    }
                }
            }
            openIds.add(id);
        } else {
            openIds.remove(id);
        }
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) {
            layout.setOpen(open, true);
        }
    }
}
