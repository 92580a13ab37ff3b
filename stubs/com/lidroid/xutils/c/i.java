package com.lidroid.xutils.c;

/**
 * Stand-in for xUtils' response: a holds the body text.
 */
public class i {

	/**
	 * Only the body, where xUtils' ResponseInfo also carries the status code and headers.
	 */
	public final Object a;

	public i(Object a) {
		this.a = a;
	}
}
