/*
 * Base command type: tag names the runtime class, and cmdId defaults to -1.
 */
package app.media.command;

public abstract class BaseCmd{
    public final String tag = getClass().getCanonicalName();
    public int cmdId = -1;
    public abstract void parse(String[] split);
}
