/*
 * Top-anchored notice dialog built from kc_system_notice_dialog, holding a Panel with notice text,
 * a confirm button and a delete icon. The constructor looks up these views, hands the panel this
 * dialog and an org.miscwidgets.a.c object, and wires the delete icon to cancel the dialog.
 * Callers set the text, button label and confirm listener, then call show(), which calls the
 * panel's b() once the window is up.
 */
package com.quadalor.activity.ui;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.sangdh.R;

import org.miscwidgets.widget.Panel;

public final class SystemNoticeDialog extends Dialog
  implements org.miscwidgets.widget.b_2
{
  private Context context;
  private Panel panel;
  private TextView noticeText;
  private Button confirmButton;
  private ImageView deleteIcon;
  private Window window;

  public SystemNoticeDialog(Context context)
  {
    super(context, R.style.SystemNoticeDialog);
    this.context = context;
    View view = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.kc_system_notice_dialog, null);
    this.panel = ((Panel)view.findViewById(R.id.system_notice));
    this.noticeText = ((TextView)view.findViewById(R.id.system_notice_text_tv));
    this.confirmButton = ((Button)view.findViewById(R.id.system_notice_button));
    this.deleteIcon = ((ImageView)view.findViewById(R.id.system_notice_delete_iv));
    this.panel.a(this);
    this.panel.a(new org.miscwidgets.a.c(org.miscwidgets.a.b_2.OUT));
    this.deleteIcon.setOnClickListener(new SystemNoticeCancelListener(this));
    setContentView(view);
    this.window = getWindow();
    // 48 is Gravity.TOP, so the window sits at the top of the screen.
    this.window.setGravity(48);
  }

  public final void setConfirmListener(View.OnClickListener listener)
  {
    this.confirmButton.setOnClickListener(listener);
  }

  public final void setNoticeText(String text)
  {
    this.noticeText.setText(text);
  }

  public final void setButtonText(String text)
  {
    this.confirmButton.setText(text);
  }

  @Override
  public final boolean onKeyDown(int keyCode, KeyEvent event)
  {
    return super.onKeyDown(keyCode, event);
  }

  @Override
  public final void show()
  {
    // The panel call runs only after super.show() has put the dialog on screen.
    super.show();
    if (this.panel != null)
    {
      Panel noticePanel = this.panel;
      Context dialogContext = this.context;
      noticePanel.b();
    }
  }
}
