/*
 * ProgressBar that draws text and an image over the bar: a percentage, a done-of-total size in MB,
 * a label and a bitmap, each toggled by a show flag. setProgress rebuilds the percentage and size
 * texts from the new progress and getMax() before passing the value on, and onDraw measures each
 * text to place it. The constructors that take attributes read colours and sizes from unnamespaced
 * XML attributes and load the jzad_30_down drawable; the context-only constructor keeps white
 * text, zero sizes and no image.
 */
package com.jalmetix.common.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.jalmetix.v200.DebugLogger;

import java.math.BigDecimal;

public class JZADProgressBar extends ProgressBar {
	/**
	 * Texts start as "0"; setProgress overwrites the percent and size texts, so values from
	 * setText_percent or setText_percentSize last only until the next setProgress.
	 */
	private String percentText;
	private String percentSizeText;
	private String labelText;
	private boolean showPercent;
	private boolean showPercentSize;
	private boolean showlabel;
	private boolean showImg;
	/**
	 * -1 as an ARGB colour is opaque white, the default for all three texts.
	 */
	private int percent_text_color;
	private int percentSize_text_color;
	private int label_text_color;
	private float label_text_size;
	private float percent_text_size;
	private float percentSize_text_size;
	private Paint percentPaint;
	private Paint percentSizePaint;
	private Paint labelPaint;
	private Paint imagePaint;
	private Bitmap img;
	/**
	 * fileName, apppackagename and pause are only stored and returned; nothing in this class reads
	 * them when drawing.
	 */
	private String fileName;
	private String apppackagename;
	private boolean pause;

	/**
	 * Text sizes stay 0 and img stays null here, so onDraw draws no bitmap.
	 */
	public JZADProgressBar(final Context context) {
		super(context);
		this.percentText = "0";
		this.percentSizeText = "0";
		this.labelText = "0";
		this.showPercent = true;
		this.showPercentSize = true;
		this.showlabel = true;
		this.showImg = true;
		this.percent_text_color = -1;
		this.percentSize_text_color = -1;
		this.label_text_color = -1;
		this.pause = false;
		this.initPaints();
	}

	public JZADProgressBar(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		this.percentText = "0";
		this.percentSizeText = "0";
		this.labelText = "0";
		this.showPercent = true;
		this.showPercentSize = true;
		this.showlabel = true;
		this.showImg = true;
		this.percent_text_color = -1;
		this.percentSize_text_color = -1;
		this.label_text_color = -1;
		this.pause = false;
		final DebugLogger viewUtils = new DebugLogger();
		// Attribute lookups use a null namespace, so attributes are read by bare name; 0 means
		// absent, so a colour is applied only for a positive resource id.
		int id = attrs.getAttributeResourceValue((String) null,
				"labelTextColor", 0);
		if (id > 0) {
			this.label_text_color = context.getResources().getColor(id);
		}
		// Sizes are read as plain ints, and only positive ones are passed through scaleSize and
		// stored in place of the default 0.
		int size = attrs.getAttributeIntValue((String) null, "labelTextSize", 0);
		if (size > 0) {
			this.label_text_size = viewUtils.scaleSize(context, size);
		}
		id = attrs
				.getAttributeResourceValue((String) null, "percentTextColor", 0);
		if (id > 0) {
			this.percent_text_color = context.getResources().getColor(id);
		}
		size = attrs.getAttributeIntValue((String) null, "percentTextSize", 0);
		if (size > 0) {
			this.percent_text_size = viewUtils.scaleSize(context, size);
		}
		id = attrs.getAttributeResourceValue((String) null,
				"percentSizeTextColor", 0);
		if (id > 0) {
			this.percentSize_text_color = context.getResources().getColor(id);
		}
		size = attrs.getAttributeIntValue((String) null, "percentSizeTextSize",
				0);
		if (size > 0) {
			this.percentSize_text_size = viewUtils.scaleSize(context, size);
		}
		// The image is looked up by name through resolveResId; onDraw also checks img for null
		// before drawing it.
		this.img = viewUtils.loadBitmap(context,
				viewUtils.resolveResId(context, "jzad_30_down"));
		// initPaints must run after the attribute values are read, since it copies them into new
		// Paint objects.
		this.initPaints();
	}

	public JZADProgressBar(final Context context, final AttributeSet attrs,
			final int defStyle) {
		// Same attribute reading as the two-argument constructor, with defStyle passed on to
		// ProgressBar.
		super(context, attrs, defStyle);
		this.percentText = "0";
		this.percentSizeText = "0";
		this.labelText = "0";
		this.showPercent = true;
		this.showPercentSize = true;
		this.showlabel = true;
		this.showImg = true;
		this.percent_text_color = -1;
		this.percentSize_text_color = -1;
		this.label_text_color = -1;
		this.pause = false;
		final DebugLogger viewUtils = new DebugLogger();
		int id = attrs.getAttributeResourceValue((String) null,
				"labelTextColor", 0);
		if (id > 0) {
			this.label_text_color = context.getResources().getColor(id);
		}
		int size = attrs.getAttributeIntValue((String) null, "labelTextSize", 0);
		if (size > 0) {
			this.label_text_size = viewUtils.scaleSize(context, size);
		}
		id = attrs
				.getAttributeResourceValue((String) null, "percentTextColor", 0);
		if (id > 0) {
			this.percent_text_color = context.getResources().getColor(id);
		}
		size = attrs.getAttributeIntValue((String) null, "percentTextSize", 0);
		if (size > 0) {
			this.percent_text_size = viewUtils.scaleSize(context, size);
		}
		id = attrs.getAttributeResourceValue((String) null,
				"percentSizeTextColor", 0);
		if (id > 0) {
			this.percentSize_text_color = context.getResources().getColor(id);
		}
		size = attrs.getAttributeIntValue((String) null, "percentSizeTextSize",
				0);
		if (size > 0) {
			this.percentSize_text_size = viewUtils.scaleSize(context, size);
		}
		this.img = viewUtils.loadBitmap(context,
				viewUtils.resolveResId(context, "jzad_30_down"));
		this.initPaints();
	}

	/**
	 * Paints take the colours and sizes set at construction. The later colour and size setters
	 * update both the fields and the paints.
	 */
	private void initPaints() {
		this.percentPaint = new Paint();
		this.percentPaint.setAntiAlias(true);
		this.percentPaint.setColor(this.percent_text_color);
		this.percentPaint.setTextSize(this.percent_text_size);
		this.percentSizePaint = new Paint();
		this.percentSizePaint.setAntiAlias(true);
		this.percentSizePaint.setColor(this.percentSize_text_color);
		this.percentSizePaint.setTextSize(this.percentSize_text_size);
		this.labelPaint = new Paint();
		this.labelPaint.setAntiAlias(true);
		this.labelPaint.setColor(this.label_text_color);
		this.labelPaint.setTextSize(this.label_text_size);
		this.imagePaint = new Paint();
	}

	private void updatePercentText(final int progress) {
		// The percentage is truncated toward zero: progress 2500000 with max 10000000 gives 25%,
		// and 2599999 still gives 25%.
		final int i = (int) (progress * 1.0f / this.getMax() * 100.0f);
		this.percentText = String.valueOf(i) + "%";
		// Sizes divide by 1000000 and round to two places with rounding mode 4, ROUND_HALF_UP;
		// progress 2500000 of max 10000000 gives "2.50MB/10.00MB". Rounding applies to the exact
		// binary value of the float quotient.
		final BigDecimal bd_progress = new BigDecimal(progress * 1.0f / 1000000);
		final BigDecimal bd_progress2 = bd_progress.setScale(2, 4);
		final float max = this.getMax() * 1.0f / 1000000;
		final BigDecimal bd_max = new BigDecimal(max);
		final BigDecimal bd_max2 = bd_max.setScale(2, 4);
		this.percentSizeText = String.valueOf(bd_progress2) + "MB/"
				+ bd_max2 + "MB";
	}

	public String getApppackagename() {
		return this.apppackagename;
	}

	public String getFileName() {
		return this.fileName;
	}

	public Bitmap getImg() {
		return this.img;
	}

	public int getLabel_text_color() {
		return this.label_text_color;
	}

	public float getLabel_text_size() {
		return this.label_text_size;
	}

	public int getPercentSize_text_color() {
		return this.percentSize_text_color;
	}

	public float getPercentSize_text_size() {
		return this.percentSize_text_size;
	}

	public int getPercent_text_color() {
		return this.percent_text_color;
	}

	public float getPercent_text_size() {
		return this.percent_text_size;
	}

	public String getText_label() {
		return this.labelText;
	}

	public String getText_percent() {
		return this.percentText;
	}

	public String getText_percentSize() {
		return this.percentSizeText;
	}

	public boolean isPause() {
		return this.pause;
	}

	public boolean isShowImg() {
		return this.showImg;
	}

	public boolean isShowPercent() {
		return this.showPercent;
	}

	public boolean isShowPercentSize() {
		return this.showPercentSize;
	}

	public boolean isShowlabel() {
		return this.showlabel;
	}

	@Override
	protected synchronized void onDraw(final Canvas canvas) {
		super.onDraw(canvas);
		// Each text is measured into its own rect, and each position below uses the bounds of
		// the text drawn there.
		final Rect rect = new Rect();
		final Rect percentRect = new Rect();
		final Rect percentSizeRect = new Rect();
		this.percentPaint.getTextBounds(this.percentText, 0,
				this.percentText.length(), percentRect);
		this.percentSizePaint.getTextBounds(this.percentSizeText, 0,
				this.percentSizeText.length(), percentSizeRect);
		this.labelPaint.getTextBounds(this.labelText, 0,
				this.labelText.length(), rect);
		// Percent text sits near the right edge. Example: width 420 and percentRect centerX 20
		// give x = 400 - 40 = 360.
		final float x = (float) (this.getWidth() / 1.05 - percentRect.centerX() * 2);
		// Each y is the baseline that centres its text vertically: with height 40 and bounds from
		// -20 to 0, centerY is -10 and y is 20 + 10 = 30.
		final float y = this.getHeight() / 2 - percentRect.centerY();
		// The size text starts about one pixel plus half its own width from the left edge.
		final float x2 = 1f + percentSizeRect.centerX();
		final float y2 = this.getHeight() / 2 - percentSizeRect.centerY();
		// Without the image the label is centred horizontally; with it the label starts at the
		// middle, to the right of the image.
		final float x3 = this.getWidth() / 2 - rect.centerX();
		final float y3 = this.getHeight() / 2 - rect.centerY();
		// Integer division happens before the multiply: width 425 gives 42 × 5 = 210 for the label
		// and 42 × 3 = 126 for the image.
		final float x4 = this.getWidth() / 10 * 5;
		final float y4 = this.getHeight() / 2 - rect.centerY();
		final float imgX = this.getWidth() / 10 * 3;
		// imgY comes from the label's bounds, not the bar height: a label centerY of -10 puts the
		// image top at 1 + 13 = 14.
		final float imgY = (float) (1.0 - rect.centerY() * 1.3);
		if (this.showPercent) {
			canvas.drawText(this.percentText, x, y, this.percentPaint);
		}
		if (this.showPercentSize) {
			canvas.drawText(this.percentSizeText, x2, y2, this.percentSizePaint);
		}
		if (this.showlabel) {
			// showImg also moves the label, even when img is null and no bitmap is drawn.
			if (this.showImg) {
				canvas.drawText(this.labelText, x4, y4, this.labelPaint);
			} else {
				canvas.drawText(this.labelText, x3, y3, this.labelPaint);
			}
		}
		if (this.showImg && this.img != null) {
			canvas.drawBitmap(this.img, imgX, imgY, this.imagePaint);
		}
	}

	public void setApppackagename(final String apppackagename) {
		this.apppackagename = apppackagename;
	}

	public void setFileName(final String fileName) {
		this.fileName = fileName;
	}

	/**
	 * The bitmap is drawn at its own size; nothing here scales it to the bar.
	 */
	public void setImg(final Bitmap img) {
		this.img = img;
	}

	/**
	 * Colour and size setters update the paint as well, so they take effect at the next draw
	 * without rebuilding the paints.
	 */
	public void setLabel_text_color(final int label_text_color) {
		this.label_text_color = label_text_color;
		this.labelPaint.setColor(label_text_color);
	}

	public void setLabel_text_size(final float label_text_size) {
		this.label_text_size = label_text_size;
		this.labelPaint.setTextSize(label_text_size);
	}

	public void setPause(final boolean pause) {
		this.pause = pause;
	}

	public void setPercentSize_text_color(final int percentSize_text_color) {
		this.percentSize_text_color = percentSize_text_color;
		this.percentSizePaint.setColor(percentSize_text_color);
	}

	public void setPercentSize_text_size(final float percentSize_text_size) {
		this.percentSize_text_size = percentSize_text_size;
		this.percentSizePaint.setTextSize(percentSize_text_size);
	}

	public void setPercent_text_color(final int percent_text_color) {
		this.percent_text_color = percent_text_color;
		this.percentPaint.setColor(percent_text_color);
	}

	public void setPercent_text_size(final float percent_text_size) {
		this.percent_text_size = percent_text_size;
		this.percentPaint.setTextSize(percent_text_size);
	}

	@Override
	public void setProgress(final int progress) {
		// Texts are rebuilt before ProgressBar stores the value and requests a redraw, so that
		// redraw shows the new figures.
		this.updatePercentText(progress);
		super.setProgress(progress);
	}

	/**
	 * Show-flag and text setters only store the value; it appears on the next redraw.
	 */
	public void setShowImg(final boolean showImg) {
		this.showImg = showImg;
	}

	public void setShowPercent(final boolean showPercent) {
		this.showPercent = showPercent;
	}

	public void setShowPercentSize(final boolean showPercentSize) {
		this.showPercentSize = showPercentSize;
	}

	public void setShowlabel(final boolean showlabel) {
		this.showlabel = showlabel;
	}

	public void setText_label(final String text_label) {
		this.labelText = text_label;
	}

	public void setText_percent(final String text_percent) {
		this.percentText = text_percent;
	}

	public void setText_percentSize(final String text_percentSize) {
		this.percentSizeText = text_percentSize;
	}
}
