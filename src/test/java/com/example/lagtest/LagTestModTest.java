/*
 * Runs the mod through MinecraftForge.main with standard output captured, checking that an
 * out-of-range start is refused, that start, status and stop print the expected lines in order,
 * and that the whole run takes at least 100 ms.
 */
package com.example.lagtest;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import net.minecraftforge.common.MinecraftForge;
import org.junit.Test;

public class LagTestModTest {
    @Test
    public void startStatusStopThroughTheServer() throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream console = System.out;
        System.setOut(new PrintStream(out, true));
        long start = System.nanoTime();
        MinecraftForge.main(new String[] {LagTestMod.class.getName(),
                "lagtest start 201", "lagtest start 100", "lagtest status", "lagtest stop"});
        System.setOut(console);
        // 100_000_000 ns is 100 ms, the per-tick delay asked for by the accepted "lagtest start
        // 100".
        assertTrue(System.nanoTime() - start >= 100_000_000L);
        assertEquals("""
                Integer must be from 1 to 200, found 201
                Lag test enabled: +100 ms per server tick.
                [Lag Test] Adding 100 ms per server tick. Run /lagtest stop to disable.
                Lag test is adding 100 ms per server tick.
                Lag test stopped.
                """, out.toString());
    }
}
