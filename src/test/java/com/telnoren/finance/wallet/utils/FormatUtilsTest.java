/*
 * Checks the display masks FormatUtils applies to phone, identity and bank card numbers, and that
 * short inputs pass through unmasked.
 */
package com.telnoren.finance.wallet.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FormatUtilsTest {

    @Test
    public void accountNumbersAreMaskedForDisplay() {
        // The phone mask keeps the first three and last four digits around four asterisks.
        assertEquals("138****0000", FormatUtils.phoneHideFormat("13800000000"));
        assertEquals("1234*****5678", FormatUtils.idCardHideFormat("123456789012345678"));
        assertEquals("***** 3456", FormatUtils.bankCardHideFormat("1234567890123456"));
        // too short to mask: shown as given
        assertEquals("1234", FormatUtils.bankCardHideFormat("1234"));
        assertEquals("12345", FormatUtils.idCardHideFormat("12345"));
    }

    @Test
    public void fifteenDigitIdsAndNineteenDigitCardsAreMaskedToo() {
        // A 15-digit id keeps its first four (1234) and last four (2345) digits.
        assertEquals("1234*****2345", FormatUtils.idCardHideFormat("123456789012345"));
        assertEquals("***** 6789", FormatUtils.bankCardHideFormat("1234567890123456789"));
    }
}
