package com.jalmetix.v200;

import android.app.Activity;

import java.math.BigDecimal;
import java.util.Random;

/**
 * Scores travel and are stored x10 (3.5 stars is "35.0"); the star bars show them on 0-5.
 */
public class RatingCalculator {
	private Random random = new Random();

	/** a score x10 on the 0-5 star scale; empty or unreadable text gives 0 */
	public float calculate(String score) {
		float value = 0;
		try {
			if (StringUtils.hasText(score)) {
				value = Float.parseFloat(score.trim()) / 10;
			}
		} catch (NumberFormatException e) {
			value = 0;
		}
		return Math.max(0, Math.min(5, value));
	}

	public float parseRating(String averageScore) {
		return calculate(averageScore);
	}

	public float toRating(String commentScore) {
		return calculate(commentScore);
	}

	/** the detail as shown: its rating on the star scale, which is also its stars */
	public AppInfo toDisplayInfo(Activity activity, AppInfo detail) {
		String stars = String.valueOf(calculate(detail.getRating()));
		detail.setRating(stars);
		detail.setStars(stars);
		return detail;
	}

	/** stars rounded to half stars, e.g. "3.7" gives "3.5" */
	public String formatStars(String stars) {
		float value = 0;
		if (StringUtils.hasText(stars)) {
			value = Float.parseFloat(stars);
		}
		return String.valueOf(Math.round(value * 2) / 2.0f);
	}

	/** "12345" gives "1.2万次", "800" gives "800次" */
	public String formatDownloadCount(String downloads) {
		long count = 0;
		try {
			count = StringUtils.hasText(downloads) ? Long.parseLong(downloads.trim()) : 0;
		} catch (NumberFormatException e) {
			count = 0;
		}
		if (count >= 10000) {
			return new BigDecimal(count / 10000.0).setScale(1, BigDecimal.ROUND_HALF_UP) + "万次";
		}
		return count + "次";
	}

	/** bytes as "1.25MB", or "350KB" under one MB */
	public String formatSize(long bytes) {
		if (bytes >= 1024 * 1024) {
			return new BigDecimal(bytes / 1048576.0).setScale(2, BigDecimal.ROUND_HALF_UP) + "MB";
		}
		return (bytes + 1023) / 1024 + "KB";
	}

	/** four random digits for a share session id */
	public String generateSuffix() {
		return String.valueOf(1000 + random.nextInt(9000));
	}
}
