/*
 * Toggles the activity's callAnswerSwitch flag, stores the new value under "call_answer_switch"
 * and swaps the checkbox image to match, so the field, the stored value and the picture stay in
 * step.
 */
package com.quadalor.activity.service;

import android.view.View;

import com.quadalor.base.KcUserConfig;
import com.sangdh.R;

final class CallAnswerSwitchListener
  implements View.OnClickListener
{
  final KcCallDisplayActivity activity;

  CallAnswerSwitchListener(KcCallDisplayActivity activity)
  {
    this.activity = activity;
  }

  public final void onClick(View view)
  {
    this.activity.callAnswerSwitch = !this.activity.callAnswerSwitch;
    KcUserConfig.setData(this.activity.mContext, "call_answer_switch", this.activity.callAnswerSwitch);
    // The image is chosen from the value after the toggle, not the old one.
    if (this.activity.callAnswerSwitch)
      this.activity.callAnswerSwitchImage.setImageResource(R.drawable.choose_yes);
    else
      this.activity.callAnswerSwitchImage.setImageResource(R.drawable.choose_no);
  }
}
