package cn.sylato.mvvm.binding.command;

/**
 * A bound action without a parameter, such as a click.
 */
public interface BindingAction {
    void call();
}
