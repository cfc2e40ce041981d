package com.sylato.p4p;

/**
 * Login data for p4p_client_start. The byte arrays hold zero-terminated strings.
 */
public class st_P4PClient {
	public static final byte UT_DEV_TYPE_BELL = 0;
	public static final byte UT_DEV_TYPE_WBOX = 1;

	public byte[] devUID = new byte[32];
	public byte[] devLoginID = new byte[32];
	public byte[] devLoginPwd = new byte[32];
	public byte devType;
	public byte streamindex;
	public byte zoneID;
	public byte listenOn;
	public byte videoOn;
}
