package com.lidroid.xutils.c.b;

/**
 * Stand-in for xUtils' HTTP method.
 */
public enum d {
	/**
	 * Only GET and POST, where xUtils' HttpMethod also has PUT, DELETE, HEAD and more.
	 */
	GET, POST
}
