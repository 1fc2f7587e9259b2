package com.quadalor.util;

import android.app.AlertDialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.widget.ScrollView;
import android.widget.TextView;

public final class DialogHelper {
	private Context context;

	  public DialogHelper(Context context) {
	    this.context = context;
	  }

	  public void showTextDialog(String title, String message) {
	    ScrollView scrollView = new ScrollView(this.context);
	    
	    TextView textView = new TextView(this.context);
	   
	    final SpannableString s = new SpannableString(message); 
	    Linkify.addLinks(s, Linkify.ALL);  // add links for web pages, phone numbers, email addresses, and map addresses
	    
	    textView.setText(s);
	    
	    
	    textView.setMovementMethod(LinkMovementMethod.getInstance());
	    
	    scrollView.setPadding(14, 2, 10, 12);
	    scrollView.addView(textView);
	    new AlertDialog.Builder(this.context)
		.setTitle(title)
		.setCancelable(true)
		.setIcon(android.R.drawable.ic_dialog_info)
		.setPositiveButton(android.R.string.ok, null).setView(scrollView)
		.create().show();
	  }
}
