/*
 * Dialog created with the app's Dialog style, which also keeps an integer level that callers can
 * set.
 */
package com.quadalor.activity.ui;

import android.app.Dialog;
import android.content.Context;

import com.sangdh.R;

/**
 * 自定义Dialog窗口
 */
public final class CustomDialog extends Dialog 
{
    private int level;
    
    public CustomDialog(Context context){
    	super(context,R.style.Dialog);
    }
    
    /**
     * 设置对话框所在层次
     * @param level  对话框所在层次
     */
    public final void setLevel(int level)
    {
        this.level = level;
    }

}
