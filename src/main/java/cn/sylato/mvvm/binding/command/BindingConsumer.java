package cn.sylato.mvvm.binding.command;

/**
 * A bound action that receives one value, such as a focus change.
 */
public interface BindingConsumer<T> {
    void call(T t);
}
