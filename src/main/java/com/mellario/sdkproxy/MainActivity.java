/*
 * Sets its layout, then calls SdkProxy.init and SdkProxy.login with this activity. The login
 * listener it passes has success and failure callbacks that do nothing.
 */
package com.mellario.sdkproxy;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		SdkProxy.init(this);

		SdkProxy.login(this, new OnLoginListener() {
			@Override
			public void onLoginSuccess(String userName, String uniqueName, String uid, String time) {
				
			}

			@Override
			public void onLoginFailure(int reason, String msg) {
				
			}
		});
	}

	
}
