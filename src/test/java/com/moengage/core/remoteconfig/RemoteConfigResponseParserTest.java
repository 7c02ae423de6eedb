/*
 * Feeds JSON bodies wrapped in APIResponse to RemoteConfigResponseParser and checks the
 * RemoteConfiguration it builds. One body sets every key: status strings, a token, numbers and
 * event lists. The other test shows that a body which is not JSON, or which has a key of the wrong
 * type, makes the parser return null instead of a partly filled configuration.
 */
package com.moengage.core.remoteconfig;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.moengage.core.APIResponse;
import com.moengage.core.model.RemoteConfiguration;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RemoteConfigResponseParserTest {

    private static RemoteConfiguration parse(String body) {
        return new RemoteConfigResponseParser().parseConfigApiResponse(new APIResponse(body));
    }

    @Test
    public void bodyBecomesConfiguration() {
        RemoteConfiguration c = parse("{\"le_s\":\"allowed\",\"a_s\":\"blocked\",\"i_s\":\"BLOCKED\","
                + "\"g_s\":\"blocked\",\"in_s\":\"on\",\"p_f_s\":\"x\",\"d_t\":\"allowed\",\"e_e_t\":\"Allowed\","
                + "\"le_tkn\":\"tok\",\"m_s_t\":30,\"d_s_r_i\":4,\"dt_s_t\":5,\"u_a_c_t\":6,"
                + "\"p_f_t\":70,\"cid_ex\":80,\"e_b_c\":25,"
                + "\"b_e\":[\"x\",\"y\"],\"f_e\":[\"buy\"],\"d_t_w_e\":[]}");
        // allowed / blocked, then unknown strings fall back per key
        assertTrue(c.isLogEntryStatus());
        assertFalse(c.isAppStatus());
        assertFalse(c.isGeofenceStatus());
        assertTrue(c.isRealTimeTriggerStatus());
        assertTrue(c.isInAppStatus());
        assertTrue(c.isPeriodicFlushStatus());
        assertFalse(c.isPushAmpStatus());
        assertFalse(c.isTrackingAppExitStatus());

        assertEquals("tok", c.getLogEntryToken());
        // The first four numbers come back multiplied by 1000, so 30 becomes 30000, while the next
        // three keep their value.
        assertEquals(30000, c.getPushAmpSyncDelay());
        assertEquals(4000, c.getDataSyncRetryInterval());
        assertEquals(5000, c.getRealTimeTriggerSyncTime());
        assertEquals(6000, c.getUserAttributeCachingTime());
        assertEquals(70, c.getPeriodicFlushTime());
        assertEquals(80, c.getPushAmpCampaignExpiryTime());
        assertEquals(25, c.getEventBatchCount());
        assertEquals(Arrays.asList("x", "y"), c.getBlacklistedEventList());
        assertEquals(Arrays.asList("buy"), c.getFlushEventList());
        // An empty JSON array gives an empty list, not null.
        assertTrue(c.getGdprWhitelistEventList().isEmpty());
    }

    @Test
    public void malformedBodyGivesNull() {
        assertNull(parse("not json"));
        // b_e must be an array; a string there fails the whole parse even though a_s is valid.
        assertNull(parse("{\"a_s\":\"allowed\",\"b_e\":\"x\"}"));
        // A string where m_s_t expects a number fails the parse as well.
        assertNull(parse("{\"m_s_t\":\"soon\"}"));
    }
}
