/*
 * A request implementation that does no network work: all four methods return null, so loadAdList
 * hands null to AdResponseParser.parseAdList, which reports code 201001.
 */
package app.download;

import android.content.Context;

import java.util.List;

public final class EmptyAdRequest extends AdRequestBase {
    private final int bufferSize = 1024;
    private byte[] buffer = new byte[bufferSize];

    @Override
    final String buildHomeUrl(final Context context, final int pageNum) {
        return null;
    }

    @Override
    final String buildPicClickUrl(final Context context, final String gameId, final int clickStatus) {
        return null;
    }

    @Override
    final String buildDetailUrl(final Context context, final String adId, final String rptKey) {
        return null;
    }

    @Override
    final String buildGameReportUrl(final Context context, final List<GameRecord> records) {
        return null;
    }

}
