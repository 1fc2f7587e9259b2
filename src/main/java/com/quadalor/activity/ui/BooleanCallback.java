/*
 * Callback interface that passes a single boolean toggle value to its implementer.
 */
package com.quadalor.activity.ui;

public abstract interface BooleanCallback
{
 public abstract void onToggled(boolean value);
}
