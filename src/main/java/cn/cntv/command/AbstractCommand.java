package cn.cntv.command;

import android.os.Handler;
import android.os.Looper;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A unit of work run by MainService. execute computes the result and hands it to each callback on
 * the main thread.
 */
public abstract class AbstractCommand<T> {
	private final Map<String, ICallBack<T>> mCallBacks = new LinkedHashMap<String, ICallBack<T>>();

	public void addCallBack(String name, ICallBack<T> callBack) {
		mCallBacks.put(name, callBack);
	}

	protected abstract T doCommand() throws Exception;

	public void execute() {
		T result = null;
		Exception error = null;
		try {
			result = doCommand();
		} catch (Exception e) {
			error = e;
		}
		final T r = result;
		final Exception ex = error;
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				for (ICallBack<T> callBack : mCallBacks.values()) {
					callBack.callBack(AbstractCommand.this, r, ex);
				}
			}
		});
	}
}
