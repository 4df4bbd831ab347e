// Stand-in for the game's Commands.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

public class Commands {
    public static CommandDispatcher<CommandSourceStack> literal(String name) {
        return new CommandDispatcher<>(name, null);
    }

    /**
     * Accepts only IntegerArgumentType, unlike the game's method, which takes any ArgumentType.
     */
    public static CommandDispatcher<CommandSourceStack> argument(String name, IntegerArgumentType type) {
        return new CommandDispatcher<>(name, type);
    }
}
