package com.lidroid.xutils.c.a;

import com.lidroid.xutils.b.b;
import com.lidroid.xutils.c.i;

/**
 * Stand-in for xUtils' request callback.
 */
public abstract class d {

	/**
	 * The request starts.
	 */
	public void b() {
	}

	/**
	 * Bytes sent so far.
	 */
	public void a(long total, long current, boolean isUploading) {
	}

	/**
	 * Unlike xUtils' RequestCallBack, this class is not generic and has no onCancelled.
	 */
	public abstract void a(i response);

	public abstract void a(b error, String msg);
}
