/*
 * Lets the user give a zone a custom image. A gallery pick or camera capture loads a bitmap into a
 * crop view, and the crop button replaces it with a circular crop. Save stores the current bitmap
 * as a new logo, points the zone at it and reloads the shared zone logo map. The zone and the
 * image source come from the intent, and the picker result is kept across recreation so the image
 * can be shown again.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.dorvitro.smarthomeg4.business.Logo;
import com.dorvitro.smarthomeg4.business.Zones;
import com.dorvitro.smarthomeg4.cropper.CropImageView;
import com.dorvitro.smarthomeg4.database.dbconnection.LogoDB;
import com.dorvitro.smarthomeg4.database.dbconnection.ZonesDB;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class ZoneSetImageActivity extends Activity {
	private Button Button_crop;
	private Button Button_save;
	private CropImageView cropImageView;
	/**
	 * The image that save will store: the picked image as decoded, or the last crop if crop was
	 * pressed.
	 */
	private Bitmap bitmap;
	private boolean imgCapFlag;
	private boolean taken;
	private Zones zone;
	/**
	 * 1 opens the gallery picker and 2 the camera. The extra defaults to 1 when absent.
	 */
	private int source;
	private Intent picked;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
         this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_zone_set_image);
		
		ImageView backImageView = (ImageView)findViewById(R.id.backImageView);
        backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
		
		cropImageView =(CropImageView)findViewById(R.id.CropImageView);
		 Button_crop=(Button)findViewById(R.id.Button_crop);
		 Button_save=(Button)findViewById(R.id.Button_save);
		
		 // guidelines shown always
		 cropImageView.setGuidelines(2);
	     cropImageView.setFixedAspectRatio(true);
		 
		 Intent intent = getIntent();
		 
		 if(intent!=null){
			 source = intent.getIntExtra("source",1);
			 zone = (Zones) intent.getSerializableExtra("zone");
		 }
		 // Saved state overrides the intent, so the zone and source survive recreation.
		 if (savedInstanceState != null){
				zone = (Zones) savedInstanceState.getSerializable("zone");
				source = savedInstanceState.getInt("source");
		 }
		 // The picker is launched on a first onCreate only. A recreated screen shows again the image
		 // picked before, or gets the result of a picker still open. Any other source value launches
		 // nothing.
		 if(savedInstanceState != null){
			 picked = savedInstanceState.getParcelable("picked");
			 if(picked != null){
				 // Maps source back to the request code its picker used: source 1 (gallery)
				 // replays as request 2, and source 2 (camera) as request 1.
				 onActivityResult(source == 1 ? 2 : 1, RESULT_OK, picked);
			 }
		 }else if(source == 1){
			 FromCard();
		 }else if(source == 2){
			 FromCamera(cropImageView);
		 }
		 Button_save.setOnClickListener(new View.OnClickListener() {
             		
			public void onClick(View v) {
			    // Nothing happens until a bitmap exists, so save has no effect before a picture is
			    // chosen.
			    if(bitmap!=null){//logoID is new ID  for image
				LogoDB logoDB = new LogoDB(ZoneSetImageActivity.this);
                // The new logo ID is taken before the insert. The zone is updated only when the
                // insert returns a positive value; otherwise the screen stays open and nothing
                // changes.
                int logoID =  logoDB.getNextId(); 
                Logo logo = new Logo(1, logoID, "user image", bitmap);
                if(new LogoDB(ZoneSetImageActivity.this).insertImg(logo)>0){
                	zone.setZoneIconID(logoID);
                	new ZonesDB(ZoneSetImageActivity.this).updateZoneIcon(zone);
                
			        ArrayList<Logo> arrLogos = new LogoDB(ZoneSetImageActivity.this).getZoneImages();
					// The shared map is cleared and refilled from the stored zone images, keyed by
					// logo ID. A null query result leaves it empty.
					My_app.zoneLogos.clear();
					if(arrLogos!=null){
						for (Logo logo2 : arrLogos) {
							My_app.zoneLogos.put(logo2.getLogoID(), logo2);
						}
					}
					finish();
                }
                
			 }
			}
        });
		 
		 Button_crop.setOnClickListener(new View.OnClickListener() {
             		
    			public void onClick(View v) {
    				// Each press crops whatever the view currently shows, so a second press crops
    				// the already cropped image again.
    				bitmap =cropImageView.getCroppedCircleImage();
    				cropImageView.setImageBitmap(bitmap);
    			}
            });
	}
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		 super.onSaveInstanceState(outState);
		    outState.putSerializable("zone", zone);	
		    outState.putInt("source", source);
		    // The picker's result: a photo's address, or the camera's small picture.
		    outState.putParcelable("picked", picked);
	}
	    
	    
		public void FromCamera(View view) {
			// Request code 1 marks a camera capture for onActivityResult.
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
		    try {
		    	startActivityForResult(intent, 1);
		    } catch (Exception e) {
		    	// startActivityForResult throws when no app handles the intent. The toast is shown
		    	// instead of a crash, and no result follows.
		    	Toast.makeText(this, "Whoops - your device doesn't support capturing images!", Toast.LENGTH_SHORT).show();
		    }
		    
		}
	 
		
		public void FromCard() {
			Intent i;
			try {	
				// Request code 2 marks a gallery pick. If no picker app is found, the same toast
				// is shown.
				i = new Intent(Intent.ACTION_PICK,	android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
				startActivityForResult(i, 2);
			} catch (Exception e) {
				String errorMessage = "Whoops - your device doesn't support capturing images!";
				Toast toast = Toast.makeText(this, errorMessage,Toast.LENGTH_SHORT);
				toast.show();
			}
	    
	    }
	
	
	    @Override
	    protected void onActivityResult(int requestCode, int resultCode, Intent data) {	
	        super.onActivityResult(requestCode, resultCode, data);
	        // Decodes the picked URI through the content resolver's stream, which every provider
	        // gives, with or without a file path.
	        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
	                        picked = data;
	                        Uri selectedImage = data.getData();
	                        try (InputStream in = getContentResolver().openInputStream(selectedImage)) {
	                        	bitmap = BitmapFactory.decodeStream(in);
	                        } catch (IOException e) {
	                        	e.printStackTrace();
	                        }
	                        // If opening the stream fails, bitmap keeps its earlier value. If the
	                        // data cannot be decoded, decodeStream yields null and the view is
	                        // given null.
	                        cropImageView.setImageBitmap(bitmap);

	        } else if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
                  picked = data;
                  // The capture intent carries no output URI, so the camera returns its picture in
                  // the "data" extra.
                  bitmap=(Bitmap) data.getExtras().get("data");
	                 
                  cropImageView.setImageBitmap(bitmap);
	                
	        }

	    }
}
