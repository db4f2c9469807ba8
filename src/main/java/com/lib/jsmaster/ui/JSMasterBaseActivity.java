/*
 * Abstract activity whose onCreate removes the title bar and then calls onCreateByBase, initViews,
 * setMyListener and operate in that fixed order, so views exist before listeners are attached.
 */
package com.lib.jsmaster.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;

public abstract class JSMasterBaseActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		onCreateByBase(savedInstanceState);
		this.initViews();
		this.setMyListener();
		this.operate();
	}

	abstract void onCreateByBase(Bundle savedInstanceState);
	abstract void initViews();
	abstract void setMyListener();
	abstract void operate();
}
