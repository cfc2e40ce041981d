/*
 * Called from the protection thread after playRecord retries run out or a seek times out.
 */
package app.device;

public interface PlayRecordCallback {


    void refreshPlayRecord();

    void seekEventRecordOvertime();

}
