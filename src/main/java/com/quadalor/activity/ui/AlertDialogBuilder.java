/*
 * Collects title, message and button settings through chained setters, then create() inflates
 * kc_myself_dialog into a CustomDialog and fills it in. A button appears only if its text was set.
 * Its click goes to PositiveButtonListener or NegativeButtonListener, which dismiss the dialog and
 * then read this builder's listener field at click time, so a listener changed after create()
 * still takes effect. Setters may be called in any order before create(). Calls made after
 * create() do not change a dialog that was already built.
 */
package com.quadalor.activity.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import com.sangdh.R;

public final class AlertDialogBuilder
{
  private Context context;
  private String negativeText;
  private String positiveText;
  private String title;
  private String message;
  private View customView;
  /**
   * Package-private so the button listeners can read it when clicked; null means the button only
   * dismisses the dialog.
   */
  DialogInterface.OnClickListener positiveListener;
  DialogInterface.OnClickListener negativeListener;
  private DialogInterface.OnCancelListener cancelListener;

  public AlertDialogBuilder(Context context)
  {
    this.context = context;
    // By default a cancel (back key or outside touch) just dismisses the dialog;
    // setOnCancelListener replaces this.
    this.cancelListener = new DialogCancelListener(this, (byte) 0);
  }

  public final AlertDialogBuilder setCancelButton()
  {
    this.negativeText = ((String)this.context.getText(R.string.cancel));
    // A Cancel button set this way only dismisses, because NegativeButtonListener skips a null
    // listener.
    this.negativeListener = null;
    return this;
  }

  public final AlertDialogBuilder setMessage(int i)
  {
    this.message = ((String)this.context.getText(i));
    return this;
  }

  public final AlertDialogBuilder setOnCancelListener(DialogInterface.OnCancelListener listener)
  {
    this.cancelListener = listener;
    return this;
  }

  public final AlertDialogBuilder setPositiveButton(DialogInterface.OnClickListener listener)
  {
    this.positiveText = ((String)this.context.getText(R.string.ok));
    this.positiveListener = listener;
    return this;
  }

  public final AlertDialogBuilder setMessage(String text)
  {
    this.message = text;
    return this;
  }

  public final AlertDialogBuilder setPositiveButton(String text, DialogInterface.OnClickListener listener)
  {
    this.positiveText = text;
    this.positiveListener = listener;
    return this;
  }

  public final CustomDialog create()
  {
    // "layout_inflater" is the platform's layout inflater service name.
    LayoutInflater inflater = (LayoutInflater)this.context.getSystemService("layout_inflater");
    CustomDialog customDialog = new CustomDialog(this.context);
    View view = inflater.inflate(R.layout.kc_myself_dialog, null);
    customDialog.addContentView(view, new ViewGroup.LayoutParams(-1, -2));
    ((TextView)view.findViewById(R.id.dialog_title)).setText(this.title);
    // No text means no button: for example, calling only setPositiveButton leaves the negative
    // button GONE.
    if (this.positiveText != null)
    {
      ((Button)view.findViewById(R.id.positiveButton)).setText(this.positiveText);
      ((Button)view.findViewById(R.id.positiveButton)).setOnClickListener(new PositiveButtonListener(this, customDialog));
    }
    else
    {
      view.findViewById(R.id.positiveButton).setVisibility(View.GONE);
    }
    // Passing null to setOnCancelListener skips this step and leaves the dialog's default cancel
    // behavior.
    if (this.cancelListener != null)
      customDialog.setOnCancelListener(this.cancelListener);
    if (this.negativeText != null)
    {
      ((Button)view.findViewById(R.id.negativeButton)).setText(this.negativeText);
      ((Button)view.findViewById(R.id.negativeButton)).setOnClickListener(new NegativeButtonListener(this, customDialog));
    }
    else
    {
      view.findViewById(R.id.negativeButton).setVisibility(View.GONE);
    }
    // A message takes precedence; the custom view replaces the scroll content only when no message
    // was set.
    if (this.message != null)
    {
      ((TextView)view.findViewById(R.id.message)).setText(this.message);
    }
    else if (this.customView != null)
    {
      ((ScrollView)view.findViewById(R.id.content)).removeAllViews();
      ((ScrollView)view.findViewById(R.id.content)).addView(this.customView, new ViewGroup.LayoutParams(-2, -2));
    }
    customDialog.setContentView(view);
    return customDialog;
  }

  public final AlertDialogBuilder setTitle(int i)
  {
    this.title = ((String)this.context.getText(i));
    return this;
  }

  public final AlertDialogBuilder setTitle(String text)
  {
    this.title = text;
    return this;
  }

  public final AlertDialogBuilder setNegativeButton(String text, DialogInterface.OnClickListener listener)
  {
    this.negativeText = text;
    this.negativeListener = listener;
    return this;
  }
}
