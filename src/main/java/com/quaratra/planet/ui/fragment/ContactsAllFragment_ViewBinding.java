/*
 * Binds the two views the contacts fragment needs and later clears them. The constructor looks up
 * the list and the refresh layout by id in source and writes them into the target's fields. unbind
 * nulls those fields, and a second call throws IllegalStateException.
 */
package com.quaratra.planet.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class ContactsAllFragment_ViewBinding implements Unbinder {
  private ContactsAllFragment target;

  public ContactsAllFragment_ViewBinding(ContactsAllFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when either id is missing from source or has the wrong type,
    // and the quoted name appears in its message.
    target.contactList = Utils.findRequiredViewAsType(source, R.id.contactList, "field 'contactList'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.contacts_refresh_layout, "field 'refreshLayout'", RefreshLayout.class);
  }

  @Override
  public void unbind() {
    ContactsAllFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.contactList = null;
    target.refreshLayout = null;
  }
}
