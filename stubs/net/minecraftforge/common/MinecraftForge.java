// Stand-in for Forge's event bus; main is a stand-in server.
package net.minecraftforge.common;

import com.mojang.brigadier.CommandDispatcher;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;

public class MinecraftForge {
    public static final MinecraftForge EVENT_BUS = new MinecraftForge();

    private final List<Object> listeners = new ArrayList<>();

    public void register(Object listener) {
        listeners.add(listener);
    }

    public void post(Object event) throws ReflectiveOperationException {
        for (Object listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                if (method.isAnnotationPresent(SubscribeEvent.class)
                        && method.getParameterTypes()[0].isInstance(event)) {
                    method.invoke(listener, event);
                }
            }
        }
    }

    /**
     * Forge's MinecraftForge has no main; this one instantiates args[0], then runs each later
     * argument as a level-4 command followed by a START and an END tick.
     */
    public static void main(String[] args) throws Exception {
        Class.forName(args[0]).getConstructor().newInstance();
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        for (int i = 1; i < args.length; i++) {
            try {
                dispatcher.execute(args[i], new CommandSourceStack(4));
            } catch (IllegalArgumentException e) {
                System.out.println(e.getMessage());
            }
            for (TickEvent.Phase phase : TickEvent.Phase.values()) {
                EVENT_BUS.post(new TickEvent.ServerTickEvent(phase));
            }
        }
    }
}
