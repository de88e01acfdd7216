package com.yz.game.oversea.sdk.app;

import static org.junit.Assert.assertTrue;

import com.yz.game.oversea.sdk.GameSession;

import gameserver.GameServer;

import java.io.IOException;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GameApplicationTest {
    private static GameServer server;

    @BeforeClass
    public static void startServer() throws IOException {
        server = new GameServer(8765, 12000);
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void startSendsTheStartUpStatisticsWithoutUid() {
        assertTrue(GameSession.settleUntil(() -> server.requests.stream().anyMatch(r -> r.startsWith("/statistics/log"))));
        String request = server.requests.stream().filter(r -> r.startsWith("/statistics/log")).findFirst().get();
        for (String field : new String[]{"driverid=", "model=", "cid=1001", "version=12000", "net=", "os=android", "osversion=", "resolution="}) {
            assertTrue(request, request.contains(field));
        }
        assertTrue(request, request.contains(" uid=,"));
    }
}
