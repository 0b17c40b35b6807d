/*
 * Exercises each data job end to end. Rows are written into the database, the screens are opened
 * and clicked under Robolectric, and the outcome is read back both from the widgets and through
 * rows queries. Zone setup covers adding, renaming, drag reordering and deleting zones; other
 * tests cover switching systems in a zone, listing and editing its devices, schedules and the zone
 * icon library. edit and shown follow the chain of started intents from the device list through
 * the item list to the field editor. Several checks hand a recycled row view back to an adapter,
 * to show that a row displays and stores only the state of the item it is bound to now.
 */
package com.dorvitro.smarthomeg4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.business.Zones;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** One test per job of the data layer, through the screens, on rows put into the database file. */
@RunWith(RobolectricTestRunner.class)
public class DataJobsTest extends DataTestSupport {
    /**
     * The first constructor argument, 5, matches the ZoneID that the tests give to the rows they
     * insert.
     */
    private static final Zones HALL = new Zones(5, "Hall", 1, 0);

    /**
     * Builds the extras the zone screens read; callers add the target class with setClass.
     */
    private static Intent zoneIntent(int systemId) {
        return new Intent().putExtra("zone", HALL).putExtra("systemId", systemId);
    }

    /**
     * Joins the EditText text of each adapter row with commas; for example, three zones give
     * Hall,Kitchen,Bed.
     */
    private static String names(ListView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            out.append(i > 0 ? "," : "").append(find(row(list, i), EditText.class).getText());
        }
        return out.toString();
    }

    /**
     * Sends one touch at the centre of target, converting from row coordinates to list coordinates
     * by adding the row's offset. For example, a row at left 0 and top 100 with a target at left
     * 10, top 5, width 20 and height 30 gives x 20 and y 120.
     */
    private static void touch(ListView list, int action, View row, View target) {
        float x = row.getLeft() + target.getLeft() + target.getWidth() / 2f;
        float y = row.getTop() + target.getTop() + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void zoneSetupAddRenameReorderDelete() throws Exception {
        // Three zones with sequence numbers 0 to 2; Kitchen uses icon 2, which is checked below.
        sql("INSERT INTO Zones VALUES (1, 'Hall', 1, 0), (2, 'Kitchen', 2, 1), (3, 'Bed', 3, 2)");
        // Kitchen (zone 2) and Bed (zone 3) each have system 1, and Kitchen has one light, so
        // deleting Kitchen must leave only zone 3 in SystemInZone and no light rows.
        sql("INSERT INTO SystemInZone VALUES (2, 1), (3, 1)");
        sql("INSERT INTO LightInZone VALUES (1, 2, 'Lamp', 1, 10, 1, 0, 0)");
        ActivityController<ZoneSettingActivity> controller = Robolectric.buildActivity(ZoneSettingActivity.class).setup();
        ZoneSettingActivity screen = controller.get();
        ListView list = screen.findViewById(android.R.id.list);
        assertEquals("Hall,Kitchen,Bed", names(list));
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) row(list, 1).findViewById(R.id.zoneImageView)).getDrawable();
        // assertSame checks that the row shows the very bitmap cached for logo 2.
        assertSame(My_app.zoneLogos.get(2).getBlobData(), icon.getBitmap());

        // The setup icon turns on edit mode, where the add row and the delete icons act.
        screen.findViewById(R.id.setupImageView).performClick();
        screen.findViewById(R.id.addNewZoneLayout).performClick();
        // The new zone gets id 4, one more than the highest, the name New Zone, icon 14 and
        // sequence 3, after the three existing rows.
        assertEquals("4|New Zone|14|3", rows("SELECT * FROM Zones WHERE ZoneID = 4"));
        // Adding a zone also opens the systems screen for it.
        assertEquals(SystemInZoneActivity.class.getName(), next(screen).getComponent().getClassName());
        icon = (BitmapDrawable) ((ImageView) row(list, 3).findViewById(R.id.zoneImageView)).getDrawable();
        assertSame(My_app.zoneLogos.get(14).getBlobData(), icon.getBitmap());

        // The rename is typed, and then focus moves to another row before the drag.
        EditText name = find(row(list, 0), EditText.class);
        name.requestFocus();
        name.setText("Lounge");
        find(row(list, 1), EditText.class).requestFocus();
        View first = row(list, 0);
        // Dragging row 0 by its handle onto row 2's handle moves Lounge from first to third, which
        // gives Kitchen, Bed, Lounge, New Zone.
        touch(list, MotionEvent.ACTION_DOWN, first, first.findViewById(R.id.drag_handle));
        touch(list, MotionEvent.ACTION_UP, row(list, 2), row(list, 2).findViewById(R.id.drag_handle));
        // Names and order are checked only after pause, stop and destroy, so they must be written
        // by then.
        controller.pause().stop().destroy();
        assertEquals("Kitchen;Bed;Lounge;New Zone", rows("SELECT ZoneName FROM Zones ORDER BY SequenceNo"));

        // A fresh screen reads the stored order back.
        screen = open(ZoneSettingActivity.class, null);
        list = screen.findViewById(android.R.id.list);
        assertEquals("Kitchen,Bed,Lounge,New Zone", names(list));
        screen.findViewById(R.id.setupImageView).performClick();
        // Deleting takes two clicks: the icon reveals a confirm button on that row, and the button
        // deletes Kitchen, id 2.
        row(list, 0).findViewById(R.id.deleteImageView).performClick();
        find(row(list, 0), Button.class).performClick();
        assertEquals("Bed,Lounge,New Zone", names(list));
        // The remaining ids keep their relative order: Bed 3, Lounge 1, New Zone 4.
        assertEquals("3;1;4", rows("SELECT ZoneID FROM Zones ORDER BY SequenceNo"));
        // Deleting zone 2 also removed its SystemInZone row and its light, which leaves zone 3 in
        // SystemInZone and a light count of 0.
        assertEquals("3|0", rows("SELECT GROUP_CONCAT(ZoneID), (SELECT COUNT(*) FROM LightInZone) FROM SystemInZone"));
        // A row revealed for delete and bound to another zone shows no confirm button.
        View shown = row(list, 0);
        shown.findViewById(R.id.deleteImageView).performClick();
        assertEquals(View.GONE, find(list.getAdapter().getView(1, shown, list), Button.class).getVisibility());
    }

    @Test
    public void systemsInZoneSwitchOnAndOff() throws Exception {
        // Zone 5 starts with system 1 only, so the Lights switch is on and the HVAC switch is off.
        sql("INSERT INTO SystemInZone VALUES (5, 1)");
        SystemInZoneActivity screen = open(SystemInZoneActivity.class, zoneIntent(0).setClass(app, SystemInZoneActivity.class));
        ListView list = screen.findViewById(R.id.systemInZoneListView);
        // There is one row per system definition, eleven in the seed.
        assertEquals(11, list.getAdapter().getCount());
        assertEquals("HVAC", text(row(list, 1), R.id.systemNameTextView));
        Switch lights = row(list, 0).findViewById(R.id.systemSwitch);
        Switch hvac = row(list, 1).findViewById(R.id.systemSwitch);
        assertTrue(lights.isChecked());
        assertFalse(hvac.isChecked());

        // Switching HVAC on adds the pair zone 5, system 2 beside system 1.
        hvac.performClick();
        assertEquals("5|1;5|2", rows("SELECT ZoneID, SystemID FROM SystemInZone ORDER BY SystemID"));
        // A recycled row shows the state of the system it is bound to now, toggles included.
        View recycled = list.getAdapter().getView(0, null, list);
        // Row 2 reads unchecked even though the recycled view came from the checked Lights row,
        // while row 1 now shows HVAC on.
        assertFalse(((Switch) list.getAdapter().getView(2, recycled, list).findViewById(R.id.systemSwitch)).isChecked());
        assertTrue(((Switch) list.getAdapter().getView(1, recycled, list).findViewById(R.id.systemSwitch)).isChecked());
        // Switching Lights off deletes only the Lights row.
        lights.performClick();
        assertEquals("5|2", rows("SELECT ZoneID, SystemID FROM SystemInZone"));

        // Clicking a row opens that system's devices, passing system id 2 for HVAC.
        row(list, 1).performClick();
        Intent devices = next(screen);
        assertEquals(DevicesInZoneActivity.class.getName(), devices.getComponent().getClassName());
        assertEquals(2, devices.getIntExtra("systemId", 0));
    }

    @Test
    public void devicesInZoneAreListed() throws Exception {
        // Two lights are in zone 5 and one is in zone 6; only zone 5's lights are listed, with
        // Lamp second.
        sql("INSERT INTO LightInZone VALUES (1, 5, 'Ceiling', 1, 10, 1, 1, 0), (2, 5, 'Lamp', 1, 10, 2, 0, 0),"
                + " (3, 6, 'Elsewhere', 1, 11, 1, 0, 0)");
        // Only the key and address columns of TVInZone are filled.
        sql("INSERT INTO TVInZone (TVID, ZoneID, SubnetID, DeviceID) VALUES (1, 5, 1, 20)");
        // systemId 1 selects the light list of the Hall zone.
        DevicesInZoneActivity lights = open(DevicesInZoneActivity.class, zoneIntent(1).setClass(app, DevicesInZoneActivity.class));
        ListView list = lights.findViewById(R.id.devicesInZoneListView);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Lamp", ((TextView) row(list, 1)).getText().toString());
        clickRow(list, 1);
        Intent edit = next(lights);
        assertEquals(EditDeviceItemActivity.class.getName(), edit.getComponent().getClassName());
        // The chosen light travels as a serializable extra whose toString gives Lamp.
        assertEquals("Lamp", edit.getSerializableExtra("light").toString());

        // systemId 5 lists TVs, which show the fixed label TV.
        ListView tvs = open(DevicesInZoneActivity.class, zoneIntent(5).setClass(app, DevicesInZoneActivity.class))
                .findViewById(R.id.devicesInZoneListView);
        assertEquals("TV", ((TextView) row(tvs, 0)).getText().toString());
        // systemId 6, with no DVD rows, gives an empty adapter rather than none.
        ListView dvds = open(DevicesInZoneActivity.class, zoneIntent(6).setClass(app, DevicesInZoneActivity.class))
                .findViewById(R.id.devicesInZoneListView);
        assertEquals(0, dvds.getAdapter().getCount());
    }

    /** From the zone's list of one kind: first device, field row, type value, Save; the screen shown after. */
    private EditDeviceDataActivity edit(int systemId, int field, String value) {
        DevicesInZoneActivity devices = open(DevicesInZoneActivity.class, zoneIntent(systemId).setClass(app, DevicesInZoneActivity.class));
        clickRow((ListView) devices.findViewById(R.id.devicesInZoneListView), 0);
        EditDeviceItemActivity item = open(EditDeviceItemActivity.class, next(devices));
        clickRow((ListView) item.findViewById(R.id.itemListView), field);
        EditDeviceDataActivity data = open(EditDeviceDataActivity.class, next(item));
        ((EditText) data.findViewById(R.id.allEditText)).setText(value);
        data.findViewById(R.id.saveBtn).performClick();
        // Save must finish the data screen whether or not the value is stored.
        assertTrue(data.isFinishing());
        return data;
    }

    /**
     * Opens the item list that the finished data screen started and reads the value column of the
     * given field row.
     */
    private String shown(EditDeviceDataActivity data, int field) {
        ListView items = open(EditDeviceItemActivity.class, next(data)).findViewById(R.id.itemListView);
        return text(row(items, field), R.id.valueTextView);
    }

    @Test
    public void editDeviceFieldIsSavedAndShown() throws Exception {
        // One device of each edited kind is placed in zone 5; the shade's address is in
        // ShadesCommands, keyed by shade 7 and zone 5.
        sql("INSERT INTO LightInZone VALUES (1, 5, 'Ceiling', 1, 10, 1, 1, 0)");
        sql("INSERT INTO HVACInZone VALUES (1, 5, 'AC', 1, 30, 1, 1, 0)");
        sql("INSERT INTO FanInZone VALUES (1, 5, 'Fan', 1, 40, 2, 0)");
        sql("INSERT INTO ShadesInZone VALUES (7, 5, 'Blind', 0)");
        sql("INSERT INTO ShadesCommands VALUES (7, 5, 1, 50)");
        sql("INSERT INTO MoodInZone VALUES (1, 5, 'Evening', 2)");
        sql("INSERT INTO TVInZone (TVID, ZoneID, SubnetID, DeviceID) VALUES (1, 5, 1, 20)");

        // Numbers: light device ID, HVAC AC type, fan channel, mood icon, TV subnet.
        assertEquals("42", shown(edit(1, 2, "42"), 2));
        // System 2, field 4, is the HVAC AC type; the stored 3 appears as ACTypeID below.
        assertEquals("3", shown(edit(2, 4, "3"), 4));
        assertEquals("4", shown(edit(11, 3, "4"), 3));
        assertEquals("9", shown(edit(10, 1, "9"), 1));
        assertEquals("6", shown(edit(5, 1, "6"), 1));
        // Names: light, fan; a shade's name is on the shade, its address in ShadesCommands.
        assertEquals("Desk", shown(edit(1, 0, "Desk"), 0));
        assertEquals("Attic fan", shown(edit(11, 0, "Attic fan"), 0));
        assertEquals("8", shown(edit(4, 1, "8"), 1));
        assertEquals("Roller", shown(edit(4, 0, "Roller"), 0));
        // A number field that does not parse stores nothing; a TV has no name to store. Both show the device as it was.
        assertEquals("1", shown(edit(1, 3, "abc"), 3));
        // Editing the TV's field 0 leaves its subnet at 6, which is shown on field 1.
        assertEquals("6", shown(edit(5, 0, "Den"), 1));
        // After all edits, the light row holds the name Desk, an unchanged subnet of 1, device 42
        // and channel 1, since the abc entry stored nothing.
        assertEquals("Desk|1|42|1", rows("SELECT LightRemark, SubnetID, DeviceID, ChannelNo FROM LightInZone"));
        assertEquals("1|30|3", rows("SELECT SubnetID, DeviceID, ACTypeID FROM HVACInZone"));
        assertEquals("Attic fan|4", rows("SELECT FanName, ChannelNo FROM FanInZone"));
        // The shade's name and address live in two tables, so they are read separately and joined
        // with a semicolon.
        assertEquals("Roller;8|50", rows("SELECT ShadeName FROM ShadesInZone") + ";"
                + rows("SELECT SubnetID, DeviceID FROM ShadesCommands"));
        assertEquals("Evening|9", rows("SELECT MoodName, MoodIconID FROM MoodInZone"));
        assertEquals("6|20", rows("SELECT SubnetID, DeviceID FROM TVInZone"));
    }

    @Test
    public void schedulesListEditDeleteEnable() throws Exception {
        // Schedules 3 to 30 add 28 rows, so the list of 30 is long enough to scroll and recycle
        // views.
        StringBuilder more = new StringBuilder();
        for (int id = 3; id <= 30; id++) {
            more.append(", (").append(id).append(", 'S").append(id).append("', 5, '', 9, 0, 0)");
        }
        // Morning is enabled and Night is disabled; Morning's time row shows its date followed by
        // 7 : 5.
        sql("INSERT INTO Schedules VALUES (1, 'Morning', 5, '2024-01-01', 7, 5, 1), (2, 'Night', 5, '', 22, 0, 0)" + more);
        sql("INSERT INTO ScheduleCommands VALUES (1, 1), (2, 2)");
        ScheduleActivity screen = open(ScheduleActivity.class, null);
        ListView list = screen.findViewById(R.id.scheduleList);
        assertEquals("Morning", text(row(list, 0), R.id.scheduleName));
        assertEquals("2024-01-01 7 : 5", text(row(list, 0), R.id.timeTextView));
        assertTrue(((Switch) row(list, 0).findViewById(R.id.valitySwitch)).isChecked());
        // The add row stays hidden until edit mode.
        assertEquals(View.GONE, screen.findViewById(R.id.addNewScheduleLayout).getVisibility());

        // Binding a recycled row to another schedule stores nothing.
        list.getAdapter().getView(1, list.getAdapter().getView(0, null, list), list);
        assertEquals("1;0", rows("SELECT EnabledSchedule FROM Schedules WHERE ScheduleID < 3"));
        ((Switch) row(list, 1).findViewById(R.id.valitySwitch)).performClick();
        assertEquals("1;1", rows("SELECT EnabledSchedule FROM Schedules WHERE ScheduleID < 3"));
        // Scrolled away and back, the toggled row shows the stored state.
        list.setSelection(29);
        assertEquals("S30", text(row(list, 29), R.id.scheduleName));
        assertTrue(list.getFirstVisiblePosition() > 1);
        list.setSelection(0);
        assertTrue(((Switch) row(list, 1).findViewById(R.id.valitySwitch)).isChecked());

        // Edit mode swaps each switch for a delete icon and shows the add row.
        screen.findViewById(R.id.editButton).performClick();
        assertEquals(View.VISIBLE, row(list, 0).findViewById(R.id.deleteImageView).getVisibility());
        assertEquals(View.GONE, row(list, 0).findViewById(R.id.valitySwitch).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.addNewScheduleLayout).getVisibility());
        row(list, 0).findViewById(R.id.deleteImageView).performClick();
        // Confirming deletes Morning together with its ScheduleCommands row, leaving 29 schedules.
        find(row(list, 0), Button.class).performClick();
        assertEquals(29, list.getAdapter().getCount());
        assertEquals("2|Night", rows("SELECT ScheduleID, ScheduleName FROM Schedules WHERE ScheduleID < 3"));
        assertEquals("2", rows("SELECT ScheduleID FROM ScheduleCommands"));
        // After the delete, the row now at position 0 shows no confirm button, so the reveal does
        // not carry over to the next item.
        assertEquals(View.GONE, find(row(list, 0), Button.class).getVisibility());
    }

    @Test
    public void addScheduleSavedOnlyWithName() throws Exception {
        // Zone 5 holds one light and one HVAC unit, for the spinners to list.
        sql("INSERT INTO Zones VALUES (5, 'Hall', 1, 0)");
        sql("INSERT INTO SystemInZone VALUES (5, 1), (5, 2)");
        sql("INSERT INTO LightInZone VALUES (1, 5, 'Lamp', 1, 10, 1, 0, 0)");
        sql("INSERT INTO HVACInZone VALUES (1, 5, 'AC', 1, 30, 1, 1, 0)");
        // The schedules screen is kept in a controller so it can be stopped and restarted around
        // the add screen.
        ActivityController<ScheduleActivity> schedules = Robolectric.buildActivity(ScheduleActivity.class).setup();
        schedules.get().findViewById(R.id.addNewScheduleLayout).performClick();
        AddNewScheduleActivity screen = open(AddNewScheduleActivity.class, next(schedules.get()));
        schedules.pause().stop();
        // Saving with no name stores nothing and keeps the screen open.
        screen.findViewById(R.id.saveButton).performClick();
        assertEquals("0", rows("SELECT COUNT(*) FROM Schedules"));
        assertFalse(screen.isFinishing());

        ((Spinner) screen.findViewById(R.id.controlled_item_spinner)).setSelection(2);
        idle();
        Spinner zones = screen.findViewById(R.id.zoneSpinner);
        // The zone spinner is measured and laid out by hand, then idled, before its selected item
        // is read.
        zones.measure(0, 0);
        zones.layout(0, 0, 300, 100);
        idle();
        assertEquals("Hall", zones.getSelectedItem().toString());
        // HVAC in the same zone lists the zone's HVAC in place of its lights.
        ((Spinner) screen.findViewById(R.id.controlled_item_spinner)).setSelection(3);
        idle();
        zones.layout(0, 0, 300, 100);
        idle();
        assertEquals("AC", ((ListView) screen.findViewById(R.id.itemListView)).getAdapter().getItem(0).toString());
        ((EditText) screen.findViewById(R.id.scheduleNameEditText)).setText("Lights off");
        screen.findViewById(R.id.saveButton).performClick();
        // The saved schedule takes zone 5 and is stored enabled.
        assertEquals("Lights off|5|1", rows("SELECT ScheduleName, ZoneID, EnabledSchedule FROM Schedules"));
        assertTrue(screen.isFinishing());
        // Restarting the stopped schedules screen must show the new row.
        schedules.restart().resume();
        assertEquals("Lights off", text(row((ListView) schedules.get().findViewById(R.id.scheduleList), 0), R.id.scheduleName));
    }

    @Test
    public void zoneIconFromLibrary() throws Exception {
        // Hall starts on icon 14, so a change to 3 is visible.
        sql("INSERT INTO Zones VALUES (5, 'Hall', 14, 0)");
        ActivityController<ZoneSettingActivity> controller = Robolectric.buildActivity(ZoneSettingActivity.class).setup();
        ListView zones = controller.get().findViewById(android.R.id.list);
        row(zones, 0).findViewById(R.id.zoneImageView).performClick();
        // The icon click opens a dialog, whose library entry starts the icon library screen.
        ShadowDialog.getLatestDialog().findViewById(R.id.fromIconLibTextView).performClick();
        ZoneIconFromIconLibActivity library = open(ZoneIconFromIconLibActivity.class, next(controller.get()));
        ListView icons = library.findViewById(R.id.itemListView);
        // Fifteen icons are listed, one per seeded zone logo.
        assertEquals(15, icons.getAdapter().getCount());

        // Emptying the cache first shows that picking an icon fills it again with all 15 logos.
        My_app.zoneLogos.clear();
        // Row 2 of the library becomes Hall's ZoneIconID 3.
        row(icons, 2).findViewById(R.id.zone_image).performClick();
        assertEquals("3", rows("SELECT ZoneIconID FROM Zones WHERE ZoneID = 5"));
        assertEquals(15, My_app.zoneLogos.size());
        assertTrue(library.isFinishing());

        // Pause and resume rebind the zone list, which then shows the bitmap cached for logo 3.
        controller.pause().resume();
        idle();
        BitmapDrawable icon = (BitmapDrawable) ((ImageView) row(zones, 0).findViewById(R.id.zoneImageView)).getDrawable();
        assertSame(My_app.zoneLogos.get(3).getBlobData(), icon.getBitmap());
    }
}
