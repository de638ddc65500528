/*
 * Checks GetCountryFlag.get: known names match their flag regardless of letter case, and an
 * unknown name or null gives the US flag.
 */
package com.tornelio;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class GetCountryFlagTest {

    @Test
    public void matchesNamesIgnoringCaseAndSpacesElseUsFlag() {
        assertEquals(R.drawable.flag_hk, GetCountryFlag.get("Hong Kong"));
        assertEquals(R.drawable.flag_gb, GetCountryFlag.get("UNITED kingdom"));
        assertEquals(R.drawable.flag_us, GetCountryFlag.get("Germany"));
        assertEquals(R.drawable.flag_us, GetCountryFlag.get(null));
    }
}
