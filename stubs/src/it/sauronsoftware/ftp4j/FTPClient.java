// Stand-in for the ftp4j library's it.sauronsoftware.ftp4j.FTPClient (not served by any registry
// here): only the members the app calls, handing the work to Apache commons-net's FTPClient.
package it.sauronsoftware.ftp4j;

import org.apache.commons.net.ftp.FTP;
import org.apache.commons.net.ftp.FTPReply;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * An FTP client in passive mode, as ftp4j's is by default. Each call throws IOException when the
 * server refuses it or the connection fails.
 */
public class FTPClient {

	public static final int TYPE_BINARY = 2;

	private final org.apache.commons.net.ftp.FTPClient client = new org.apache.commons.net.ftp.FTPClient();

	public void connect(String host, int port) throws IOException {
		client.connect(host, port);
		if (!FTPReply.isPositiveCompletion(client.getReplyCode())) {
			client.disconnect();
			throw new IOException("FTP server refused the connection: " + client.getReplyString());
		}
		client.enterLocalPassiveMode();
	}

	public void login(String username, String password) throws IOException {
		if (!client.login(username, password))
			throw new IOException("FTP login failed: " + client.getReplyString());
	}

	/** Only TYPE_BINARY is called; any other type sends ASCII. */
	public void setType(int type) throws IOException {
		if (!client.setFileType(type == TYPE_BINARY ? FTP.BINARY_FILE_TYPE : FTP.ASCII_FILE_TYPE))
			throw new IOException("FTP TYPE refused: " + client.getReplyString());
	}

	/** Stores the file under its own name in the server's current folder. */
	public void upload(File file, FTPDataTransferListener listener) throws IOException {
		InputStream in = new FileInputStream(file);
		OutputStream out = client.storeFileStream(file.getName());
		if (out == null)
			in.close();
		transfer(in, out, listener);
	}

	/** Replaces localFile with the server's file; localFile is not touched when the server refuses. */
	public void download(String remoteFileName, File localFile, FTPDataTransferListener listener) throws IOException {
		InputStream in = client.retrieveFileStream(remoteFileName);
		OutputStream out = null;
		try {
			if (in != null)
				out = new FileOutputStream(localFile);
		} catch (IOException e) {
			in.close();
		}
		transfer(in, out, listener);
	}

	public void disconnect(boolean sendQuitCommand) throws IOException {
		try {
			if (sendQuitCommand && client.isConnected())
				client.logout();
		} finally {
			client.disconnect();
		}
	}

	/** Copies in to out (one of them the data connection; null when it could not be opened). */
	private void transfer(InputStream in, OutputStream out, FTPDataTransferListener listener) throws IOException {
		if (in == null || out == null) {
			listener.failed();
			throw new IOException("FTP transfer refused: " + client.getReplyString());
		}
		try {
			listener.started();
			byte[] buffer = new byte[8192];
			int n;
			while ((n = in.read(buffer)) != -1) {
				out.write(buffer, 0, n);
				listener.transferred(n);
			}
			in.close();
			out.close();
			if (!client.completePendingCommand())
				throw new IOException("FTP transfer failed: " + client.getReplyString());
		} catch (IOException e) {
			listener.failed();
			in.close();
			out.close();
			throw e;
		}
		listener.completed();
	}
}
