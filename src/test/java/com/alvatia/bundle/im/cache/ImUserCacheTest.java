/*
 * Exercises the shared ImUserCache singleton in one pass: it seeds a token and an organisation id,
 * stores a user through a field list, reads the cached copy back, then clears the cache. The
 * organisation id is set before setUser, so the final assertion can show that clear() leaves it
 * while dropping the user and the token.
 */
package com.alvatia.bundle.im.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.alvatia.bundle.im.model.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * ImUserCache.setUser copies only the fields named in its list (names match as substrings), falls back
 * from mobile to usermobile, takes the token from the cache, and clear() keeps the organisation.
 */
@RunWith(RobolectricTestRunner.class)
public class ImUserCacheTest {

    @Test
    public void setUserCopiesListedFieldsAndClearKeepsOrganisation() {
        ImUserCache cache = ImUserCache.getInstances();
        cache.setToken("tok");
        cache.setOrganizeId("9");
        UserInfo user = new UserInfo();
        user.setUser_id("42");
        user.setNickname("Ann");
        user.setFace("face.png");
        user.setBigface("big.png");
        user.setUsermobile("138");
        user.setOpenShopInTianpeng(true);

        // Face is not listed but still arrives, because "bigface" contains it. The usermobile
        // value 138 ends up in mobile, while usermobile itself stays null.
        cache.setUser("bigface,nickname", user);

        UserInfo cached = cache.getUser();
        assertEquals("Ann", cached.getNickname());
        assertEquals("big.png", cached.getBigface());
        assertEquals("face.png", cached.getFace());
        assertEquals("138", cached.getMobile());
        assertNull(cached.getUsermobile());
        assertEquals("42", cached.getUser_id());
        // The UserInfo never had a token, so "tok" here can only come from setToken on the cache.
        assertEquals("tok", cached.getToken());
        assertTrue(cached.getOpenShopInTianpeng());

        cache.clear();
        assertNull(cache.getUser());
        assertEquals("", cache.getToken());
        assertEquals("9", cache.getOrganizeId());
    }
}
