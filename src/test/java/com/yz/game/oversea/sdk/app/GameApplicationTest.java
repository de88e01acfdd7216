/*
 * Checks the statistics log request sent as the application starts under Robolectric, taken from
 * the requests recorded by the GameSession test server. The request must hold each listed field,
 * with cid 1001, version 12000 and os android, and its uid must be empty.
 */
package com.yz.game.oversea.sdk.app;

import static org.junit.Assert.assertTrue;

import com.yz.game.oversea.sdk.GameSession;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {
    /** Up before the application starts. */
    @BeforeClass
    public static void startServer() {
        GameSession.server();
    }

    @Test
    public void startSendsTheStartUpStatisticsWithoutUid() {
        assertTrue(GameSession.settleUntil(() -> GameSession.serverGot("/statistics/log")));
        String request = GameSession.server().requests.stream().filter(r -> r.startsWith("/statistics/log")).findFirst().get();
        for (String field : new String[]{"driverid=", "model=", "cid=1001", "version=12000", "net=", "os=android", "osversion=", "resolution="}) {
            assertTrue(request, request.contains(field));
        }
        // The leading space and trailing comma make this match only an empty uid field, not a
        // longer field name that ends in uid.
        assertTrue(request, request.contains(" uid=,"));
    }
}
