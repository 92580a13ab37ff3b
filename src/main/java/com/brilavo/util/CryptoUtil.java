/*
 * Encrypts strings with a passphrase. The passphrase bytes seed a SHA1PRNG, which a KeyGenerator
 * uses to make a 128-bit AES key; the data is then encrypted with the default AES transformation,
 * and the ciphertext travels as uppercase hex. decrypt parses the hex and decrypts with a key
 * derived the same way, so text decrypts only where deriveKey yields the same key.
 */
package com.brilavo.util;

import android.os.Build;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class CryptoUtil {

	
	public static String encrypt(String key, String data)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {
		 // getBytes uses the platform default charset for both passphrase and data.
		 byte[] encrypted = aesEncrypt(deriveKey(key.getBytes()),
				 data.getBytes());

		 return toHexString(encrypted);

	}
	
	public static String toHexString(byte[] encrypted) {
		
		String encryptedHex;

		// A null array yields an empty string rather than null.
		if (encrypted == null) {
			encryptedHex = "";
		}else {
			// The capacity is exact: two hex characters per byte.
			StringBuffer buf = new StringBuffer(
					encrypted.length * 2);
			for (int i = 0; i < encrypted.length; ++i) {
				appendHexByte(buf, encrypted[i]);
			}
			encryptedHex = buf.toString();
		}
		
		return encryptedHex;

	}
	
	private static final String HEX_STRING = "0123456789ABCDEF";
	private static void appendHexByte(StringBuffer buf, byte b) {
		// Shifting a negative byte sign-extends, so masking with 0x0f keeps only the high nibble.
		// Byte -1 (0xFF) gives 'F' then 'F'.
		buf.append(HEX_STRING.charAt((b >> 4) & 0x0f)).append(
				HEX_STRING.charAt(b & 0x0f));
	}
	

	public static byte[] hexToBytes(String hexCode) {
		
		byte[] results;

		if ((hexCode == null) || "".equals(hexCode)) {
			results = null;
		}else {
			
			// An odd-length string drops its last character, so 'ABC' yields one byte, 0xAB.
			int length = hexCode.length() / 2;
			results = new byte[length];

			for (int i = 0; i < length; ++i) {
				// Parsing through Integer and then byteValue keeps values above 7F. 'FF' is 255,
				// which narrows to -1.
				results[i] = Integer.valueOf(
						hexCode.substring(i * 2, i * 2 + 2), 16).byteValue();
			}
		}
		
		return results;
	}
	

	private static byte[] aesEncrypt(byte[] key, byte[] cleartext)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		
		byte[] encrypted;

		// With no key or no data, null is returned, and toHexString turns it into an empty string.
		if ((key == null) || (cleartext == null)) {
			encrypted = null;
		}else {
			SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
			Cipher cipher = Cipher.getInstance("AES");
			cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
			encrypted = cipher.doFinal(cleartext);
		}
		
		return encrypted;
	}

	
	public static String decrypt(String key, String hexCode)
			throws InvalidKeyException, NoSuchAlgorithmException,
			NoSuchProviderException, BadPaddingException,
			IllegalBlockSizeException, NoSuchPaddingException {

		String result;
		
		// Null or empty input returns null without touching the cipher.
		if ((key == null) || "".equals(key) || (hexCode == null) || "".equals(hexCode)) {
			
			result = null;
		}else {
			
			byte[] clear = aesDecrypt(deriveKey(key.getBytes()),
					hexToBytes(hexCode));
			// new String uses the platform default charset, matching the getBytes in encrypt.
			result = new String(clear);
		}
		
		return result;
	}
	
	// Derives a deterministic 128-bit AES key from the seed via a seeded SHA1PRNG
	private static byte[] deriveKey(byte[] seed)
			throws NoSuchAlgorithmException, NoSuchProviderException {
		
		KeyGenerator kgen = KeyGenerator.getInstance("AES");
		SecureRandom sr;
		
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			sr = SecureRandom.getInstance("SHA1PRNG", "Crypto");
		}else {
			sr = SecureRandom.getInstance("SHA1PRNG");
		}
		
		// Seeding comes before init, so the bytes generateKey draws follow from the passphrase.
		sr.setSeed(seed);
		kgen.init(128, sr);
		SecretKey skey = kgen.generateKey();
		byte[] key = skey.getEncoded();

		return key;
	}
	

	private static byte[] aesDecrypt(byte[] key, byte[] encrypted)
			throws InvalidKeyException, NoSuchAlgorithmException,
			BadPaddingException, IllegalBlockSizeException,
			NoSuchPaddingException {
		
		SecretKeySpec skeySpec = new SecretKeySpec(key, "AES");
		Cipher cipher = Cipher.getInstance("AES");
		cipher.init(Cipher.DECRYPT_MODE, skeySpec);
		byte[] decrypted = cipher.doFinal(encrypted);

		return decrypted;
	}
}
