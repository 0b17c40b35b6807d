/*
 * Shows the SAT categories of one zone (zoneId from the Intent) in a drag-sortable list where they
 * can be reordered, renamed inline, added and deleted. categoriesArr is the single list shared
 * with the adapter. Adding and deleting go to SATCategoryDB at once, while the new order and
 * edited names are written only in onPause through updateCats. DragListAdapter has a sort mode
 * that hides the delete and drag controls and an edit mode that shows them; the edit button swaps
 * in an edit-mode adapter over the same list.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.dorvitro.smarthomeg4.business.SATCategory;
import com.dorvitro.smarthomeg4.custom.list.DragSortListView;
import com.dorvitro.smarthomeg4.database.dbconnection.SATCategoryDB;

import java.util.ArrayList;

public class SatCategorySettingActivity extends Activity {

	private DragSortListView dragSortListView;

	private Button editBtn, addBtn;
	/**
	 * Mode values passed to DragListAdapter; only EditMode is tested there, so any other value
	 * acts as sort mode.
	 */
	private final int SortMode = 1;
	private final int EditMode = 2;
	
	private ArrayList<SATCategory> categoriesArr;
	private DragListAdapter dragListAdapter;
	private LinearLayout addLayout;
	private EditText catNameEditText;
	private int zoneId;
	private ImageView backImageView;
	
	@Override
	protected void onPause() {
		// Writes the whole in-memory list back on every pause, which is how reordering and renames
		// reach the database.
		SATCategoryDB catDB = new SATCategoryDB(SatCategorySettingActivity.this);
		catDB.updateCats(categoriesArr);
		super.onPause();
	}
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// handle full screen
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_sat_cat_setting);

		dragSortListView = (DragSortListView) findViewById(android.R.id.list);
		dragSortListView.setItemsCanFocus(true);

		editBtn = (Button) findViewById(R.id.editBtn);
		addBtn=(Button)findViewById(R.id.addBtn);
		catNameEditText=(EditText)findViewById(R.id.catNameEditText);
		addLayout=(LinearLayout)findViewById(R.id.addLayout);
		backImageView=(ImageView)findViewById(R.id.backImageView);
		
		Intent intent=getIntent();
		if(intent!=null){
			// Without the extra, zoneId stays 0 and that zone's categories are loaded and added
			// to.
			zoneId=intent.getIntExtra("zoneId", 0);
		}

		editBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// categoriesArr is already loaded later in onCreate, before any click can happen;
				// this only guards against a null result from the database.
				if (categoriesArr == null) {
					categoriesArr = new ArrayList<SATCategory>();
				}
				dragListAdapter = new DragListAdapter(SatCategorySettingActivity.this,
						categoriesArr, EditMode);

				dragSortListView.setAdapter(dragListAdapter);
				addLayout.setVisibility(View.VISIBLE);
			}
		});
		
		dragSortListView.setDropListener(onDrop);

		backImageView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();

			}
		});
		SATCategoryDB catDB = new SATCategoryDB(SatCategorySettingActivity.this);
		categoriesArr = catDB.getSATCategoryWithZoneID(zoneId);

		dragListAdapter = new DragListAdapter(SatCategorySettingActivity.this, categoriesArr,
				SortMode);

		dragSortListView.setAdapter(dragListAdapter);
		
		addBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String catName=catNameEditText.getText().toString();
				// An empty name is ignored. A returned id above 0 counts as success, and the new
				// category is appended in memory at the end of the list.
				if(catName!=null&&!catName.equals("")){
					SATCategoryDB catDB = new SATCategoryDB(SatCategorySettingActivity.this);
					long categoryId=catDB.InsertCat(catName,zoneId);
					if(categoryId>0){
						SATCategory category = new SATCategory();
						category.setCategoryID((int) categoryId);
						category.setCategoryName(catName);
						categoriesArr.add(category);
						dragListAdapter.notifyDataSetChanged();
						Toast.makeText(SatCategorySettingActivity.this,"Category Added ", Toast.LENGTH_LONG).show();
					}
				}
				
			}
		});

	}

	private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
		@Override
		public void drop(int from, int to) {
			// Moves the item in the shared list. E.g. for [A, B, C], drop(0, 2) removes A to give
			// [B, C], then inserts it at index 2 to give [B, C, A].
			SATCategory item = categoriesArr
					.get(from);

			categoriesArr.remove(from);
			categoriesArr.add(to, item);

			dragListAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * Keeps a reference to the caller's list, so changes made through categoriesArr show up after
	 * notifyDataSetChanged.
	 */
	private class DragListAdapter extends ArrayAdapter<SATCategory> {

		private ArrayList<SATCategory> catArrayList;
		private int status;
		private Context context;
		private LayoutInflater layoutInflater;

		public DragListAdapter(Context context, ArrayList<SATCategory> catArrayList,
				int status) {
			// getCount, getItem and getItemId read catArrayList directly, so ArrayAdapter's own
			// item storage stays unused.
			super(context, R.layout.mood_edit_item);
			this.catArrayList = catArrayList;
			this.status = status;
			this.context = context;
			layoutInflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			return catArrayList.size();
		}

		@Override
		public SATCategory getItem(int position) {
			return catArrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The row id is the category's database id, not its position.
			return catArrayList.get(position).getCategoryID();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are recycled, so views are found once per new row and cached in a ViewHolder
			// tag.
			if (convertView == null) {
				holder = new ViewHolder();

				convertView = layoutInflater.inflate(R.layout.zone_edit_item,
						parent, false);
				holder.zoneImageView = (ImageView) convertView
						.findViewById(R.id.zoneImageView);
				holder.zoneNameEditText = (EditText) convertView
						.findViewById(R.id.zoneNameEditText);
				holder.deleteImageView = (ImageView) convertView
						.findViewById(R.id.deleteImageView);
				holder.click_remove = (Button) convertView
						.findViewById(R.id.click_remove);
				holder.drag_handle = (ImageView) convertView
						.findViewById(R.id.drag_handle);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			if (status == EditMode) {
				holder.deleteImageView.setVisibility(View.VISIBLE);
				holder.drag_handle.setVisibility(View.VISIBLE);
				
			} else {
				holder.deleteImageView.setVisibility(View.GONE);
				holder.drag_handle.setVisibility(View.GONE);
				
			}

			holder.zoneNameEditText.setText(catArrayList.get(position).getCategoryName());
			// The row position is stored as the view id on every bind, because recycled views move
			// between rows; the focus and remove listeners use v.getId() to find their item.
			holder.zoneNameEditText.setId(position);
			holder.click_remove.setId(position);
			holder.click_remove.setVisibility(View.GONE);
			holder.zoneImageView.setVisibility(View.GONE);
			holder.zoneNameEditText
					.setOnFocusChangeListener(new OnFocusChangeListener() {
						@Override
						public void onFocusChange(View v, boolean hasFocus) {
							// An edited name is copied into the list item only when its field
							// loses focus, and reaches the database on the next pause.
							if (!hasFocus) {
								final int rowPosition = v.getId();
								final EditText nameEditText = (EditText) v;
								catArrayList.get(rowPosition).setCategoryName(
										nameEditText.getText().toString());
							}
						}
					});

			final ViewHolder finalHolder = holder;

			holder.deleteImageView
					.setOnClickListener(new OnClickListener() {

						@Override
						public void onClick(View v) {
							// The delete icon only toggles a confirm button, and removal happens
							// only when that button is pressed.
							if (finalHolder.click_remove.getVisibility() == View.GONE) {
								finalHolder.click_remove.setVisibility(View.VISIBLE);
							} else {
								finalHolder.click_remove.setVisibility(View.GONE);
							}
						}
					});

			holder.click_remove.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					
					SATCategoryDB catDB = new SATCategoryDB(context);
					// The category is deleted from the database first. Only when that returns more
					// than 0 is it removed from the list and an edit-mode adapter rebuilt, which
					// also resets every row's confirm button.
					long result=catDB.deleteCat(catArrayList.get(v.getId()).getCategoryID());
					if(result>0){
						catArrayList.remove(v.getId());
						dragListAdapter = new DragListAdapter(SatCategorySettingActivity.this,
								catArrayList, EditMode);
						 dragSortListView.setAdapter(dragListAdapter);
					}

				}
			});

			return convertView;
		}

		/**
		 * Caches the row's child views so getView avoids repeated findViewById calls.
		 */
		class ViewHolder {
			public EditText zoneNameEditText;
			public ImageView zoneImageView;
			public ImageView deleteImageView;
			public Button click_remove;
			public ImageView drag_handle;
		}
	}
}
