package error;

import v4.BaseException;

/**
 * Carries a message and, optionally, the underlying cause.
 */
public class DeviceIdException extends BaseException {

	private static final long serialVersionUID = 3161216795426082455L;
	public DeviceIdException(String msg) {
		super(msg);
	}
	public DeviceIdException(String msg, Throwable e) {
		super(msg, e);
	}
}
