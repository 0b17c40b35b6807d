/*
 * Shows five language names as a single-choice list and preselects the saved language. On save, it
 * passes the chosen locale code and its index to Language.setLocale. The index ties everything
 * together: list position, array entry and switch case in onClick must stay in the same order.
 */
package com.dorvitro.smarthomeg4;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.dorvitro.smarthomeg4.helper.Language;

public class SelectLanguageActivity extends Activity implements View.OnClickListener
{
	private ListView languageList;
	/**
	 * The order matters: position 0 maps to "en_US", 1 to "ar", 2 to "hi", 3 to "es" and 4 to "ur"
	 * in onClick.
	 */
	String [] languages=new String[] { "English ", " Arabic  ", " HINDI " ," SPANISH " ," Urdu " };
	private int selectedIndex,last;
	private Button saveButton,cancelButton;
		
		
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_language);
		
		languageList=(ListView)findViewById(R.id.languageList);
		
		// When nothing is saved, selectedIndex keeps its default of 0, so English is preselected.
		if(Language.LoadLanguage(SelectLanguageActivity.this)!=null)
		{
			last=selectedIndex=Language.LoadLanguageNumber(SelectLanguageActivity.this);
		}
		else
		{
			last=0;
		}
		
		ArrayAdapter arrayAdapter=new ArrayAdapter(this,android.R.layout.simple_list_item_single_choice,android.R.id.text1,languages);
		languageList.setAdapter(arrayAdapter);
		languageList.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
		languageList.setItemChecked(selectedIndex, true);
		languageList.setOnItemClickListener(new OnItemClickListener() 
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int pos, long id) 
			{
				// Only records the choice; nothing is applied until Save is pressed.
				selectedIndex=pos;
				last=pos;
			}
		});
		
		saveButton=(Button)findViewById(R.id.SaveButton);
		cancelButton=(Button)findViewById(R.id.cancelButton);
		
		saveButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		
		ImageView backImageView=(ImageView)findViewById(R.id.backImageView);
		
		backImageView.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				finish();
			}
		});
	}
	
	@Override
	public void onClick(View v) 
	{
		switch(v.getId())
		{
		 case R.id.SaveButton:
			 // The toast shows the array entry as it stands, including its padding spaces.
			 Toast.makeText(SelectLanguageActivity.this, languages[selectedIndex], Toast.LENGTH_SHORT).show();
			 switch (selectedIndex) 
			 {
			case 0:
				 Language.setLocale(SelectLanguageActivity.this, "en_US", 0);

				break;
			case 1:
				Language.setLocale(SelectLanguageActivity.this, "ar",1);
				break;
			case 2:
				Language. setLocale(SelectLanguageActivity.this, "hi", 2);

				break;
			case 3:
				Language. setLocale(SelectLanguageActivity.this, "es", 3);
				
				break;
			case 4:
				Language. setLocale(SelectLanguageActivity.this, "ur", 4);
				break;
			default:
				break;
			}
		        // The screen stays open after saving; only cancel and back close it.
		        break;
		 case R.id.cancelButton:
			 finish();
		       break;
		}
		
	}
}
