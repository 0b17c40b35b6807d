/*
 * Lists the stored zones and lets the user reorder them by dragging, rename them inline, add new
 * ones, delete them, and open per-zone screens for their systems or icon. The activity's
 * zonesArrayList is the shared state. The drop listener reorders it, the name fields write into
 * its elements, deletes remove from it, and onPause writes it back through ZonesDB.updateZones.
 * The setup icon switches between sort and edit mode by building a new DragListAdapter over the
 * same list. Returning to the screen reloads the list from the database and resets it to sort
 * mode.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.custom.list.DragSortListView;
import com.dorvitro.smarthomeg4.database.dbconnection.ZonesDB;

import java.util.ArrayList;

public class ZoneSettingActivity extends Activity {

    private ImageView backImageView, setupImageView;
    private DragSortListView dragSortListView;
    private ArrayList<Zones> zonesArrayList;
    private DragListAdapter dragListAdapter;
    /**
     * Mode codes handed to DragListAdapter as its status; the adapter checks only for EditMode, so
     * any other value renders rows in sort mode.
     */
    private final int SortMode = 1, EditMode = 2;
    /**
     * Tracks which adapter mode is showing so the setup icon knows which way to toggle; onResume
     * forces it back to SortMode.
     */
    private int currentMode = SortMode;
    private RelativeLayout addNewZoneLayout;

    @Override
    protected void onPause() {
        // persist the current order and names of the zones
        new ZonesDB(this).updateZones(zonesArrayList);
        // Because this runs whenever another activity is started from here, edits are saved before
        // onResume reloads the list on return.
        super.onPause();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // requestFeature has to come before setContentView, which Android rejects afterwards, so
        // this order matters.
        this.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_zone_setting);

        dragSortListView = (DragSortListView) findViewById(android.R.id.list);
        // Lets the EditText inside each row take focus; without it the ListView keeps focus and
        // the name fields could not be edited.
        dragSortListView.setItemsCanFocus(true);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        addNewZoneLayout = (RelativeLayout) findViewById(R.id.addNewZoneLayout);
        setupImageView = (ImageView) findViewById(R.id.setupImageView);
        setupImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each toggle swaps in a fresh adapter rather than changing the old one, and shows
                // the add-zone row only in edit mode.
                if (currentMode == SortMode) {
                    dragListAdapter = new DragListAdapter(ZoneSettingActivity.this, zonesArrayList, EditMode);
                    currentMode = EditMode;
                    addNewZoneLayout.setVisibility(View.VISIBLE);
                } else {
                    currentMode = SortMode;
                    dragListAdapter = new DragListAdapter(ZoneSettingActivity.this, zonesArrayList, SortMode);
                    addNewZoneLayout.setVisibility(View.GONE);
                }
                dragSortListView.setAdapter(dragListAdapter);
            }
        });

        addNewZoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ZonesDB zonesDB = new ZonesDB(ZoneSettingActivity.this);
                // The id is taken from the database before the insert; a result above zero is
                // treated as success, and otherwise nothing changes on screen.
                int newZoneId = zonesDB.getNextId();
                long result = zonesDB.insertEmptyZone(newZoneId);
                if (result > 0) {
                    // The list is re-read so the new row appears, which replaces the list object
                    // the activity was holding.
                    zonesArrayList = zonesDB.getAllZones();
                    // The list stays editable after adding.
                    dragListAdapter = new DragListAdapter(ZoneSettingActivity.this, zonesArrayList, EditMode);
                    dragSortListView.setAdapter(dragListAdapter);
                    Intent intent = new Intent(ZoneSettingActivity.this, SystemInZoneActivity.class);
                    // The zone passed on is built here with the new id and fixed starting values
                    // rather than read back from the database.
                    intent.putExtra("zone", new Zones(newZoneId, "New Zone", 14, 1));
                    startActivity(intent);
                }
            }
        });
        // onDrop is a field initializer, so it already exists when onCreate runs.
        dragSortListView.setDropListener(onDrop);
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Initial load; onResume repeats the same load right after onCreate, and again every time
        // the screen returns.
        zonesArrayList = new ZonesDB(this).getAllZones();
        dragListAdapter = new DragListAdapter(this, zonesArrayList, SortMode);
        dragSortListView.setAdapter(dragListAdapter);
        dragSortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                Intent intent = new Intent(ZoneSettingActivity.this, SystemInZoneActivity.class);
                // The position indexes the activity's current list, which matches the adapter's
                // rows because both hold the same ArrayList.
                intent.putExtra("zone", zonesArrayList.get(position));
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads after returning from the zone or icon screens, which may have changed zones. The
        // list always comes back in sort mode, and the mode and add-zone row with it.
        currentMode = SortMode;
        addNewZoneLayout.setVisibility(View.GONE);
        zonesArrayList = new ZonesDB(this).getAllZones();
        dragListAdapter = new DragListAdapter(this, zonesArrayList, SortMode);
        dragSortListView.setAdapter(dragListAdapter);
    }

    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int indexFrom, int indexTo) {
            // Remove then insert means indexTo is the final index: for [A,B,C,D], drop(0,2) gives
            // [B,C,D] after removal, then [B,C,A,D].
            Zones movedZone = zonesArrayList.get(indexFrom);
            zonesArrayList.remove(indexFrom);
            zonesArrayList.add(indexTo, movedZone);
            // The adapter shares this list object, so notifying it is enough to redraw the new
            // order without building a new adapter.
            dragListAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Wraps the activity's list by reference and overrides getCount and getItem, so rows come
     * straight from that list and its changes show on the next redraw.
     */
    private class DragListAdapter extends ArrayAdapter<Zones> {

        private ArrayList<Zones> zonesArrayList;
        private LayoutInflater layoutInflater;

        private int status;
        private Context context;

        public DragListAdapter(Context context, ArrayList<Zones> zonesArrayList, int status) {
            super(context, R.layout.mood_edit_item);
            this.zonesArrayList = zonesArrayList;
            this.status = status;
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return zonesArrayList.size();
        }

        @Override
        public Zones getItem(int i) {
            return zonesArrayList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Row ids are zone ids, not positions.
            return zonesArrayList.get(i).getZoneID();
        }

        /**
         * Uses a ViewHolder cached in the row's tag, so each row layout is inflated once and then
         * reused; listeners are reattached on every call so they act on the current position.
         */
        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();
                view = layoutInflater.inflate(R.layout.zone_edit_item, viewGroup, false);
                holder.zoneImageView = (ImageView) view.findViewById(R.id.zoneImageView);
                holder.zoneNameEditText = (EditText) view.findViewById(R.id.zoneNameEditText);
                holder.deleteImageView = (ImageView) view.findViewById(R.id.deleteImageView);
                holder.click_remove = (Button) view.findViewById(R.id.click_remove);
                holder.drag_handle = (ImageView) view.findViewById(R.id.drag_handle);
                holder.settingZoneImageView = (ImageView) view.findViewById(R.id.settingZoneImageView);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Edit mode shows delete and drag controls and enables renaming; sort mode hides them
            // and shows the settings icon instead.
            if (status == EditMode) {
                holder.deleteImageView.setVisibility(View.VISIBLE);
                holder.drag_handle.setVisibility(View.VISIBLE);
                holder.zoneNameEditText.setEnabled(true);
                holder.settingZoneImageView.setVisibility(View.GONE);
            } else {
                holder.deleteImageView.setVisibility(View.GONE);
                holder.drag_handle.setVisibility(View.GONE);
                holder.zoneNameEditText.setEnabled(false);
                holder.settingZoneImageView.setVisibility(View.VISIBLE);
            }
            holder.zoneNameEditText.setText(zonesArrayList.get(position).getZoneName());
            // the view ids carry the row position for the listeners below
            holder.zoneNameEditText.setId(position);
            holder.click_remove.setId(position);
            // A recycled row shows the confirm button hidden again, so it is only ever revealed for this zone.
            holder.click_remove.setVisibility(View.GONE);
            // The row icon is looked up in My_app.zoneLogos by the zone's icon id.
            holder.zoneImageView.setImageBitmap(My_app.zoneLogos.get(zonesArrayList.get(position).getZoneIconID()).getBlobData());

            // Renames are committed only when a field loses focus, by writing the text into the
            // Zones object in the shared list; onPause then saves it.
            holder.zoneNameEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (!hasFocus) {
                        // The row index is read from the view id set above, not from the position
                        // captured when the listener was created.
                        final int rowPosition = v.getId();
                        final EditText nameEditText = (EditText) v;
                        Zones zone = zonesArrayList.get(rowPosition);
                        zone.setZoneName(nameEditText.getText().toString());
                    }
                }
            });
            // The delete icon only toggles the confirm button; the delete itself happens when that
            // button is tapped.
            holder.deleteImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (holder.click_remove.getVisibility() == View.GONE) {
                        holder.click_remove.setVisibility(View.VISIBLE);
                    } else {
                        holder.click_remove.setVisibility(View.GONE);
                    }
                }
            });
            holder.click_remove.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ZonesDB zonesDB = new ZonesDB(context);
                    // The zone is dropped from the list only after the database delete reports a
                    // positive result. The adapter is then rebuilt in edit mode.
                    long result = zonesDB.deleteZone(zonesArrayList.get(view.getId()).getZoneID());
                    if (result > 0) {
                        // getId() returns an int, so this calls remove(int) and removes by
                        // position, not by object.
                        zonesArrayList.remove(view.getId());
                        // Assigns the activity's dragListAdapter field, so the drop listener and
                        // the mode toggle keep working on this new adapter.
                        dragListAdapter = new DragListAdapter(ZoneSettingActivity.this, zonesArrayList, EditMode);
                        dragSortListView.setAdapter(dragListAdapter);
                    }
                }
            });
            // Visible only in sort mode; position is the final parameter, so it is the row index
            // from when the view was last bound.
            holder.settingZoneImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(ZoneSettingActivity.this,SystemInZoneActivity.class);
                    intent.putExtra("zone", zonesArrayList.get(position));
                    startActivity(intent);
                }
            });
            // Opens a small dialog offering three sources for the zone icon; each choice closes
            // the dialog and starts an activity with the selected zone.
            holder.zoneImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    final Dialog dialog = new Dialog(context);
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setContentView(R.layout.change_zone_icon_dialog);

                    TextView fromIconLibTextView = (TextView) dialog.findViewById(R.id.fromIconLibTextView),
                            fromPhotosTextView = (TextView) dialog.findViewById(R.id.fromPhotosTextView),
                            fromCameraTextView = (TextView) dialog.findViewById(R.id.fromCameraTextView);
                    // Set after setContentView so the dialog spans the full width instead of
                    // wrapping its content.
                    dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    dialog.show();

                    fromCameraTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ZoneSettingActivity.this, ZoneSetImageActivity.class);
                            // Camera and photos both go to ZoneSetImageActivity and differ only in
                            // this source extra, 2 here and 1 for photos.
                            intent.putExtra("source", 2);
                            intent.putExtra("zone", zonesArrayList.get(position));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                    fromIconLibTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The icon library uses its own activity and passes no source extra.
                            Intent intent = new Intent(ZoneSettingActivity.this, ZoneIconFromIconLibActivity.class);
                            intent.putExtra("zone", zonesArrayList.get(position));
                            dialog.dismiss();
                            startActivity(intent);
                        }
                    });
                    fromPhotosTextView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(ZoneSettingActivity.this, ZoneSetImageActivity.class);
                            intent.putExtra("source", 1);
                            intent.putExtra("zone", zonesArrayList.get(position));
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    });
                }
            });
            return view;
        }

        /**
         * Holds a row's child views so getView does not have to look them up with findViewById on
         * every bind.
         */
        class ViewHolder {
            public ImageView zoneImageView;
            public EditText zoneNameEditText;
            public ImageView deleteImageView;
            public ImageView settingZoneImageView;
            public Button click_remove;
            public ImageView drag_handle;
        }
    }
}
