/*
 * Pins Md5Utils.shortMd5 to fixed outputs for two inputs. Any change in which 16 hex digits are
 * kept, or in the zero-padding of single-digit bytes, fails here.
 */
package com.meldelix.roadbook.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Md5UtilsTest {

    /** 请求签名取 MD5 十六进制串的中间 16 位，字节不足两位时补 0 */
    @Test
    public void shortMd5IsTheMiddleOfTheHexDigest() {
        assertEquals("8f00b204e9800998", Md5Utils.shortMd5(""));
        assertEquals("372bb6826bd81d35", Md5Utils.shortMd5("The quick brown fox jumps over the lazy dog"));
    }
}
