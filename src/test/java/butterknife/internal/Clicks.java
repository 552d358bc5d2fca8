package butterknife.internal;

/**
 * Bound clicks are ignored until the main looper runs the post that enables them again; a test
 * that ends right after a bound click leaves them off for the tests that follow.
 */
public final class Clicks {

    private Clicks() {
    }

    public static void enable() {
        DebouncingOnClickListener.enabled = true;
    }
}
