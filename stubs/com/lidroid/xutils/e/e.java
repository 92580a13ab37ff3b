package com.lidroid.xutils.e;

/**
 * Stand-in for xUtils' stack helper.
 */
public class e {

	/**
	 * The frame that called the logger c: the first one outside Thread, this class and c.
	 */
	public static StackTraceElement a() {
		// Searches the stack for the caller, where xUtils' OtherUtils takes a fixed index into it.
		StackTraceElement[] stack = Thread.currentThread().getStackTrace();
		for (StackTraceElement frame : stack) {
			String name = frame.getClassName();
			if (!name.equals(e.class.getName()) && !name.equals(c.class.getName())
					&& !name.startsWith("java.lang.Thread") && !name.startsWith("dalvik.system.VMStack")) {
				return frame;
			}
		}
		return stack[stack.length - 1];
	}
}
