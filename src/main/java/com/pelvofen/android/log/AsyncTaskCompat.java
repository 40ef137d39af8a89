package com.pelvofen.android.log;

import android.os.AsyncTask;

/**
 * Runs an AsyncTask on the shared thread pool, so it does not wait behind the other tasks of
 * the app (execute() runs them one after another).
 */
public final class AsyncTaskCompat {

	private AsyncTaskCompat() {
	}

	@SafeVarargs
	public static <Params, Progress, Result> AsyncTask<Params, Progress, Result> execute(
			AsyncTask<Params, Progress, Result> task, Params... params) {
		return task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, params);
	}
}
