// Stand-in for the ftp4j library's it.sauronsoftware.ftp4j.FTPDataTransferListener (not served by
// any registry here); FTPClient beside it calls it.
package it.sauronsoftware.ftp4j;

/**
 * Told how a transfer goes: started, transferred (bytes since the last call), then completed, or
 * failed. aborted is never called by this stand-in, which cannot abort.
 */
public interface FTPDataTransferListener {

	void started();

	void transferred(int length);

	void completed();

	void aborted();

	void failed();
}
