/*
 * Exposes SecurityManager's protected getClassContext, which returns the classes on the current
 * call stack.
 */
package app.log;

public final class StackInspector extends SecurityManager {
	@Override
	public final Class[] getClassContext() {
		return super.getClassContext();
	}
}
