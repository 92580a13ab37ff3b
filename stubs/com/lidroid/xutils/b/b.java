package com.lidroid.xutils.b;

import java.io.IOException;

/**
 * Stand-in for xUtils' HTTP exception: a request that failed on the network or with an HTTP
 * error status.
 */
public class b extends IOException {

	/**
	 * This class extends IOException, while xUtils' HttpException derives from Exception through
	 * BaseException and also carries a status code.
	 */
	public b(String message) {
		super(message);
	}

	public b(Throwable cause) {
		super(cause.toString(), cause);
	}
}
