/*
 * Serves as a menu screen: the home and back icons close it, and three groups of tappable views
 * (an arrow icon, an icon and a label each) open the report, help and drain screens. Every view is
 * routed through the single onClick, which switches on the view id. A static flag checked in
 * onResume lets the screen close itself as soon as it comes back to the foreground.
 */
package org.synovik.dratenor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import org.dratenor.R;

public class ToolsActivity extends Activity implements View.OnClickListener{

	public static boolean flagforfinish = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The title feature has to be requested before setContentView, so this call comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_tools);
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		//to get View Id for Image ImageView
		ImageView img_home     		= (ImageView) findViewById(R.id.img_home);
		ImageView img_back     		= (ImageView) findViewById(R.id.img_back);
		//to get Arrow ImageView
		ImageView img_arrow_find 	= (ImageView) findViewById(R.id.img_arrow_find);
		ImageView img_arrow_share   = (ImageView) findViewById(R.id.img_arrow_share);
		ImageView img_arrow_help    = (ImageView) findViewById(R.id.img_arrow_help);
		//to get Image view for find share and help
		ImageView img_help     		= (ImageView) findViewById(R.id.img_help);
		ImageView img_share    		= (ImageView) findViewById(R.id.img_share);
		ImageView img_find     		= (ImageView) findViewById(R.id.img_find);
		//to get text view find share and help
		TextView txt_help     		= (TextView) findViewById(R.id.txt_help);
		TextView txt_share    		= (TextView) findViewById(R.id.txt_share);
		TextView txt_find     		= (TextView) findViewById(R.id.txt_find);
		
		//add click listener
		img_back.setOnClickListener(this);
		img_home.setOnClickListener(this); 
		img_arrow_find.setOnClickListener(this);
		img_arrow_share.setOnClickListener(this);
		img_arrow_help.setOnClickListener(this);
		img_find.setOnClickListener(this);
		img_share.setOnClickListener(this);
		img_help.setOnClickListener(this);
		txt_find.setOnClickListener(this);
		txt_share.setOnClickListener(this);
		txt_help.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		// Home and back behave the same way; each one only finishes this screen.
		if(v.getId()==R.id.img_home){
			
			finish();
			
		}else if(v.getId()==R.id.img_back){
			
			finish();
			
		}
		else if(v.getId()==R.id.img_arrow_share||v.getId()==R.id.img_share||v.getId()==R.id.txt_share){//share
			
			startActivity(new Intent(this, GenerateReportActivity.class));
			
			
		}else if(v.getId()==R.id.img_arrow_help||v.getId()==R.id.img_help||v.getId()==R.id.txt_help){//help
			
			startActivity(new Intent(this, HelpActivity.class));
			
		}
		else if(v.getId()==R.id.img_arrow_find||v.getId()==R.id.img_find||v.getId()==R.id.txt_find){
			
			// The extra "flag" is set to 2 here, for the started screen to read.
			startActivity(new Intent(this, AddDrainActivity.class).putExtra("flag", 2));
			
		}
	}

	@Override
	protected void onResume() {
		// Nothing in this class sets flagforfinish to true. When it is true on resume, the screen
		// finishes and the flag is cleared, so it takes effect once and does not close later
		// instances.
		if(flagforfinish){
			
			finish();
			flagforfinish = false;
		}
		super.onResume();
	}
	
}
