package cn.sylato.mvvm.binding.command;

/**
 * Wraps the action a layout binding runs: execute() for a BindingAction, execute(T) for a
 * BindingConsumer. A command built with one kind does nothing when run as the other.
 */
public class BindingCommand<T> {
    private BindingAction execute;
    private BindingConsumer<T> consumer;

    public BindingCommand(BindingAction execute) {
        this.execute = execute;
    }

    public BindingCommand(BindingConsumer<T> consumer) {
        this.consumer = consumer;
    }

    public void execute() {
        if (execute != null) {
            execute.call();
        }
    }

    public void execute(T parameter) {
        if (consumer != null) {
            consumer.call(parameter);
        }
    }
}
