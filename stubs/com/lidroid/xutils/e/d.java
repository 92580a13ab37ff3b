package com.lidroid.xutils.e;

/**
 * Stand-in for xUtils' custom log target, which the logger c writes to when it is set.
 */
public interface d {

	void a(String tag, String msg);

	void a(String tag, String msg, Throwable tr);

	void a(String tag, Throwable tr);

	void b(String tag, String msg);
}
