package app.rx.holder;

/**
 * Lazily made, process-wide instance: create() runs once, on the first getInstance().
 */
public abstract class SingletonHolder<T> {
    private volatile T instance;

    public abstract T create();

    public final T getInstance() {
        T result = instance;
        if (result == null) {
            synchronized (this) {
                result = instance;
                if (result == null) {
                    instance = result = create();
                }
            }
        }
        return result;
    }
}
