/*
 * Hashes text with MD5 and hands the digest bytes to CryptoUtil.toHexString; getBytes uses the
 * platform's default charset, so the hash of non-ASCII text follows that charset.
 */
package com.brilavo.util;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {

	/**
	 * MD5 digest of the text as 32 hex characters.
	 */
	public static String hash(String text) {
		try {
			MessageDigest digest = MessageDigest.getInstance("MD5");
			return CryptoUtil.toHexString(digest.digest(text.getBytes()));
		} catch (NoSuchAlgorithmException e) {
			// Every Java platform must provide MD5, so this branch is not expected; rethrowing it
			// unchecked spares callers a checked exception.
			throw new IllegalStateException(e);
		}
	}
}
