/*
 * Holds typed references to the four avatar item views of the view_play_party_user layout and to
 * its LinearLayout root. Both inflate overloads build the view tree and pass it to bind. bind
 * looks up each child by id, in a fixed order, and either returns a fully filled binding or throws
 * on the first id it cannot find.
 */
package com.sydalix.hm_cloud.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydalix.hm_cloud.R;
import com.sydalix.hm_cloud.widget.PlayPartyUserAvatarItem;

public final class ViewPlayPartyUserBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * The four items are filled from play_party_user_item1 through play_party_user_item4 in that
   * order, and bind never builds a binding with any of them null.
   */
  @NonNull
  public final PlayPartyUserAvatarItem playPartyUserItem1;

  @NonNull
  public final PlayPartyUserAvatarItem playPartyUserItem2;

  @NonNull
  public final PlayPartyUserAvatarItem playPartyUserItem3;

  @NonNull
  public final PlayPartyUserAvatarItem playPartyUserItem4;

  public ViewPlayPartyUserBinding(@NonNull LinearLayout rootView,
      @NonNull PlayPartyUserAvatarItem playPartyUserItem1,
      @NonNull PlayPartyUserAvatarItem playPartyUserItem2,
      @NonNull PlayPartyUserAvatarItem playPartyUserItem3,
      @NonNull PlayPartyUserAvatarItem playPartyUserItem4) {
    this.rootView = rootView;
    this.playPartyUserItem1 = playPartyUserItem1;
    this.playPartyUserItem2 = playPartyUserItem2;
    this.playPartyUserItem3 = playPartyUserItem3;
    this.playPartyUserItem4 = playPartyUserItem4;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPlayPartyUserBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPlayPartyUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here and calling addView afterwards keeps the attaching in this method, while
    // parent, when given, still supplies the root's layout params. A true attachToParent with a
    // null parent fails at addView.
    View root = inflater.inflate(R.layout.view_play_party_user, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPlayPartyUserBinding bind(@NonNull View rootView) {
    // Each lookup keeps its id so the first missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.play_party_user_item1;
      PlayPartyUserAvatarItem playPartyUserItem1 = ViewBindings.findChildViewById(rootView, id);
      if (playPartyUserItem1 == null) {
        break missingId;
      }

      id = R.id.play_party_user_item2;
      PlayPartyUserAvatarItem playPartyUserItem2 = ViewBindings.findChildViewById(rootView, id);
      if (playPartyUserItem2 == null) {
        break missingId;
      }

      id = R.id.play_party_user_item3;
      PlayPartyUserAvatarItem playPartyUserItem3 = ViewBindings.findChildViewById(rootView, id);
      if (playPartyUserItem3 == null) {
        break missingId;
      }

      id = R.id.play_party_user_item4;
      PlayPartyUserAvatarItem playPartyUserItem4 = ViewBindings.findChildViewById(rootView, id);
      if (playPartyUserItem4 == null) {
        break missingId;
      }

      // The cast expects the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewPlayPartyUserBinding((LinearLayout) rootView, playPartyUserItem1,
          playPartyUserItem2, playPartyUserItem3, playPartyUserItem4);
    }
    // This point is reached only through a break, so id holds the first id whose lookup returned
    // null. For example, with item1 present and item2 absent, the message names
    // play_party_user_item2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
