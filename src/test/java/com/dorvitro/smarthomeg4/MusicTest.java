/*
 * Drives the record fragment of the music screen, reached from the start screen, through
 * recording, listing, previewing and deleting. The Recorder shadow makes an unusable output path
 * fail during prepare. A create listener collects each shadow MediaPlayer in order, so the test
 * can check each player's data source and state. The fragment's recorder is read from its private
 * field by reflection, and list selection goes through the ListView shadow's item click.
 */
package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

/** Music: record, list, preview and delete in SMART-Records (MediaRecorder/MediaPlayer are shadows). */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = MusicTest.Recorder.class)
public class MusicTest {
	/** A recorder whose prepare opens its output file, as Android's does. */
	@Implements(MediaRecorder.class)
	public static class Recorder extends ShadowMediaRecorder {
		/**
		 * Opening the output path in "rw" mode creates the file, or throws when the path cannot
		 * hold a file, for example when its folder is a regular file. The base prepare runs only
		 * after a successful open, so a failed open leaves the shadow unprepared.
		 */
		@Implementation
		@Override
		protected void prepare() {
			try {
				new RandomAccessFile(getOutputPath(), "rw").close();
			} catch (IOException e) {
				// The generic rethrow lets the checked IOException escape unchanged from a method
				// that declares no checked exceptions.
				Recorder.<RuntimeException>rethrow(e);
			}
			super.prepare();
		}

		@SuppressWarnings("unchecked")
		private static <E extends Exception> void rethrow(Exception e) throws E {
			// E is inferred as RuntimeException at the call site, so the compiler asks for no
			// declaration; the cast is erased and the original exception is thrown.
			throw (E) e;
		}
	}

	/**
	 * Players are added in order of creation, so index 0 is the first preview's player and index 1
	 * is the second's.
	 */
	private final List<ShadowMediaPlayer> players = new ArrayList<>();
	private File records;

	@Before
	public void fakePlayer() {
		records = new File(Environment.getExternalStorageDirectory(), "SMART-Records");
		// Every data source reports a 1000 ms duration and no preparation delay, so a player can
		// be prepared and started without real media.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
	}

	/** The record fragment of the music screen, opened from the start screen. */
	private static Fragment openRecorder() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.findViewById(R.id.musicBtn).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		MusicActivity music = Robolectric.buildActivity(MusicActivity.class, intent).setup().get();
		// Returns the fragment registered under the tag "record"; the tests work on its view.
		return music.getSupportFragmentManager().findFragmentByTag("record");
	}

	private static Object field(Object o, String name) throws Exception {
		// getDeclaredField looks only in the object's own class, not in its superclasses.
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return f.get(o);
	}

	@Test
	public void recordListPreviewAndDelete() throws Exception {
		Fragment frag = openRecorder();
		View v = frag.getView();
		ListView list = v.findViewById(R.id.recordedMediaList);
		TextView recordStop = v.findViewById(R.id.recordStopText);
		assertEquals(0, list.getCount());

		// a file where the records folder goes: the recorder cannot open its output file
		records.getParentFile().mkdirs();
		Files.write(records.toPath(), new byte[] { 1 });
		v.findViewById(R.id.recordLayout).performClick();
		// After the failed start, the label is back to the record text and a toast reports the
		// failure. The blocking file is then deleted so the next attempt can create the folder.
		assertEquals(frag.getString(R.string.record_text), recordStop.getText().toString());
		assertEquals("Recording failed", ShadowToast.getTextOfLatestToast());
		assertTrue(records.delete());

		v.findViewById(R.id.recordLayout).performClick();
		assertEquals(frag.getString(R.string.stop_text), recordStop.getText().toString());
		// The shadow of the fragment's own recorder shows that it is recording and where it
		// writes.
		ShadowMediaRecorder recorder = shadowOf((MediaRecorder) field(frag, "myAudioRecorder"));
		assertEquals(ShadowMediaRecorder.STATE_RECORDING, recorder.getState());
		File out = new File(recorder.getOutputPath());
		assertTrue(records.isDirectory());
		assertEquals(records, out.getParentFile());
		Files.write(out.toPath(), new byte[] { 1, 2, 3 }); // what the microphone would have written

		v.findViewById(R.id.recordLayout).performClick();
		assertEquals(frag.getString(R.string.record_text), recordStop.getText().toString());
		// Stopping leaves exactly one entry, named after the output file.
		assertEquals(1, list.getCount());
		assertEquals(out.getName(), list.getItemAtPosition(0));

		// Selects the recording. Preview then creates one player on that file and starts it.
		shadowOf(list).performItemClick(0);
		v.findViewById(R.id.previewLayout).performClick();
		assertEquals(1, players.size());
		assertEquals(DataSource.toDataSource(out.getPath()), players.get(0).getDataSource());
		assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState());

		// Registers an IOException for this data source, so the next player's data source fails to
		// load. That player ends in state END and the failure toast is shown.
		ShadowMediaPlayer.addException(DataSource.toDataSource(out.getPath()), new IOException("unreadable"));
		v.findViewById(R.id.previewLayout).performClick();
		assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());
		assertEquals("Playing failed", ShadowToast.getTextOfLatestToast());

		// Delete acts on the recording that is still selected and removes it from both the disk
		// and the list.
		v.findViewById(R.id.deleteLayout).performClick();
		assertFalse(out.exists());
		assertEquals(0, list.getCount());
	}

	@Test
	public void listShowsOnlyRecordingsAndDeleteNeedsAChoice() throws Exception {
		records.mkdirs();
		File a = new File(records, "a.mp3");
		Files.write(a.toPath(), new byte[] { 1 });
		// A text file sits next to the recording and must not appear in the list.
		Files.write(new File(records, "notes.txt").toPath(), new byte[] { 1 });
		View v = openRecorder().getView();
		ListView list = v.findViewById(R.id.recordedMediaList);
		assertEquals(1, list.getCount());
		assertEquals("a.mp3", list.getItemAtPosition(0));

		// With nothing selected yet, preview creates no player and delete keeps the file.
		v.findViewById(R.id.previewLayout).performClick();
		v.findViewById(R.id.deleteLayout).performClick();
		assertEquals(0, players.size());
		assertTrue(a.exists());

		shadowOf(list).performItemClick(0);
		v.findViewById(R.id.deleteLayout).performClick();
		assertFalse(a.exists());
	}
}
