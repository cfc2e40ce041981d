/*
 * Rejects null references with a NullPointerException carrying the caller's message.
 */
package nullcheck;

public final class Preconditions
{
	public static <T> T checkNotNull(T reference, String message)
	{
		if (reference == null)
		{
			throw new NullPointerException(message);
		}
		return reference;
	}
}
