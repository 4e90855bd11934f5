package com.quaratra.planet.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

/**
 * Butter Knife binding for GiftListTwoFragment. The constructor looks up the list and the refresh
 * layout by id under the source view and stores them in the fragment's fields. unbind nulls those
 * fields and its own reference to the fragment, so it works once and throws if called again.
 */
public class GiftListTwoFragment_ViewBinding implements Unbinder {
  private GiftListTwoFragment target;

  public GiftListTwoFragment_ViewBinding(GiftListTwoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not a RecyclerView,
    // naming the field in the message.
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contactList, "field 'contactList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    GiftListTwoFragment target = this.target;
    // Calling unbind a second time throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactList = null;
    target.refreshLayout = null;
  }
}
