/*
 * Runs an Apache FtpServer on the loopback interface, port 21, with one writable user whose home
 * is a temporary folder. It then drives the app's screens against that server and compares file
 * contents on both sides. startFtp and stopFtp run around every test, so each test gets a new
 * server and an empty folder. The database tests reach the database screen through Settings, fill
 * in the connection fields and press save, upload or download. The recording test instead puts the
 * connection values into shared preferences and uploads from the music screen.
 */
package com.dorvitro.smarthomeg4;

import static com.dorvitro.smarthomeg4.CloudAccountTest.next;
import static com.dorvitro.smarthomeg4.CloudAccountTest.toastIs;
import static com.dorvitro.smarthomeg4.CloudAccountTest.waitUntil;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Environment;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.apache.ftpserver.FtpServer;
import org.apache.ftpserver.FtpServerFactory;
import org.apache.ftpserver.listener.ListenerFactory;
import org.apache.ftpserver.usermanager.impl.BaseUser;
import org.apache.ftpserver.usermanager.impl.WritePermission;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Database FTP settings, upload and download, and the recording upload, against an in-test FTP server on 127.0.0.1:21. */
@RunWith(RobolectricTestRunner.class)
public class FtpTransferTest {

	/**
	 * TemporaryFolder makes and deletes the server directory for each test, so files from one test
	 * never show up in another.
	 */
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private File serverDir;
	private FtpServer ftp;

	@Before
	public void startFtp() throws Exception {
		serverDir = tmp.newFolder("ftp");
		FtpServerFactory factory = new FtpServerFactory();
		ListenerFactory listener = new ListenerFactory();
		// The same loopback address is typed into the app's form below, so the app connects only
		// to this server.
		listener.setServerAddress("127.0.0.1");
		listener.setPort(21);
		factory.addListener("default", listener.createListener());
		BaseUser user = new BaseUser();
		user.setName("smart");
		user.setPassword("secret");
		user.setHomeDirectory(serverDir.getAbsolutePath());
		// WritePermission lets the user store files. The upload tests need it to write into the
		// home directory.
		user.setAuthorities(Collections.singletonList(new WritePermission()));
		factory.getUserManager().save(user);
		ftp = factory.createServer();
		ftp.start();
	}

	@After
	public void stopFtp() {
		// Stopping releases port 21, so the next test's server can bind it again.
		ftp.stop();
	}

	/** Opens the database screen from Settings. */
	private DatabaseUploadAndDownloadActivity databaseScreen() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		settings.findViewById(R.id.databaseBtn).performClick();
		return next(settings, DatabaseUploadAndDownloadActivity.class);
	}

	private static void type(DatabaseUploadAndDownloadActivity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	/**
	 * Fills the address, user name and password fields with the values the in-test server's user
	 * accepts.
	 */
	private DatabaseUploadAndDownloadActivity databaseScreenFilledIn() {
		DatabaseUploadAndDownloadActivity a = databaseScreen();
		type(a, R.id.ftpServerAddressEdit, "127.0.0.1");
		type(a, R.id.userNameEditText, "smart");
		type(a, R.id.passwordEditText, "secret");
		return a;
	}

	private static File localDatabase() {
		// The database screen uploads from this file and downloads into it. Its parent folder is
		// created so the tests can write the file before the screen runs.
		File f = new File(Environment.getExternalStorageDirectory(), "SMART-Folder/Database.sqlite3");
		f.getParentFile().mkdirs();
		return f;
	}

	@Test
	public void settingsSavedAndShownAgain() {
		DatabaseUploadAndDownloadActivity a = databaseScreenFilledIn();
		a.findViewById(R.id.saveBtn).performClick();
		assertTrue(toastIs("Saved"));
		// A second, freshly opened screen shows that the values were persisted, not just kept in
		// the first screen's fields.
		DatabaseUploadAndDownloadActivity again = databaseScreen();
		assertEquals("127.0.0.1", ((EditText) again.findViewById(R.id.ftpServerAddressEdit)).getText().toString());
		assertEquals("smart", ((EditText) again.findViewById(R.id.userNameEditText)).getText().toString());
		assertEquals("secret", ((EditText) again.findViewById(R.id.passwordEditText)).getText().toString());
	}

	@Test
	public void databaseUpload() throws Exception {
		Files.write(localDatabase().toPath(), "local db".getBytes(UTF_8));
		DatabaseUploadAndDownloadActivity a = databaseScreenFilledIn();
		a.findViewById(R.id.uploadBtn).performClick();
		// The server file is read only after the completion toast appears, with its leading spaces
		// exactly as shown.
		waitUntil(() -> toastIs("   Completed ..."));
		assertEquals("local db", new String(Files.readAllBytes(new File(serverDir, "Database.sqlite3").toPath()), UTF_8));
	}

	@Test
	public void databaseDownload() throws Exception {
		// Both sides start with different contents, so the final assert proves the local file was
		// replaced by the server copy.
		Files.write(localDatabase().toPath(), "old local db".getBytes(UTF_8));
		Files.write(new File(serverDir, "Database.sqlite3").toPath(), "server db".getBytes(UTF_8));
		DatabaseUploadAndDownloadActivity a = databaseScreenFilledIn();
		a.findViewById(R.id.downloadBtn).performClick();
		waitUntil(() -> toastIs("   Completed ..."));
		assertEquals("server db", new String(Files.readAllBytes(localDatabase().toPath()), UTF_8));
	}

	@Test
	public void recordingUpload() throws Exception {
		// Writes the server, user and password keys the music screen uses, because this test never
		// visits the database screen.
		RuntimeEnvironment.getApplication().getSharedPreferences("com.dorvitro.smarthomeg4", Context.MODE_PRIVATE).edit()
				.putString("ftpserver", "127.0.0.1").putString("ftpServerName", "smart")
				.putString("ftpServerPassword", "secret").commit();
		File records = new File(Environment.getExternalStorageDirectory(), "SMART-Records");
		// The records folder must be absent at first, so the check after the first record click
		// shows that recording creates it.
		assertFalse(records.exists());
		MusicActivity music = Robolectric.buildActivity(MusicActivity.class).setup().get();
		music.findViewById(R.id.recordLayout).performClick();
		assertTrue(records.isDirectory());
		File recording = new File(records, "record1.mp3");
		// The test writes the recording's content itself before the second click stops recording
		// and lists the file.
		Files.write(recording.toPath(), "voice".getBytes(UTF_8));
		music.findViewById(R.id.recordLayout).performClick();
		ListView list = music.findViewById(R.id.recordedMediaList);
		assertEquals("record1.mp3", list.getAdapter().getItem(0));
		// Selects the first recording by position, with no row view; the upload and delete below
		// act on that selection.
		list.performItemClick(null, 0, 0);
		music.findViewById(R.id.uploadFTPLayout).performClick();
		waitUntil(() -> toastIs("   Completed ..."));
		assertEquals("voice", new String(Files.readAllBytes(new File(serverDir, "record1.mp3").toPath()), UTF_8));
		// Delete runs after the upload and removes the local file, which the last assert checks.
		music.findViewById(R.id.deleteLayout).performClick();
		assertFalse(recording.exists());
	}
}
