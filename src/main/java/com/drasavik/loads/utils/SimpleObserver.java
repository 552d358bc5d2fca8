/*
 * Base RxJava observer for subclasses that only need onNext: errors are logged under the subclass
 * name with their stack trace printed, and completion is ignored.
 */
package com.drasavik.loads.utils;

import android.util.Log;

import rx.Observer;

public abstract class SimpleObserver<T> implements Observer<T> {

	@Override
	public void onError(Throwable e) {
		try{
			Log.e("SIMPLE OBSERVER " + getClass().getName(), e.getMessage());
			e.printStackTrace();
		} catch (Exception e1) {
			e1.getMessage();
		}
	}

	@Override
	public void onCompleted() {
	}

}
