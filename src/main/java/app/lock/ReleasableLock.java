/*
 * A lock handle whose only concrete form is the private ActiveLock returned by create. The private
 * constructor means subclasses can only be nested inside this class. release checks the flag but
 * does not set it, so the flag changes only through setReleased.
 */
package app.lock;

import androidx.annotation.NonNull;

public abstract class ReleasableLock {

    private ReleasableLock() {
    }

    @NonNull
    public static ReleasableLock create() {
        return new ActiveLock();
    }

    public abstract void release();

    abstract void setReleased(boolean released);

    private static class ActiveLock extends ReleasableLock {
        /**
         * Volatile so that a flag set on one thread is seen by a release call on another.
         */
        private volatile boolean released;

        @Override
        public void release() {
            // Throws once setReleased(true) has been called, and otherwise returns without
            // changing anything.
            if (released)
                throw new IllegalStateException("Already released");
        }

        @Override
        public void setReleased(boolean released) {
            this.released = released;
        }
    }

}
