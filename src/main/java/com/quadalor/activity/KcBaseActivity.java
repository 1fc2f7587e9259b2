/*
 * Gives activities a custom title bar with optional left and right nav buttons, a tips bar that
 * takes the title bar's place for a few seconds, one tracked progress dialog and a set of
 * OK/cancel dialog helpers. onCreate removes the window title and locks portrait, so a subclass
 * sets its content view after super.onCreate and then calls initTitleNavBar, which binds every
 * view the nav, title and tips methods use. Tips come from the shared KcUtil.pendingList:
 * initTipsLayout shows its head and posts MSG_CloseTips on mBaseHandler, and handleBaseMessage
 * later hides the bar and removes that head. A broadcast receiver is registered in onCreate and
 * unregistered in onDestroy.
 */
package com.quadalor.activity;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quadalor.activity.ui.AlertDialogBuilder;
import com.quadalor.activity.ui.CustomDialog;
import com.quadalor.base.CustomToast;
import com.quadalor.base.KcUserConfig;
import com.quadalor.service.KcCoreService;
import com.quadalor.util.KcUtil;
import com.sangdh.R;

public class KcBaseActivity extends KcBaseLibActivity
{
  // Message id (1001) that hides the tips bar again
  private static final char MSG_CloseTips = 'ϩ';
  /**
   * These view fields are null until initTitleNavBar runs, so the nav, title and tips methods must
   * not be called before it.
   */
  protected LinearLayout mBtnNavLeft;
  protected TextView mBtnNavLeftTv;
  private LinearLayout mBtnNavRight;
  protected TextView mBtnNavRightTv;
  private ImageView mLeftLine;
  /**
   * At most one progress dialog is kept here; loadProgressDialog dismisses and replaces it, and
   * dismissProgressDialog sets it back to null.
   */
  public ProgressDialog mProgressDialog;
  private ImageView mRightLine;
  protected TextView mTitleTextView;
  /**
   * Created in onCreate, so it is null before super.onCreate has run.
   */
  public CustomToast mToast;
  public RelativeLayout small_title;
  protected TextView tipsContent;
  private LinearLayout userLeader;

  /**
   * Registered for the "com.sangdh.updatetipscontent" action in onCreate and unregistered in
   * onDestroy; each activity instance gets its own receiver.
   */
  private BroadcastReceiver closeuserLeader = new CloseUserLeaderReceiver(this);

  /**
   * These listeners are attached to the container layouts rather than the text views, so the whole
   * button area takes the tap.
   */
  private View.OnClickListener leftNavBtnListener = new LeftNavClickListener(this);
  private View.OnClickListener rightNavBtnListener = new RightNavClickListener(this);

  /**
   * Static so that a caller holding only a Context can show a one-button dialog; level is passed
   * to CustomDialog.setLevel. Any exception while building or showing, including an unknown
   * titleResId, is printed and no dialog appears.
   */
  public static void showMessageDialog(int titleResId, String message, int level, DialogInterface.OnClickListener listener, Context context, String buttonText)
  {
    try
    {
      AlertDialogBuilder builder = new AlertDialogBuilder(context);
      builder.setTitle(context.getResources().getString(titleResId));
      builder.setMessage(message);
      builder.setPositiveButton(buttonText, listener);
      CustomDialog dialog = builder.create();
      dialog.setLevel(level);
      dialog.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * Same as the resource-title variant, but takes the title text directly.
   */
  public static void showMessageDialog(String title, String message, int level, DialogInterface.OnClickListener listener, Context context, String buttonText)
  {
    try
    {
      AlertDialogBuilder builder = new AlertDialogBuilder(context);
      builder.setTitle(title);
      builder.setMessage(message);
      builder.setPositiveButton(buttonText, listener);
      CustomDialog dialog = builder.create();
      dialog.setLevel(level);
      dialog.show();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * The default left action finishes the activity; subclasses can override it.
   */
  protected void HandleLeftNavBtn()
  {
    finish();
  }

  /**
   * Empty default for subclasses to override.
   */
  protected void HandleRightNavBtn()
  {
  }

  /**
   * Works with no dialog or with one already closed; the field is nulled in every case, so the
   * next loadProgressDialog starts fresh.
   */
  public void dismissProgressDialog()
  {
    if ((this.mProgressDialog != null) && (this.mProgressDialog.isShowing()))
      this.mProgressDialog.dismiss();
    this.mProgressDialog = null;
  }

  /**
   * Base handling runs first. On MSG_CloseTips the tips bar is hidden, the title bar shown again, and the
   * tip just shown is dropped. Views not yet bound by initTitleNavBar raise an exception that is
   * only printed.
   */
  protected void handleBaseMessage(Message msg)
  {
    super.handleBaseMessage(msg);
    switch (msg.what)
    {
    case MSG_CloseTips:
      try
      {
        this.userLeader.setVisibility(View.GONE);
        this.small_title.setVisibility(View.VISIBLE);
        // remove(Object) drops the first element equal to get(0), which is index 0 itself, so the
        // queue moves on by exactly one tip.
        if ((KcUtil.pendingList != null) && (KcUtil.pendingList.size() > 0))
          KcUtil.pendingList.remove(KcUtil.pendingList.get(0));
      }
      catch (Exception e)
      {
        e.printStackTrace();
      }
      break;
    default:
      break;
    }
  }

  protected void hideRightNavaBtn()
  {
    // INVISIBLE keeps the button's space in the title bar, whereas GONE would let the layout
    // shift.
    this.mBtnNavRightTv.setVisibility(View.INVISIBLE);
  }

  /**
   * Shows the head of the shared pending list in place of the title bar, or shows the title bar
   * when the list is empty. Example: with two tips queued, the first shows now and is removed 3 s
   * later by handleBaseMessage; showing the second needs another call. A null list or unbound
   * views throw inside the try, are only printed, and the close message is still posted.
   */
  public void initTipsLayout()
  {
    try
    {
      if (KcUtil.pendingList.size() > 0)
      {
        this.tipsContent.setText(KcUtil.pendingList.get(0));
        this.userLeader.setVisibility(View.VISIBLE);
        this.small_title.setVisibility(View.GONE);
      }
      else
      {
        this.userLeader.setVisibility(View.GONE);
        this.small_title.setVisibility(View.VISIBLE);
      }
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // Sent on every call, even with no tip, after 3000 ms. A close still queued from an earlier
    // call is replaced, so only one tip is dropped.
    this.mBaseHandler.removeMessages(MSG_CloseTips);
    this.mBaseHandler.sendEmptyMessageDelayed(MSG_CloseTips, 3000L);
  }

  /**
   * Must run after setContentView with a layout holding these ids; findViewById returns null for
   * any id that is absent, and later calls on that view throw.
   */
  protected void initTitleNavBar()
  {
    this.mTitleTextView = ((TextView)findViewById(R.id.sys_title_txt));
    this.mBtnNavLeft = ((LinearLayout)findViewById(R.id.btn_nav_left));
    this.mBtnNavLeftTv = ((TextView)findViewById(R.id.btn_nav_left_tv));
    this.mBtnNavRight = ((LinearLayout)findViewById(R.id.btn_nav_right));
    this.mBtnNavRightTv = ((TextView)findViewById(R.id.btn_nav_right_tv));
    this.mLeftLine = ((ImageView)findViewById(R.id.title_line_left));
    this.mRightLine = ((ImageView)findViewById(R.id.title_line_right));
    this.small_title = ((RelativeLayout)findViewById(R.id.small_title));
    this.userLeader = ((LinearLayout)findViewById(R.id.tips_userleadllayout));
    this.tipsContent = ((TextView)findViewById(R.id.tips_ChargetipsContent));
  }

  /**
   * True when KcUserConfig reports a stored account for mContext.
   */
  public boolean isLogin()
  {
    return KcUserConfig.checkHasAccount(this.mContext);
  }

  /**
   * With no account it shows a prompt with message promptResId and returns false at once, without
   * waiting for the answer.
   */
  public boolean isLogin(int promptResId)
  {
    boolean bool = false;
    if (!KcUserConfig.checkHasAccount(this.mContext))
      showYesNoDialog("3G" + getResources().getString(R.string.prompt), promptResId, new LoginPromptListener(this, (byte)0), null);
    else
      bool = true;
    return bool;
  }

  /**
   * getPackageInfo throws NameNotFoundException for a package that is not installed; that
   * exception is caught and turned into false, while any other exception propagates.
   */
  protected final boolean isPkgInstalled(String packageName)
  {
    PackageInfo packageInfo;
    try
    {
      packageInfo = getPackageManager().getPackageInfo(packageName, 0);
    }
    catch (PackageManager.NameNotFoundException e)
    {
      e.printStackTrace();
      packageInfo = null;
    }
    return packageInfo != null;
  }

  /**
   * True when one fixed package name is installed, checked through isPkgInstalled.
   */
  protected final boolean isSupportSSQ()
  {
    return isPkgInstalled("com.tencent.mobileqq");
  }

  /**
   * Any earlier dialog is dismissed first so only one is tracked.
   */
  public void loadProgressDialog(String message)
  {
    if (this.mProgressDialog != null)
      this.mProgressDialog.dismiss();
    this.mProgressDialog = new ProgressDialog(this.mContext);
    // The spinner style shows indeterminate progress; no cancelable flag is set here, so
    // ProgressDialog's default applies.
    this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    this.mProgressDialog.setMessage(message);
    this.mProgressDialog.show();
  }

  /**
   * Same as above, but cancelable also sets whether back can cancel the dialog.
   */
  protected void loadProgressDialog(String message, boolean cancelable)
  {
    if (this.mProgressDialog != null)
      this.mProgressDialog.dismiss();
    this.mProgressDialog = new ProgressDialog(this.mContext);
    this.mProgressDialog.setCancelable(cancelable);
    this.mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    this.mProgressDialog.setMessage(message);
    this.mProgressDialog.show();
  }

  /**
   * No-title must be requested before any content view is set, which subclasses do after
   * calling super.onCreate.
   */
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    requestWindowFeature(Window.FEATURE_NO_TITLE);
    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    this.mToast = new CustomToast(this);
    
    // The receiver registered here is unregistered in onDestroy, so each registration is paired
    // with one removal.
    IntentFilter filter = new IntentFilter();
    filter.addAction("com.sangdh.updatetipscontent");
    registerReceiver(this.closeuserLeader, filter);
    
    // Reloading is triggered only when a saved state carries "HomeExit" and either the contact
    // cache or the call-log cache is empty. Example: 200 contacts with 0 call logs still starts
    // the load.
    if ((savedInstanceState != null) && (savedInstanceState.getBoolean("HomeExit")) && ((KcCoreService.CONTACTLIST.size() == 0) || (KcCoreService.callLogs.size() == 0)))
      KcUtil.startCallLogLoad(this.mContext);
  }

  protected void onDestroy()
  {
    super.onDestroy();
    // The field is set at construction and never cleared in this class, so this unregisters the
    // receiver registered in onCreate.
    if (this.closeuserLeader != null)
      unregisterReceiver(this.closeuserLeader);
  }

  /**
   * An empty field gets size 16 and a filled one 20, in sp, the default unit of
   * setTextSize(float). A new TipsTextWatcher is added on each call, so calling this twice on one
   * EditText attaches two watchers.
   */
  protected void setEditTextTextSize(EditText editText)
  {
    if (editText.getText().length() == 0)
      editText.setTextSize(16.0F);
    else
      editText.setTextSize(20.0F);
    editText.addTextChangedListener(new TipsTextWatcher(this, editText));
  }

  /**
   * GONE removes the title bar from the layout; needs initTitleNavBar first.
   */
  protected void setTitleGone()
  {
    this.small_title.setVisibility(View.GONE);
  }

  protected void setTitleVisible()
  {
    this.small_title.setVisibility(View.VISIBLE);
  }

  /**
   * setCompoundDrawables draws nothing unless the drawable has bounds, so the bounds are set to
   * its minimum size; the icon is placed to the left of the text.
   */
  protected void showLeftNavaBtn(int iconResId)
  {
    this.mBtnNavLeftTv.setVisibility(View.VISIBLE);
    Drawable icon = getResources().getDrawable(iconResId);
    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
    this.mBtnNavLeftTv.setCompoundDrawables(icon, null, null, null);
    this.mLeftLine.setVisibility(View.VISIBLE);
    this.mBtnNavLeft.setOnClickListener(this.leftNavBtnListener);
  }

  /**
   * Text variant of showLeftNavaBtn; setText keeps any compound drawable set earlier.
   */
  protected void showLeftTxtBtn(String text)
  {
    this.mBtnNavLeftTv.setVisibility(View.VISIBLE);
    this.mBtnNavLeftTv.setText(text);
    this.mLeftLine.setVisibility(View.VISIBLE);
    this.mBtnNavLeft.setOnClickListener(this.leftNavBtnListener);
  }

  /**
   * Both buttons get null listeners.
   */
  protected void showMessageDialog(int titleResId, String message)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(this.mContext);
    builder.setTitle(titleResId);
    builder.setMessage(message);
    builder.setPositiveButton(getResources().getString(R.string.ok), null);
    builder.setNegativeButton(getResources().getString(R.string.cancel), null);
    builder.create().show();
  }

  protected void showMessageDialog(String title, String message)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(this.mContext);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(getResources().getString(R.string.ok), null);
    builder.setNegativeButton(getResources().getString(R.string.cancel), null);
    builder.create().show();
  }

  /**
   * The boolean is not read; only an OK button is shown.
   */
  public void showMessageDialog(String title, String message, boolean unused)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(this.mContext);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(getResources().getString(R.string.ok), null);
    builder.create().show();
  }

  /**
   * Right-side twin of showLeftNavaBtn, using the right container, divider and listener.
   */
  protected void showRightNavaBtn(int iconResId)
  {
    this.mBtnNavRightTv.setVisibility(View.VISIBLE);
    Drawable icon = getResources().getDrawable(iconResId);
    icon.setBounds(0, 0, icon.getMinimumWidth(), icon.getMinimumHeight());
    this.mBtnNavRightTv.setCompoundDrawables(icon, null, null, null);
    this.mRightLine.setVisibility(View.VISIBLE);
    this.mBtnNavRight.setOnClickListener(this.rightNavBtnListener);
  }

  protected void showRightTxtBtn(String text)
  {
    this.mBtnNavRightTv.setVisibility(View.VISIBLE);
    this.mBtnNavRightTv.setText(text);
    this.mRightLine.setVisibility(View.VISIBLE);
    this.mBtnNavRight.setOnClickListener(this.rightNavBtnListener);
  }

  /**
   * Each showYesNoDialog variant labels its buttons from R.string.ok and R.string.cancel, except
   * the one that takes positiveText and negativeText. Apart from that, the variants differ only in
   * whether title and message are resource ids or strings, and whether a cancel listener is added.
   */
  public void showYesNoDialog(int titleResId, int messageResId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(this.mContext);
    builder.setTitle(titleResId);
    builder.setMessage(messageResId);
    builder.setPositiveButton(getResources().getString(R.string.ok), positiveListener);
    builder.setNegativeButton(getResources().getString(R.string.cancel), negativeListener);
    builder.create().show();
  }

  protected void showYesNoDialog(int titleResId, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(this.mContext);
    builder.setTitle(titleResId);
    builder.setMessage(message);
    builder.setPositiveButton(getResources().getString(R.string.ok), positiveListener);
    builder.setNegativeButton(getResources().getString(R.string.cancel), negativeListener);
    builder.create().show();
  }

  protected void showYesNoDialog(String title, int messageResId, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(this.mContext);
    builder.setTitle(title);
    builder.setMessage(messageResId);
    builder.setPositiveButton(getResources().getString(R.string.ok), positiveListener);
    builder.setNegativeButton(getResources().getString(R.string.cancel), negativeListener);
    builder.create().show();
  }

  public void showYesNoDialog(String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(this.mContext);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(getResources().getString(R.string.ok), positiveListener);
    builder.setNegativeButton(getResources().getString(R.string.cancel), negativeListener);
    builder.create().show();
  }

  public void showYesNoDialog(String title, String message, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener, DialogInterface.OnCancelListener cancelListener)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(this.mContext);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(getResources().getString(R.string.ok), positiveListener);
    builder.setNegativeButton(getResources().getString(R.string.cancel), negativeListener);
    // Attached through setOnCancelListener, so it is separate from negativeListener and is not
    // tied to a button.
    builder.setOnCancelListener(cancelListener);
    builder.create().show();
  }

  public void showYesNoDialog(String title, String message, String positiveText, String negativeText, DialogInterface.OnClickListener positiveListener, DialogInterface.OnClickListener negativeListener)
  {
    AlertDialogBuilder builder = new AlertDialogBuilder(this.mContext);
    builder.setTitle(title);
    builder.setMessage(message);
    builder.setPositiveButton(positiveText, positiveListener);
    builder.setNegativeButton(negativeText, negativeListener);
    builder.create().show();
  }
}
