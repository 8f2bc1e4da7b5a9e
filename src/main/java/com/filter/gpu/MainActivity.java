/*
 * Activity that only inflates R.layout.activity_main as its content view and keeps no state of its
 * own.
 */
package com.filter.gpu;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

public class MainActivity extends AppCompatActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_main);
		
	}
}
