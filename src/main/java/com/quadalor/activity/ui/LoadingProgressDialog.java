/*
 * Panel-themed AlertDialog that shows a counter row of four text views above a horizontal progress
 * bar, plus a percent row that is built but hidden. Views are built in onCreate only if
 * markReady() set state to 1 beforehand; otherwise bar stays null. Values set before the bar
 * exists, such as max, progress, drawables and message, wait in fields, and onCreate replays them
 * onto the bar. While ready, each update posts message 0 to a Handler whose ProgressMessageHandler
 * copies message into titleView, which is the counter text view.
 */
package com.quadalor.activity.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.quadalor.util.ReflectUtil;

public final class LoadingProgressDialog extends AlertDialog
{
  /**
   * The bar that the setters act on; set to horizontalBar in onCreate, and null until then or if
   * state was never 1.
   */
  private ProgressBar bar;
  private ProgressBar horizontalBar;
  private ProgressBar percentBar;
  private Handler handler;
  private TextView percentView;
  private TextView percentText;
  /**
   * True between onStart and onStop; setProgress writes to the bar only within that window.
   */
  private boolean showing;
  private int maxProgress;
  private int pendingProgress;
  private int secondaryProgress;
  private int pendingIncrement;
  private int pendingSecondaryIncrement;
  private Drawable progressDrawable;
  private Drawable indeterminateDrawable;
  private boolean indeterminate;
  private TextView countText;
  private TextView totalText;
  private TextView unitText;
  private TextView suffixText;
  private LinearLayout rootLayout;
  private LinearLayout percentRow;
  private LinearLayout barRow;
  private LinearLayout barLayout;
  private LinearLayout percentLayout;
  private LinearLayout countLayout;
  TextView titleView;
  CharSequence message = "";
  private Context context;
  /**
   * 0 until markReady(); at 1, onCreate builds the views and sendUpdate may use the handler, which
   * exists only in that case.
   */
  private int state = 0;

  public LoadingProgressDialog(Context context)
  {
    this(context, (byte) 0);
	// onCreate builds every view with this context, so it must be stored before the dialog is
	// shown.
	this.context = context;
  }

  private LoadingProgressDialog(Context context, byte unused)
  {
    // Theme_Panel gives a panel window style without the default alert decorations.
    super(context, android.R.style.Theme_Panel);
  }

  private void sendUpdate()
  {
    // Keeps posts away from handler unless onCreate ran in the ready state and created it.
    if (this.state == 1)
      this.handler.sendEmptyMessage(0);
  }

  public final void markReady()
  {
    this.state = 1;
  }

  public final void setProgress(int progress)
  {
    if (this.showing)
    {
      this.bar.setProgress(progress);
      sendUpdate();
      return;
    }
    // Held until onCreate, which applies it if it is greater than 0; for example, setProgress(40)
    // before showing appears on the bar once it is created.
    this.pendingProgress = progress;
  }

  public final void setMax(int max)
  {
    if (this.bar != null)
    {
      this.bar.setMax(max);
      sendUpdate();
      return;
    }
    // Stored while the bar does not exist; onCreate calls setMax again with this value if it is
    // positive.
    this.maxProgress = max;
  }

  @Override
  protected final void onCreate(Bundle savedInstanceState)
  {
    if (this.state == 1)
    {
      // Handler on the thread running onCreate; ProgressMessageHandler refreshes the text each
      // time sendUpdate posts.
      this.handler = new Handler(new ProgressMessageHandler(this));
      this.rootLayout = new LinearLayout(this.context);
      this.rootLayout.setOrientation(LinearLayout.VERTICAL);
      this.rootLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.barLayout = new LinearLayout(this.context);
      this.barLayout.setOrientation(LinearLayout.VERTICAL);
      this.barLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.countLayout = new LinearLayout(this.context);
      this.countLayout.setOrientation(LinearLayout.HORIZONTAL);
      this.countLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.countLayout.setGravity(Gravity.CENTER);
      this.countText = new TextView(this.context);
      this.countText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      // Sizes are in pixels: the counter is 60 wide, the total 40 wide, and each text view in the
      // row is at least 30 tall.
      this.countText.setMinHeight(30);
      this.countText.setWidth(60);
      this.countText.setGravity(Gravity.CENTER);
      this.totalText = new TextView(this.context);
      this.totalText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.totalText.setGravity(Gravity.RIGHT);
      this.totalText.setMinHeight(30);
      this.totalText.setWidth(40);
      this.unitText = new TextView(this.context);
      this.unitText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.unitText.setMinHeight(30);
      this.suffixText = new TextView(this.context);
      this.suffixText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.suffixText.setMinHeight(30);
      this.countLayout.addView(this.countText);
      this.countLayout.addView(this.totalText);
      this.countLayout.addView(this.unitText);
      this.countLayout.addView(this.suffixText);
      this.horizontalBar = new ProgressBar(this.context);
      // Clears the ProgressBar's private mOnlyIndeterminate flag through reflection so the
      // setIndeterminate(false) below takes effect, then sets a 15-pixel minimum height.
      ReflectUtil.setField(this.horizontalBar,"mOnlyIndeterminate",Boolean.valueOf(false));
      ReflectUtil.setField(this.horizontalBar,"mMinHeight",Integer.valueOf(15));
      this.horizontalBar.setIndeterminate(false);
      this.horizontalBar.setProgressDrawable(this.context.getResources().getDrawable(android.R.drawable.progress_horizontal));
      this.horizontalBar.setIndeterminateDrawable(this.context.getResources().getDrawable(android.R.drawable.progress_indeterminate_horizontal));
      this.horizontalBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.barLayout.addView(this.countLayout);
      this.barLayout.addView(this.horizontalBar);
      this.percentLayout = new LinearLayout(this.context);
      this.percentLayout.setOrientation(LinearLayout.HORIZONTAL);
      this.percentLayout.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.percentBar = new ProgressBar(this.context);
      this.percentBar.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      ReflectUtil.setField(this.percentBar,"mMinHeight",Integer.valueOf(45));
      // Gives the percent bar a range of 0 to 10000.
      this.percentBar.setMax(10000);
      this.percentText = new TextView(this.context);
      this.percentText.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      this.percentText.setPadding(20, 10, 0, 0);
      this.percentLayout.addView(this.percentBar);
      this.percentLayout.addView(this.percentText);
      this.rootLayout.addView(this.barLayout);
      this.rootLayout.addView(this.percentLayout);
      LinearLayout root = this.rootLayout;
      this.barRow = this.barLayout;
      this.percentRow = this.percentLayout;
      // The percent row stays hidden, and only the counter row and horizontal bar show.
      this.percentRow.setVisibility(View.GONE);
      this.bar = this.horizontalBar;
      this.percentView = this.percentText;
      // Text passed to setMessage lands in countText through this alias.
      this.titleView = this.countText;
      setView(root);
    }
    // Replays values set before the bar existed; stored values of zero or below are skipped.
    if (this.maxProgress > 0)
      setMax(this.maxProgress);
    if ((this.pendingProgress > 0) && (this.bar != null))
      this.bar.setProgress(this.pendingProgress);
    int pending = this.secondaryProgress;
    if (pending > 0)
    {
      if (this.bar != null)
      {
        this.bar.setSecondaryProgress(pending);
        sendUpdate();
      } else {
    	  this.secondaryProgress = pending;
      }
    }
    pending = this.pendingIncrement;
    if (pending > 0)
    {
      if (this.bar != null)
      {
        this.bar.incrementProgressBy(pending);
        sendUpdate();
      } else {
    	  this.pendingIncrement = pending + this.pendingIncrement;
      }
    }
    pending = this.pendingSecondaryIncrement;
    if (pending > 0)
    {
      if (this.bar != null)
      {
        this.bar.incrementSecondaryProgressBy(pending);
        sendUpdate();
      } else {
    	  this.pendingSecondaryIncrement = pending + this.pendingSecondaryIncrement;
      }
    }
    Drawable drawable = this.progressDrawable;
    if (drawable != null)
    {
      if (this.bar != null)
        bar.setProgressDrawable(drawable);
      else {
    	  this.progressDrawable = drawable;
      }
    }
    drawable = this.indeterminateDrawable;
    if (drawable != null)
    {
      if (this.bar != null)
        bar.setIndeterminateDrawable(drawable);
      else {
    	  this.indeterminateDrawable = drawable;
      }
    }
    // message is initialized non-null, so this runs unless it was set to null, and with a bar
    // present it posts an update.
    if (this.message != null)
      setMessage(this.message);
    boolean indeterminateValue = this.indeterminate;
    if (this.bar != null)
    {
      // Applies the stored indeterminate flag, false unless set, to the bar.
      this.bar.setIndeterminate(indeterminateValue);
    }
    else
    {
      this.indeterminate = indeterminateValue;
    }
    sendUpdate();
    // super.onCreate comes last because AlertDialog installs the view given to setView during its
    // own onCreate.
    super.onCreate(savedInstanceState);
  }

  @Override
public final void onStart()
  {
    super.onStart();
    this.showing = true;
  }

  @Override
protected final void onStop()
  {
    super.onStop();
    this.showing = false;
  }

  /**
   * Stores the text and, once the bar exists, asks the handler to display it. Once the bar exists,
   * the text is kept only if state is 1.
   */
  @Override
public final void setMessage(CharSequence text)
  {
    // onCreate replays message through here: with state 1 and a bar, it stores the text and posts
    // message 0, so the handler shows it.
    if ((this.bar == null) || (this.state == 1))
    {
      this.message = text;
      if (this.bar != null)
        sendUpdate();
    }
  }
}
