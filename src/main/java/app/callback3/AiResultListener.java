/*
 * Callback that receives a new file name, an old file name and a directory.
 */
package app.callback3;

public interface AiResultListener {


	 public void AiResultCallback(String newFileName, String oldFileName, String dir);


	
}
