/*
 * Checks that encodeUrl form-encodes Bundle values, turning "a b&c" into "a+b%26c", and starts
 * with "&" because the base URL already has a query.
 */
package com.tv.www.httpapi.impl;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;

import com.tv.topnews.bean.AddressInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HttpParameterTest {

    @Test
    public void encodeUrlEncodesValuesAndJoinsWithAmpersandAfterAQuery() {
        Bundle b = new Bundle();
        b.putString("city", "a b&c");
        assertEquals("&city=a+b%26c", new HttpParameter<AddressInfo, String>("http://h/p?ak=1", b,
                HttpBaseParameter.Type.GET, null, 0).encodeUrl().toString());
    }
}
