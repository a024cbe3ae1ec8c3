/*
 * Checks MD5Coder.encode on "abc". Then checks that generateSignature hashes the params sorted by
 * key, joined as name=value with &, followed by &key= and the key.
 */
package com.zaltavia.utils.coder

import org.junit.Assert.assertEquals
import org.junit.Test

class MD5CoderTest {
    @Test
    fun signatureIsTheMd5OfTheSortedParamsAndTheKey() {
        assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Coder.encode("abc"))
        val params = hashMapOf("user_id" to "9", "device_type" to "2", "media_id" to "m1")
        assertEquals(MD5Coder.encode("device_type=2&media_id=m1&user_id=9&key=secret"), MD5Coder.generateSignature(params, "secret"))
    }
}
