/*
 * Binds the title and content text views of a BranchInfoAdapter row by id and releases them in
 * unbind, which throws if called a second time.
 */
package com.galdedex.galdedex.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galdedex.galdedex.R;

public class BranchInfoAdapter$ViewItemHolder_ViewBinding implements Unbinder {
    private BranchInfoAdapter.ViewItemHolder target;

    /**
     * Each lookup throws when the layout lacks that id or the view there is not a TextView.
     */
    public BranchInfoAdapter$ViewItemHolder_ViewBinding(BranchInfoAdapter.ViewItemHolder viewItemHolder, View view) {
        this.target = viewItemHolder;
        viewItemHolder.tvTitle = Utils.findRequiredViewAsType(view, R.id.tv_title, "field 'tvTitle'", TextView.class);
        viewItemHolder.tvContent = Utils.findRequiredViewAsType(view, R.id.tv_content, "field 'tvContent'", TextView.class);
    }

    @Override
    public void unbind() {
        BranchInfoAdapter.ViewItemHolder viewItemHolder = this.target;
        if (viewItemHolder != null) {
            this.target = null;
            viewItemHolder.tvTitle = null;
            viewItemHolder.tvContent = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
