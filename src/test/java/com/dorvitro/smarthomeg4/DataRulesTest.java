/*
 * Checks the rules the data classes rest on, using the database file under SMART-Folder in
 * external storage. With the file and folder deleted, the first read recreates them with eleven
 * system definitions and fifteen distinct zone logos. A bare file holding only a Zones table is
 * read as it is, with empty lists for missing tables and null for missing single rows. New ids are
 * the highest stored id plus one, and a stored user image is still listed among the zone images.
 */
package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.os.Environment;

import com.dorvitro.smarthomeg4.business.Logo;
import com.dorvitro.smarthomeg4.business.SystemDefinition;
import com.dorvitro.smarthomeg4.database.dbconnection.LightInZoneDB;
import com.dorvitro.smarthomeg4.database.dbconnection.LogoDB;
import com.dorvitro.smarthomeg4.database.dbconnection.SchedulesDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ShadesCommandsDB;
import com.dorvitro.smarthomeg4.database.dbconnection.SystemDefinitionDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ZonesDB;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;

/** The rules the data jobs rest on: the file, its seed, empty results, ids and stored order. */
@RunWith(RobolectricTestRunner.class)
public class DataRulesTest extends DataTestSupport {
    /**
     * The file the data classes read; the tests delete or replace it to control what those classes
     * find.
     */
    private final File folder = new File(Environment.getExternalStorageDirectory(), "SMART-Folder");
    private final File file = new File(folder, "Database.sqlite3");

    @Test
    public void missingFileIsCreatedWithSeed() throws Exception {
        // The file is deleted before the folder, since deleting a folder fails while it still
        // holds files.
        file.delete();
        folder.delete();
        StringBuilder systems = new StringBuilder();
        for (SystemDefinition system : new SystemDefinitionDB(app).getAllSystemDefinition()) {
            systems.append(system.getSystemID()).append(' ').append(system.getSystemName()).append(',');
        }
        assertTrue(file.exists());
        assertEquals("1 Lights,2 HVAC,3 Zaudio,4 Shades,5 TV,6 DVD,7 SAT,8 Apple TV,9 Projector,10 Moods,11 Fan,",
                systems.toString());
        ArrayList<Logo> logos = new LogoDB(app).getZoneImages();
        assertEquals(15, logos.size());
        // The fourteenth logo has id 14 and a bitmap 24 pixels wide.
        assertEquals(14, logos.get(13).getLogoID());
        assertEquals(24, logos.get(13).getBlobData().getWidth());
        // Counting distinct LogoData shows that the fifteen seeded images all differ.
        assertEquals("15", rows("SELECT COUNT(DISTINCT LogoData) FROM Logo WHERE LogoType = 0"));
    }

    @Test
    public void downloadedFileIsWhatIsRead() throws Exception {
        file.delete();
        // The file is written through a separate handle, which is closed before the data classes
        // open the same path.
        SQLiteDatabase other = SQLiteDatabase.openOrCreateDatabase(file, null);
        other.execSQL("CREATE TABLE Zones (ZoneID INTEGER PRIMARY KEY, ZoneName TEXT, ZoneIconID INTEGER, SequenceNo INTEGER)");
        other.execSQL("INSERT INTO Zones VALUES (9, 'Remote', 1, 0)");
        other.close();
        assertEquals("Remote", new ZonesDB(app).getAllZones().get(0).getZoneName());
        // Its missing tables give empty lists, not null, and single rows give null.
        assertEquals(0, new LightInZoneDB(app).getLightInZoneWithZoneID(9).size());
        assertEquals(0, new SchedulesDB(app).getAllSchedules().size());
        assertNull(new ZonesDB(app).getZoneWithZoneID(8));
        assertNull(new ShadesCommandsDB(app).getShadesCommandsWithShadeIDAndZone(1, 9));
    }

    @Test
    public void idsAreHighestPlusOneAndUserImagesAreZoneImages() throws Exception {
        ZonesDB zones = new ZonesDB(app);
        assertEquals(1, zones.getNextId());
        sql("INSERT INTO Zones VALUES (7, 'Hall', 1, 4)");
        assertEquals(8, zones.getNextId());
        // insertEmptyZone returns the id it inserted, and -1 when that id is already taken.
        assertEquals(8, zones.insertEmptyZone(8));
        assertEquals("Hall;New Zone", rows("SELECT ZoneName FROM Zones ORDER BY SequenceNo"));
        assertEquals(-1, zones.insertEmptyZone(8));

        LogoDB logos = new LogoDB(app);
        // Fifteen seeded logos make the next logo id 16.
        assertEquals(16, logos.getNextId());
        Bitmap image = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        // The logo is stored with LogoType 1, as the query below shows, yet getZoneImages still
        // lists it at index 15.
        assertEquals(16, logos.insertImg(new Logo(1, 16, "user image", image)));
        assertEquals(16, logos.getZoneImages().get(15).getLogoID());
        assertEquals("1|user image", rows("SELECT LogoType, LogoName FROM Logo WHERE LogoID = 16"));
    }
}
