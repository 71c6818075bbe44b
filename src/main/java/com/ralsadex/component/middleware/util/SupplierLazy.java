package com.ralsadex.component.middleware.util;

/** Makes its value once, on the first get, from the supplier. */
public class SupplierLazy<T> implements Lazy<T> {
    public interface Supplier<T> {
        T get();
    }

    private Supplier<T> supplier;
    private volatile T value;

    public SupplierLazy(Supplier<T> supplier) {
        this.supplier = supplier;
    }

    @Override
    public T get() {
        if (value == null) {
            synchronized (this) {
                if (value == null) {
                    value = supplier.get();
                    supplier = null;
                }
            }
        }
        return value;
    }
}
