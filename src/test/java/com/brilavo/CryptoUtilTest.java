/*
 * Checks CryptoUtil both ways. Encrypting gives upper-case hex in 32-character groups, the same
 * for equal inputs and different for another key, and decrypting restores the text. An empty or
 * null key, or empty hex, gives null.
 */
package com.brilavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.brilavo.stub.CryptoProvider;
import com.brilavo.util.CryptoUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.security.Security;

@RunWith(RobolectricTestRunner.class)
public class CryptoUtilTest {

	@Before
	public void registerHostProvider() {
		// addProvider returns -1 and changes nothing when a provider of that name is already
		// installed, so adding it before every test does no harm.
		Security.addProvider(new CryptoProvider());
	}

	@Test
	public void decryptGivesBackWhatEncryptGave() throws Exception {
		String hex = CryptoUtil.encrypt("密钥", "票号 A/1");
		assertTrue(hex, hex.matches("([0-9A-F]{32})+"));
		assertEquals(hex, CryptoUtil.encrypt("密钥", "票号 A/1"));
		assertNotEquals(hex, CryptoUtil.encrypt("other", "票号 A/1"));
		assertEquals("票号 A/1", CryptoUtil.decrypt("密钥", hex));
	}

	@Test
	public void decryptWithEmptyKeyOrHexGivesNull() throws Exception {
		String hex = CryptoUtil.encrypt("key", "text");
		assertNull(CryptoUtil.decrypt("", hex));
		assertNull(CryptoUtil.decrypt(null, hex));
		assertNull(CryptoUtil.decrypt("key", ""));
	}
}
