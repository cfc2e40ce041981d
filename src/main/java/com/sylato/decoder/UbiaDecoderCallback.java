/*
 * Single-method listener that receives a file name with a signed latitude and longitude.
 */
package com.sylato.decoder;

public interface UbiaDecoderCallback {
	public void decodeVideoLaLonCallback(String fileName, double lat, double lon);
}
