/*
 * A checked exception for device-ID failures, with an optional cause.
 */
package error;

public class DeviceIdException extends Exception {

	private static final long serialVersionUID = 3161216795426082455L;
	public DeviceIdException(String msg) {
		super(msg);
	}
	public DeviceIdException(String msg, Throwable e) {
		super(msg, e);
	}
}
