/*
 * Base for checks that report their outcome through optional callbacks. A subclass implements
 * check(), and ok() or cancel() fire the positive or negative listener if one is set. The setters
 * return the checker itself, so listeners and the negative message can be chained before check()
 * is called.
 */
package com.evsanor.dravino.android.core;

import android.content.Context;

public abstract class BaseChecker {
	protected final Context mContext;
	
	protected OnDialogDisplayed mOnDialogDisplayed;
	protected OnPositiveResult mOnPositiveResult;
	protected OnNegativeResult mOnNegativeResult;
	protected String mNegativeResultMessage;
	
	public BaseChecker(Context context) {
		mContext = context;
	}
	
	public abstract void check();
	
	public void cancel() {
		if (mOnNegativeResult != null) {
			mOnNegativeResult.onNegativeResult();
		}
	}
	
	public void ok() {
		if (mOnPositiveResult != null) {
			mOnPositiveResult.onPositiveResult();
		}
	}

	/**
	 * Passing null clears the listener, and cancel() then does nothing.
	 */
	public BaseChecker setNegativeResult(OnNegativeResult listener) {
		mOnNegativeResult = listener;
		return this;
	}
	
	public BaseChecker setNegativeResultMessage(String message) {
		mNegativeResultMessage = message;
		return this;
	}
	
	public BaseChecker setOnDialogDisplayed(OnDialogDisplayed listener) {
		mOnDialogDisplayed = listener;
		return this;
	}
	
	public BaseChecker setPositiveResult(OnPositiveResult listener) {
		mOnPositiveResult = listener;
		return this;
	}
	
	public interface OnDialogDisplayed {
		public void onDialogDisplayed();
	}
	
	public interface OnNegativeResult {
		public void onNegativeResult();
	}
	
	public interface OnPositiveResult {
		public void onPositiveResult();
	}
}
