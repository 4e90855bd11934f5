/*
 * Binds the views of a voice-card screen into the fields of a MyVoiceCardActivity and clears them
 * again. The one-argument constructor searches under the activity's window decor view. The
 * two-argument one searches under any root view, so the layout must already be set when either
 * runs. Every lookup is required, so a layout missing any listed id makes construction throw.
 * unbind() nulls the same fields and can run only once per binding.
 */
package com.quaratra.planet.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.quaratra.planet.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.qmuiteam.qmui.widget.QMUIProgressBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class MyVoiceCardActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind() nulls it, and unbind() reads
   * that null as the sign that the bindings are already cleared.
   */
  private MyVoiceCardActivity target;

  public MyVoiceCardActivity_ViewBinding(MyVoiceCardActivity target) {
    // Uses the decor view as the search root, so the activity's content view has to be set before
    // this call or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public MyVoiceCardActivity_ViewBinding(MyVoiceCardActivity target, View source) {
    this.target = target;

    // Each typed lookup finds the id under source and casts it to the given class. The quoted text
    // only feeds the error message when the id is missing or the type does not match.
    target.title_ll_back = Utils.findRequiredViewAsType(source, R.id.title_ll_back, "field 'title_ll_back'", RelativeLayout.class);
    target.title_ll_white_iv = Utils.findRequiredViewAsType(source, R.id.title_ll_white_iv, "field 'title_ll_white_iv'", ImageView.class);
    target.title_layout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'title_layout'", LinearLayout.class);
    target.title_tv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'title_tv'", TextView.class);
    target.goLzBut = Utils.findRequiredViewAsType(source, R.id.goLzBut, "field 'goLzBut'", TextView.class);
    target.hygText = Utils.findRequiredViewAsType(source, R.id.hygText, "field 'hygText'", TextView.class);
    target.wnText = Utils.findRequiredViewAsType(source, R.id.wnText, "field 'wnText'", TextView.class);
    target.oneLayout = Utils.findRequiredViewAsType(source, R.id.oneLayout, "field 'oneLayout'", ConstraintLayout.class);
    target.twoLayout = Utils.findRequiredViewAsType(source, R.id.twoLayout, "field 'twoLayout'", ConstraintLayout.class);
    target.bottomOne = Utils.findRequiredViewAsType(source, R.id.bottomOne, "field 'bottomOne'", LinearLayout.class);
    target.voicesText = Utils.findRequiredViewAsType(source, R.id.voicesText, "field 'voicesText'", TextView.class);
    target.startLyBut = Utils.findRequiredViewAsType(source, R.id.startLyBut, "field 'startLyBut'", QMUIProgressBar.class);
    target.lySmText = Utils.findRequiredViewAsType(source, R.id.lySmText, "field 'lySmText'", TextView.class);
    // endLyBut, resetVoiceBut, voiceFinishBut and both play buttons are fetched without a cast, so
    // their activity fields only need to accept a plain View.
    target.endLyBut = Utils.findRequiredView(source, R.id.endLyBut, "field 'endLyBut'");
    target.bottomTwo = Utils.findRequiredViewAsType(source, R.id.bottomTwo, "field 'bottomTwo'", LinearLayout.class);
    target.resetVoiceBut = Utils.findRequiredView(source, R.id.resetVoiceBut, "field 'resetVoiceBut'");
    // The field playVoiceBut takes the view with id palyVoiceBut, while the id playVoiceBut goes
    // to cardPlayVoiceBut below. Renaming either id in the layout changes which button each field
    // holds.
    target.playVoiceBut = Utils.findRequiredView(source, R.id.palyVoiceBut, "field 'playVoiceBut'");
    target.voiceFinishBut = Utils.findRequiredView(source, R.id.voiceFinishBut, "field 'voiceFinishBut'");
    target.threeLayout = Utils.findRequiredViewAsType(source, R.id.threeLayout, "field 'threeLayout'", ConstraintLayout.class);
    target.userHead = Utils.findRequiredViewAsType(source, R.id.iv_myinfo_head_img, "field 'userHead'", RoundedImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.tv_my_info_nicknames, "field 'userName'", TextView.class);
    target.flowLayout = Utils.findRequiredViewAsType(source, R.id.flow_layout, "field 'flowLayout'", TagFlowLayout.class);
    target.cardPlayVoiceBut = Utils.findRequiredView(source, R.id.playVoiceBut, "field 'cardPlayVoiceBut'");
  }

  @Override
  public void unbind() {
    // Reads target and then clears it, so a second unbind() call hits the null check and throws
    // instead of running again.
    MyVoiceCardActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This binding set no listeners, so nulling the fields is the whole teardown.
    target.title_ll_back = null;
    target.title_ll_white_iv = null;
    target.title_layout = null;
    target.title_tv = null;
    target.goLzBut = null;
    target.hygText = null;
    target.wnText = null;
    target.oneLayout = null;
    target.twoLayout = null;
    target.bottomOne = null;
    target.voicesText = null;
    target.startLyBut = null;
    target.lySmText = null;
    target.endLyBut = null;
    target.bottomTwo = null;
    target.resetVoiceBut = null;
    target.playVoiceBut = null;
    target.voiceFinishBut = null;
    target.threeLayout = null;
    target.userHead = null;
    target.userName = null;
    target.flowLayout = null;
    target.cardPlayVoiceBut = null;
  }
}
