// Stand-in for brigadier's ArgumentBuilder: a command node with children and an optional command.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class ArgumentBuilder<S, T extends ArgumentBuilder<S, T>> {
    private final List<ArgumentBuilder<S, ?>> children = new ArrayList<>();
    private Command<S> command;

    protected abstract T getThis();

    /** Stand-in member: whether this node takes the word, putting any parsed argument into arguments. */
    public abstract boolean accepts(String word, Map<String, Object> arguments) throws CommandSyntaxException;

    /**
     * Brigadier also rejects children once redirected; no redirects here.
     */
    public T then(ArgumentBuilder<S, ?> child) {
        children.add(child);
        return getThis();
    }

    public T executes(Command<S> command) {
        this.command = command;
        return getThis();
    }

    public Command<S> getCommand() {
        return command;
    }

    public List<ArgumentBuilder<S, ?>> getArguments() {
        return children;
    }
}
