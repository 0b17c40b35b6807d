/*
 * Gives the data tests one base to extend. The database helpers each open a fresh Database on the
 * Robolectric application, run one statement or query, and close it again, so each step sees what
 * the previous one committed. The screen helpers start an activity and drain the main looper so
 * work posted during startup has run. They also read the intent an activity started and lay out a
 * ListView at a fixed size, so its row views exist before they are read or clicked.
 */
package com.dorvitro.smarthomeg4;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.database.Database;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Helpers of the data tests: rows into and out of SMART-Folder/Database.sqlite3, and screens. */
abstract class DataTestSupport {
    /**
     * Set before each test by setUpApp, so every helper that opens the database can rely on it.
     */
    Context app;

    @Before
    public void setUpApp() {
        app = RuntimeEnvironment.getApplication();
    }

    /**
     * Binds args to the statement's placeholders; the Database is closed right after, so nothing
     * stays open between test steps.
     */
    void sql(String sql, Object... args) throws Exception {
        Database database = new Database(app);
        database.OpenDatabase().execSQL(sql, args);
        database.close();
    }

    /** The rows of a query as "a|b;c|d". */
    String rows(String sql) throws Exception {
        Database database = new Database(app);
        Cursor c = database.OpenDatabase().rawQuery(sql, null);
        StringBuilder out = new StringBuilder();
        while (c.moveToNext()) {
            for (int i = 0; i < c.getColumnCount(); i++) {
                // The first column of a row is prefixed with ';' unless nothing has been written
                // yet, and later columns with '|'. For example, rows (1,'a') and (2,'b') give
                // "1|a;2|b", and an empty result gives the empty string.
                out.append(i == 0 ? (out.length() > 0 ? ";" : "") : "|").append(c.getString(i));
            }
        }
        c.close();
        database.close();
        return out.toString();
    }

    static void idle() {
        // Runs every task already queued on the paused main looper, so posted callbacks are done
        // before the test looks at state.
        shadowOf(Looper.getMainLooper()).idle();
    }

    <T extends Activity> T open(Class<T> type, Intent intent) {
        // setup takes the activity through create, start and resume before the looper is drained.
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    static Intent next(Activity activity) {
        // Takes the next started intent off Robolectric's queue; it is null when nothing is
        // pending.
        return shadowOf(activity).getNextStartedActivity();
    }

    static View row(ListView list, int position) {
        // A ListView creates row views only during layout, so it is measured and laid out at
        // 480x2000 first. The child index is the position minus the first visible position;
        // position 3 with first visible 0 gives child 3.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 2000);
        return list.getChildAt(position - list.getFirstVisiblePosition());
    }

    static void clickRow(ListView list, int position) {
        // Passes the laid-out row view and the adapter's item id, as a real tap would, then drains
        // the looper so the click's effects have run.
        list.performItemClick(row(list, position), position, list.getItemIdAtPosition(position));
        idle();
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** The first view of exactly this class in the row (for views whose id the adapter replaces). */
    @SuppressWarnings("unchecked")
    static <T extends View> T find(View view, Class<T> type) {
        // Compares exact classes, so a subclass of type is skipped. The search is depth first and
        // returns the first match, or null when none exists.
        if (view.getClass() == type) {
            return (T) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
