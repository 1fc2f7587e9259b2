/*
 * A form view for rating and commenting on one AppInfo, with a five-star bar in half-star steps
 * and a text box. Submitting validates the input, writes score, content, user and date into the
 * AppInfo, and starts a SubmitThread that calls submitToServer. That method sends 11 or -11 to
 * SubmitResultHandler. On success the comment is saved locally with a recomputed count and
 * average, then handed to CApplication before the activity finishes. On failure it is stored as
 * failed and a toast is shown; cancel only clears the CApplication info and finishes.
 */
package com.jalmetix.webshop.component;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.jalmetix.common.CApplication;
import com.jalmetix.v200.AppInfo;
import com.jalmetix.v200.CancelClickListener;
import com.jalmetix.v200.CommentApi;
import com.jalmetix.v200.CommentApiFactory;
import com.jalmetix.v200.CommentResponse;
import com.jalmetix.v200.CommentStore;
import com.jalmetix.v200.DateFormatter;
import com.jalmetix.v200.DebugLogger;
import com.jalmetix.v200.StringUtils;
import com.jalmetix.v200.SubmitClickListener;
import com.jalmetix.v200.SubmitResultHandler;
import com.jalmetix.v200.SubmitThread;

import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class JZADReComment extends LinearLayout {
	private EditText contentEdit;
	private RatingBar ratingBar;
	private LinearLayout formLayout;
	private Button submitButton;
	private Button cancelButton;
	private TextView failTextView; // 评论失败标示
	/**
	 * Response from the last submit call; it is checked for code "100".
	 */
	private CommentResponse result;

	private Activity activity;
	/**
	 * The AppInfo passed in is changed in place and is the same object that is submitted, stored
	 * and handed to CApplication.
	 */
	private AppInfo comment;
	private CommentStore commentStore;

	private DebugLogger logger = new DebugLogger();
	private ProgressDialog progressDialog = null;
	private Handler resultHandler = new SubmitResultHandler(this);

	public JZADReComment(Context context) {
		super(context);
	}

	public JZADReComment(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public JZADReComment(Activity activity, AppInfo item) {
		super(activity);
		this.activity = activity;
		this.commentStore = new CommentStore(activity);
		this.comment = item;

		removeAllViews();

		formLayout = (LinearLayout) logger.inflateLayout(activity,"jzad_30_recomment");
		addView(formLayout);

		ratingBar = (RatingBar) logger.findView(activity, "jzad_30_recomment_star", formLayout);
		ratingBar.setNumStars(5);
		ratingBar.setStepSize((float) 0.5);
		contentEdit = (EditText) logger.findView(activity, "jzad_30_recomment_content", formLayout);
		submitButton = (Button) logger.findView(activity, "jzad_30_recomment_submit", formLayout);
		cancelButton = (Button) logger.findView(activity, "jzad_30_recomment_cancel", formLayout);
		failTextView = (TextView) logger.findView(activity, "jzad_30_recomment_fail_text", formLayout);
		submitButton.setOnClickListener(new SubmitClickListener(this));
		cancelButton.setOnClickListener(new CancelClickListener(this));
	}

	/**
	 * The three checks each overwrite failTextView. If the score is 0 and the content is empty,
	 * the content message is the one left showing.
	 */
	private void submitComment() {

		float score = ratingBar.getRating();
		String content = String.valueOf(contentEdit.getText());

		boolean isValid = true;
		if (score == 0) {
			isValid = false;
			failTextView.setVisibility(View.VISIBLE);
			String contentSubmitFailScore = logger.getString(activity,"jzad_30_commentSubmitFailScore");
			failTextView.setText(contentSubmitFailScore);
		}

		if (!StringUtils.isNotEmpty(content)) {
			isValid = false;
			failTextView.setVisibility(View.VISIBLE);
			String contentSubmitFailContent = logger.getString(activity,"jzad_30_commentSubmitFailContent");
			failTextView.setText(contentSubmitFailContent);
		}

		// This runs only for non-empty content, so it cannot clash with the empty check; length is
		// limited to 1 to 50 by StringUtils.isLengthBetween.
		if (StringUtils.isNotEmpty(content) && !StringUtils.isLengthBetween(content, 1, 50)) {
			isValid = false;
			failTextView.setVisibility(View.VISIBLE);
			String contentSubmitFailLength = logger.getString(activity,"jzad_30_recomment_contentHint");
			failTextView.setText(contentSubmitFailLength);
		}

		if (isValid == false) return;
		failTextView.setVisibility(View.GONE);

		// Example: 3.5 stars becomes 35.0, stored as the string "35.0".
		score = score * 10;
		try {
			this.comment.setScore(score + "");
			if (StringUtils.isNotEmpty(content)) {
				// Content is URL-encoded as UTF-8 before submission; saveLocalAndFinish decodes it
				// only after writing to the store.
				content = URLEncoder.encode(content, "UTF-8");
				this.comment.setContent(content);
			}
			this.comment.setUserName("我");
			this.comment.setDate(DateFormatter.formatNow("yyyy-MM-dd"));
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		// The network call runs on this thread, and its outcome returns through resultHandler.
		SubmitThread submitThread = new SubmitThread(this);
		submitThread.start();

	}

	/**
	 * Sends what = 11 only for code "100"; a non-"100" code, a null result or an exception all
	 * send -11.
	 */
	private void submitToServer() {
		Message resultMessage = new Message();
		CommentApi httpService = CommentApiFactory.create(activity);
		try {
			this.result = httpService.submitComment(activity, this.comment);
			if (this.result != null) {
				if (result.getCode().equals("100")) {
					resultMessage.what = 11;
				} else {
					resultMessage.what = -11;
				}
			} else {
				resultMessage.what = -11;
			}
			resultHandler.sendMessage(resultMessage);
		} catch (Exception e) {
			e.printStackTrace();
			resultMessage.what = -11;
			resultHandler.sendMessage(resultMessage);
		}
	}

	/**
	 * Recomputes the running average from the first stored row's average and count, then stores
	 * the new comment.
	 */
	private void saveLocalAndFinish() {
		List<AppInfo> storedComments = commentStore.queryComments(this.comment.getId());
		try {
			if (storedComments != null && storedComments.size() > 0) {
				String oldAverage = storedComments.get(0).getAverageScore();
				String oldCount = storedComments.get(0).getScoreCount();
				float oldAverageF = 0;

				if (StringUtils.isNotEmpty(oldAverage)) {
					oldAverageF = Float.parseFloat(oldAverage);
				}
				int oldCountI = 0;

				if (StringUtils.isNotEmpty(oldCount)) {
					oldCountI = Integer.parseInt(oldCount);
				}
				String score = this.comment.getScore();
				float scoreF = 0;
				if (StringUtils.isNotEmpty(score)) {
					scoreF = Float.parseFloat(score);
				}

				// 老的记录的数量加1，并且计算出评论的平均值
				int newCountI = oldCountI + 1;
				// Example: an old average of 33.3 over 2 ratings plus a new 40.0 gives (66.6 + 40)
				// / 3 ≈ 35.53; ROUND_UP at one decimal makes it 35.6.
				BigDecimal newAverage = new BigDecimal((oldCountI * oldAverageF + scoreF) / newCountI).setScale(1, BigDecimal.ROUND_UP);

				this.comment.setScoreCount(newCountI+"");
				this.comment.setAverageScore(newAverage+"");

				// Existing rows are updated with the new totals before the new comment is inserted
				// as its own row.
				commentStore.updateComment(this.comment);
				List<AppInfo> saveList = new ArrayList<AppInfo>();
				saveList.add(this.comment);
				commentStore.insertComments(saveList);
			} else {
				// The first comment for this id makes the count 1 and the average equal to its own
				// score.
				this.comment.setScoreCount("1");
				this.comment.setAverageScore(this.comment.getScore());
				List<AppInfo> saveList = new ArrayList<AppInfo>();
				saveList.add(this.comment);
				commentStore.insertComments(saveList);
			}

			String content = this.comment.getContent();
			// Decoding happens after the insert, so the stored copy keeps the encoded text while
			// the object given to CApplication holds readable text.
			content = URLDecoder.decode(content, "UTF-8");
			this.comment.setContent(content);

		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (Exception e2) {
			e2.printStackTrace();
		}

		CApplication appContext = CApplication.getInstance();
		// The success path passes the comment on, while the failure and cancel paths set this to
		// null.
		appContext.setSecondaryInfo(comment);
		activity.finish();
	}

	private void handleSubmitFailure() {
		CApplication appContext = CApplication.getInstance();
		appContext.setSecondaryInfo(null);

		// A failed submission is still kept locally, through saveFailedComment, before the
		// activity closes.
		commentStore.saveFailedComment(this.comment);
		String contentSubmitFail = logger.getString(activity,"jzad_30_commentSubmitFail");
		Toast.makeText(activity, contentSubmitFail, Toast.LENGTH_LONG).show();
		activity.finish();
	}

	private void clearAndFinish() {
		CApplication appContext = CApplication.getInstance();
		appContext.setSecondaryInfo(null);
		activity.finish();
	}

	/**
	 * These static helpers let the listener, thread and handler classes call private methods and
	 * read private fields.
	 */
	public static void runClose(JZADReComment instance) {
		instance.clearAndFinish();
	}

	public static void runSubmit(JZADReComment instance) {
		instance.submitComment();
	}

	public static void runSubmitToServer(JZADReComment instance) {
		instance.submitToServer();
	}

	public static void runSubmitFailure(JZADReComment instance) {
		instance.handleSubmitFailure();		
	}

	public static void runSaveLocal(JZADReComment instance) {
		instance.saveLocalAndFinish();
	}

	public static ProgressDialog getProgressDialog(JZADReComment instance) {
		return instance.progressDialog;
	}

	public static Handler getResultHandler(JZADReComment instance) {
		return instance.resultHandler;
	}
}
