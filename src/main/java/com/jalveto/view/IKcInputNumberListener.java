package com.jalveto.view;

/**
 * Callbacks that report whether the contacts list should be shown.
 */
public interface IKcInputNumberListener {
	/**
	 * 是否显示联系人列表
	 * @param isShow 是否显示联系人列表
	 */
	public void OnInputNumber(boolean isShow);
	/**
	 * 是否显示联系人列表
	 * @param isShow 是否显示联系人列表
	 */
	public void OnContactsInputNumber(boolean isShow);
}
