/*
 * Plain bean of five String properties (label, key, value, extra and note), each null until set,
 * with no equality, validation or behavior beyond its getters and setters.
 */
package com.ralrino.giftlist;

public class LabelValueBean {
	private String label;
	private String key;
	private String value;
	private String extra;
	private String note;

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getKey() {
		return key;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getExtra() {
		return extra;
	}

	public void setExtra(String extra) {
		this.extra = extra;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}
}
