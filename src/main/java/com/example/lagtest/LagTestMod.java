/*
 * Adds an operator-only /lagtest command that slows the server on purpose, for testing how things
 * behave under lag. The start, stop and status subcommands write or read one shared delay value.
 * At the end of every server tick, the tick handler reads that value and busy-waits for that many
 * milliseconds; a value of zero turns it off. While lag is active, a console reminder is printed
 * at most once every 30 seconds.
 */
package com.example.lagtest;

import com.mojang.brigadier.arguments.IntegerArgumentType;

import java.util.concurrent.atomic.AtomicInteger;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.network.chat.Component;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod(LagTestMod.MOD_ID)
public final class LagTestMod {
    public static final String MOD_ID = "lagtest";

    /**
     * Written by the command handlers and read by the tick handler, so an atomic is used. Zero
     * means disabled, and start only accepts values from 1 to 200.
     */
    private static final AtomicInteger lagMillisPerTick = new AtomicInteger(0);
    /**
     * Starts at 0, so the first active tick always prints a report, because any current epoch time
     * minus 0 exceeds 30,000.
     */
    private static volatile long lastReportTime;

    public LagTestMod() {
        // Both @SubscribeEvent handlers below receive events only through this registration.
        MinecraftForge.EVENT_BUS.register(this);
    }

    @SubscribeEvent
    public void onRegisterCommands(RegisterCommandsEvent event) {
        // Permission level 2 is required for every subcommand, because the requires check sits on
        // the root literal.
        event.getDispatcher().register(
                Commands.literal("lagtest")
                        .requires(source -> source.hasPermission(2))
                        .then(Commands.literal("start")
                                .then(Commands.argument("millisecondsPerTick", IntegerArgumentType.integer(1, 200))
                                        .executes(context -> {
                                            int millis = IntegerArgumentType.getInteger(context, "millisecondsPerTick");
                                            lagMillisPerTick.set(millis);
                                            context.getSource().sendSuccess(
                                                    () -> Component.literal("Lag test enabled: +" + millis + " ms per server tick."),
                                                    true
                                            );
                                            // The delay is returned as the command's integer
                                            // result.
                                            return millis;
                                        })))
                        .then(Commands.literal("stop")
                                .executes(context -> {
                                    // getAndSet clears the delay and returns the old value in one
                                    // atomic step, which lets the reply tell an already-stopped
                                    // test apart from an active one.
                                    int previous = lagMillisPerTick.getAndSet(0);
                                    context.getSource().sendSuccess(
                                            () -> Component.literal(previous == 0 ? "Lag test is already stopped." : "Lag test stopped."),
                                            true
                                    );
                                    return previous;
                                }))
                        .then(Commands.literal("status")
                                .executes(context -> {
                                    int millis = lagMillisPerTick.get();
                                    context.getSource().sendSuccess(
                                            () -> Component.literal(millis == 0
                                                    ? "Lag test is stopped."
                                                    : "Lag test is adding " + millis + " ms per server tick."),
                                            false
                                    );
                                    return millis;
                                }))
        );
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        // Only act at the end of the server tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        int millis = lagMillisPerTick.get();
        if (millis <= 0) {
            return;
        }

        burnCpuForMillis(millis);
        reportOccasionally(millis);
    }

    private static void burnCpuForMillis(int millis) {
        // The long literal makes the multiplication 64-bit; for example, 200 ms becomes
        // 200,000,000 ns.
        long end = System.nanoTime() + millis * 1_000_000L;
        while (System.nanoTime() < end) {
            // Busy-waits instead of sleeping, so the server thread stays busy for the whole delay.
            Thread.onSpinWait();
        }
    }

    private static void reportOccasionally(int millis) {
        long now = System.currentTimeMillis();
        // Skips the report unless at least 30,000 ms have passed since the last one.
        if (now - lastReportTime < 30_000L) {
            return;
        }
        lastReportTime = now;
        System.out.println("[Lag Test] Adding " + millis + " ms per server tick. Run /lagtest stop to disable.");
    }
}
