package com.sylato.p4p;

/**
 * An AV command for p4p_client_send_avcommand: 0 resume, 1 pause, 2 stop, 7 seek and 9 play an SD
 * record starting at stTimeDay (UTC seconds), answered with frames tagged reqseq.
 */
public class stP4PAVCmd {
	public int command;
	public int streamindex;
	public int playrecord;
	public int withAudio;
	public int stTimeDay;
	public int param;
	public short reqseq;
	public byte optionflag;
}
