package com.jalmetix.v200;

/** An app liked by the same users opens its own detail page. */
public class ConcernItemClickListener extends RecommendItemClickListener {

	public ConcernItemClickListener(RecommendAdapter adapter) {
		super(adapter);
	}
}
