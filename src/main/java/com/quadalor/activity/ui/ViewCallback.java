/*
 * Callback interface that hands a clicked View to its implementer.
 */
package com.quadalor.activity.ui;

import android.view.View;

public abstract interface ViewCallback
{
  public abstract void onViewClick(View view);
}
